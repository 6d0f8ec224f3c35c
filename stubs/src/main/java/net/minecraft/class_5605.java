// Stand-in for Minecraft 1.21.1's Dilation (intermediary class_5605), written from the mod's callers.
package net.minecraft;

public class class_5605 {
    public final float radius;

    public class_5605(float radius) { this.radius = radius; }
}

// Stand-in for Minecraft 1.21.1's StatusEffect (intermediary class_1291), written from the mod's callers.
package net.minecraft;

public class class_1291 {
    public final String id;

    public class_1291(String id) { this.id = id; }

    @Override
    public String toString() { return "effect." + id; }
}

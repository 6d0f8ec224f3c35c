// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327), written from the mod's callers.
package net.minecraft;

public class class_327 {
    public int getWidth(String text) { return text.length() * 6; }
}

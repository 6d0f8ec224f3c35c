// Stand-in for Minecraft 1.21.1's Window (intermediary class_1041), written from the mod's callers.
package net.minecraft;

public class class_1041 {
    public int scaledWidth = 427, scaledHeight = 240;

    public int method_4486() { return scaledWidth; }

    public int method_4502() { return scaledHeight; }
}

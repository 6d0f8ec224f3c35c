// Stand-in for Minecraft 1.21.1's ColorHelper (intermediary class_5253), written from the mod's callers.
package net.minecraft;

public class class_5253 {
    public static class class_5254 {
        public static int method_27764(int a, int r, int g, int b) {
            return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
        }
    }
}

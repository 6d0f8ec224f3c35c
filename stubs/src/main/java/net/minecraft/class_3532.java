// Stand-in for Minecraft 1.21.1's MathHelper (intermediary class_3532), written from the mod's callers.
package net.minecraft;

public class class_3532 {
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    /**
     * Uses exact Math.sin and Math.cos, whereas Minecraft's sin and cos read a 65536-entry lookup
     * table, so results differ slightly.
     */
    public static float method_15374(float f) { return (float) Math.sin(f); }
    public static float method_15362(float f) { return (float) Math.cos(f); }
    public static float method_15379(float f) { return Math.abs(f); }
    public static int method_15386(float f) { return (int) Math.ceil(f); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float method_16439(float delta, float a, float b) { return a + delta * (b - a); }

    public static float method_17821(float delta, float a, float b) {
        float d = ((b - a) % 360 + 540) % 360 - 180;
        return a + delta * d;
    }
}

// Stand-in for Minecraft 1.21.1's TrackedDataHandlerRegistry (intermediary class_2943), written from the mod's callers.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);
    public static final class_2941<Integer> field_13327 = new class_2941<>(Integer.class);
    public static final class_2941<Float> field_13320 = new class_2941<>(Float.class);
    public static final class_2941<Byte> field_13319 = new class_2941<>(Byte.class);
}

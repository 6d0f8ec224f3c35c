// Stand-in for Minecraft 1.21.1's Properties (intermediary class_2741), written from the mod's callers.
package net.minecraft;

public class class_2741 {
    public static final class_2758 field_42835 = new class_2758("flower_amount", 1, 4);
}

// Stand-in for Minecraft 1.21.1's SweetBerryBushBlock (intermediary class_3830), written from the mod's callers.
package net.minecraft;

public class class_3830 extends class_2248 {
    public static final class_2758 field_17000 = new class_2758("age", 0, 3);

    public class_3830() {
        super(false, false, false);
        defaults.put(field_17000, 0);
    }
}

// Stand-in for Minecraft 1.21.1's Fluids (intermediary class_3612), written from the mod's callers.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = new class_3611();
    public static final class_3609 field_15910 = new class_3609();

    static {
        field_15910.tags.add(class_3486.field_15517);
    }
}

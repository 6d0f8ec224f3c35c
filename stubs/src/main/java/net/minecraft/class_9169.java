// Stand-in for Minecraft 1.21.1's SpawnLocationTypes (intermediary class_9169), written from the mod's callers.
package net.minecraft;

public class class_9169 {
    public static final class_9168 field_48743 = new class_9168("in_water");
    public static final class_9168 field_48745 = new class_9168("on_ground");
}

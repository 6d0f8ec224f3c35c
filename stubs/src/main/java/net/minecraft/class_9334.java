// Stand-in for Minecraft 1.21.1's DataComponentTypes (intermediary class_9334), written from the mod's callers.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
}

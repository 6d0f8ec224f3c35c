// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923), written from the mod's callers.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.ENTITY_TYPE, "pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM, "air");
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air");
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>(class_7924.RECIPE_SERIALIZER);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.ITEM_GROUP);
}

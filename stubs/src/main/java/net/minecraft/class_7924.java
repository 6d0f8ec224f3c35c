// Stand-in for Minecraft 1.21.1's RegistryKeys (intermediary class_7924), written from the mod's callers.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_1792>> ITEM = key("item");
    public static final class_5321<class_2378<class_3611>> FLUID = key("fluid");
    public static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = key("damage_type");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = key("sound_event");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = key("entity_type");
    public static final class_5321<class_2378<class_1865<?>>> RECIPE_SERIALIZER = key("recipe_serializer");
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = key("item_group");

    private static <T> class_5321<class_2378<T>> key(String id) { return class_5321.ofRegistry(class_2960.method_60656(id)); }
}

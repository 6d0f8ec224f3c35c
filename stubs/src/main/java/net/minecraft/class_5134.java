// Stand-in for Minecraft 1.21.1's EntityAttributes (intermediary class_5134), written from the mod's callers.
package net.minecraft;

public class class_5134 {
    public static final class_5321<class_2378<class_1320>> REGISTRY = class_5321.ofRegistry(class_2960.method_60656("attribute"));
    public static final class_6880<class_1320> field_23716 = of("generic.max_health", 20.0);
    public static final class_6880<class_1320> field_23719 = of("generic.movement_speed", 0.7);
    public static final class_6880<class_1320> field_23724 = of("generic.armor", 0.0);
    public static final class_6880<class_1320> field_23717 = of("generic.follow_range", 32.0);

    private static class_6880<class_1320> of(String id, double fallback) {
        // Builds an entry that is not put into any registry, unlike the game, which registers each
        // attribute.
        return new class_6880<>(class_5321.method_29179(REGISTRY, class_2960.method_60656(id)), new class_1320("attribute.name." + id, fallback));
    }
}

// Stand-in for Minecraft 1.21.1's StatusEffects (intermediary class_1294), written from the mod's callers.
package net.minecraft;

public class class_1294 {
    /**
     * Ten effects only, each held in a plain map under "minecraft:" plus its id; the game puts
     * every vanilla effect in its registry.
     */
    public static final java.util.Map<String, class_6880<class_1291>> BY_ID = new java.util.HashMap<>();
    public static final class_5321<class_2378<class_1291>> REGISTRY = class_5321.ofRegistry(class_2960.method_60656("mob_effect"));
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5923 = of("water_breathing");
    public static final class_6880<class_1291> field_5905 = of("invisibility");
    public static final class_6880<class_1291> field_5925 = of("night_vision");
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5906 = of("slow_falling");
    public static final class_6880<class_1291> field_5927 = of("conduit_power");
    public static final class_6880<class_1291> field_5900 = of("dolphins_grace");

    private static class_6880<class_1291> of(String id) {
        class_6880<class_1291> entry = new class_6880<>(class_5321.method_29179(REGISTRY, class_2960.method_60656(id)), new class_1291(id));
        BY_ID.put("minecraft:" + id, entry);
        return entry;
    }
}

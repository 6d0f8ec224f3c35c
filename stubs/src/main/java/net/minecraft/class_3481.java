// Stand-in for Minecraft 1.21.1's BlockTags (intermediary class_3481), written from the mod's callers.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_23062 = of("gold_ores");
    public static final class_6862<class_2248> field_23799 = of("campfires");
    public static final class_6862<class_2248> field_25806 = of("base_stone_overworld");
    public static final class_6862<class_2248> field_28988 = of("iron_ores");
    public static final class_6862<class_2248> field_28989 = of("diamond_ores");
    public static final class_6862<class_2248> field_28990 = of("redstone_ores");
    public static final class_6862<class_2248> field_28991 = of("lapis_ores");
    public static final class_6862<class_2248> field_29193 = of("coal_ores");
    public static final class_6862<class_2248> field_29194 = of("emerald_ores");
    public static final class_6862<class_2248> field_29195 = of("copper_ores");
    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_29823 = of("snow");
    public static final class_6862<class_2248> field_35567 = of("animals_spawnable_on");
    public static final class_6862<class_2248> field_36265 = of("terracotta");

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(id));
    }
}

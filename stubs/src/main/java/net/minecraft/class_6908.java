// Stand-in for Minecraft 1.21.1's BiomeTags (intermediary class_6908), written from the mod's callers.
package net.minecraft;

public class class_6908 {
    public static final class_6862<class_1959> field_36509 = of("is_ocean").add("deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean", "frozen_ocean", "ocean", "cold_ocean", "lukewarm_ocean", "warm_ocean");
    public static final class_6862<class_1959> field_36510 = of("is_beach").add("beach", "snowy_beach");
    public static final class_6862<class_1959> field_36511 = of("is_river").add("river", "frozen_river");
    public static final class_6862<class_1959> field_36512 = of("is_mountain").add("meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove");
    public static final class_6862<class_1959> field_36513 = of("is_badlands").add("badlands", "eroded_badlands", "wooded_badlands");
    public static final class_6862<class_1959> field_36515 = of("is_taiga").add("taiga", "snowy_taiga", "old_growth_pine_taiga", "old_growth_spruce_taiga");
    public static final class_6862<class_1959> field_36517 = of("is_forest").add("forest", "flower_forest", "birch_forest", "old_growth_birch_forest", "dark_forest", "grove");
    /**
     * Holds fewer biomes than the game's tag, which also lists others such as bamboo_jungle and
     * windswept_savanna. Contents here are fixed rather than loaded from data packs.
     */
    public static final class_6862<class_1959> field_37393 = of("is_overworld").add("plains", "sunflower_plains", "snowy_plains", "ice_spikes", "desert", "swamp", "mangrove_swamp", "savanna", "jungle", "windswept_hills", "stony_shore", "mushroom_fields", "lush_caves", "dripstone_caves", "deep_dark");

    static {
        for (class_6862<class_1959> tag : java.util.List.of(field_36509, field_36510, field_36511, field_36512, field_36513, field_36515, field_36517))
            field_37393.members.addAll(tag.members);
    }

    private static class_6862<class_1959> of(String id) {
        return class_6862.method_40092(class_7924.field_41236, class_2960.method_60656(id));
    }
}

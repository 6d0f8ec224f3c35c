// Stand-in for Minecraft 1.21.1's SoundEvents (intermediary class_3417), written from the mod's callers.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14560 = of("slime_block_fall");
    public static final class_3414 field_14653 = of("grass_place");
    public static final class_3414 field_14663 = of("thorns_hit");
    public static final class_3414 field_14700 = of("conduit_activate");
    public static final class_3414 field_14788 = of("slime_block_place");
    public static final class_3414 field_14833 = of("anvil_land");
    public static final class_3414 field_14945 = of("snow_place");
    public static final class_3414 field_14975 = of("sheep_shear");
    public static final class_3414 field_15026 = of("stone_break");
    public static final class_3414 field_15062 = of("leash_knot_place");
    public static final class_3414 field_15081 = of("glass_break");
    public static final class_3414 field_15102 = of("fire_extinguish");
    public static final class_3414 field_15150 = of("shield_block");
    public static final class_3414 field_15164 = of("rabbit_hurt");
    public static final class_3414 field_15165 = of("snow_break");
    public static final class_3414 field_15184 = of("leash_knot_break");
    public static final class_3414 field_15194 = of("slime_block_break");
    public static final class_3414 field_15197 = of("item_pickup");
    public static final class_3414 field_15219 = of("chicken_egg");
    public static final class_3414 field_17617 = of("sweet_berry_bush_pick_berries");
    public static final class_3414 field_20614 = of("generic_eat");
    public static final class_3414 field_26942 = of("amethyst_cluster_break");
    public static final class_3414 field_26980 = of("amethyst_block_chime");
    public static final class_3414 field_26982 = of("amethyst_block_hit");
    public static final class_3414 field_28294 = of("bucket_empty_axolotl");
    public static final class_3414 field_28295 = of("bucket_fill_axolotl");
    public static final class_3414 field_28558 = of("azalea_leaves_place");
    public static final class_3414 field_28559 = of("azalea_leaves_step");
    public static final class_3414 field_28599 = of("moss_place");
    public static final class_3414 field_33433 = of("bone_meal_use");
    public static final class_3414 field_34375 = of("bundle_drop_contents");
    public static final class_3414 field_34376 = of("bundle_insert");
    public static final class_3414 field_37329 = of("mud_break");
    public static final class_3414 field_42554 = of("cherry_sapling_place");
    // Readable name unknown: the host-name table has no entry for this field.
    public static final class_3414 field_43154 = of("field_43154");
    public static final class_6880<class_3414> field_14725 = entry("note_block_chime");
    public static final class_6880<class_3414> field_14989 = entry("note_block_flute");
    public static final class_6880<class_3414> field_15114 = entry("note_block_harp");

    /**
     * Registers each sound under a flat id such as minecraft:slime_block_fall, whereas Minecraft's
     * sound ids are dotted, as minecraft:block.slime_block.fall, so ids read from these fields
     * differ from the game's.
     */
    private static class_3414 of(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880<class_3414> entry(String name) {
        return new class_6880<>(class_5321.method_29179(class_7924.SOUND_EVENT, class_2960.method_60656(name)), of(name));
    }
}

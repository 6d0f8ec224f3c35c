// Stand-in for Minecraft 1.21.1's Blocks (intermediary class_2246), written from the mod's callers.
// Each block has its vanilla id, is registered in the block registry and carries the vanilla tags the mod checks.
// Vanilla blocks the mod never names (ores, other leaves, campfires, terracotta colours) are reached with byId.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2246 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 field_10124 = reg("air", r());
    public static final class_2248 field_10340 = reg("stone", s(), class_3481.field_25806);
    public static final class_2248 field_10474 = reg("granite", s(), class_3481.field_25806);
    public static final class_2248 field_10508 = reg("diorite", s(), class_3481.field_25806);
    public static final class_2248 field_10115 = reg("andesite", s(), class_3481.field_25806);
    public static final class_2248 field_28888 = reg("deepslate", s(), class_3481.field_25806);
    public static final class_2248 field_27165 = reg("tuff", s(), class_3481.field_25806);
    public static final class_2248 field_10445 = reg("cobblestone", s());
    public static final class_2248 field_29031 = reg("cobbled_deepslate", s());
    public static final class_2248 field_27114 = reg("calcite", s());
    public static final class_2248 field_29032 = reg("smooth_basalt", s());
    public static final class_2248 field_28049 = reg("dripstone_block", s());
    /**
     * Built with t(), so flagged solid like the chests, conduit and azaleas below, though vanilla
     * gives all of these a collision shape smaller than a full block.
     */
    public static final class_2248 field_28048 = reg("pointed_dripstone", t());
    public static final class_2248 field_27159 = reg("amethyst_block", s());
    public static final class_2248 field_27160 = reg("budding_amethyst", s());
    public static final class_2248 field_10219 = reg("grass_block", s(), class_3481.field_29822, class_3481.field_35567);
    public static final class_2248 field_10566 = reg("dirt", s(), class_3481.field_29822);
    public static final class_2248 field_10253 = reg("coarse_dirt", s(), class_3481.field_29822);
    public static final class_2248 field_10520 = reg("podzol", s(), class_3481.field_29822);
    public static final class_2248 field_28685 = reg("rooted_dirt", s(), class_3481.field_29822);
    public static final class_2248 field_28681 = reg("moss_block", s(), class_3481.field_29822);
    /**
     * Mud and soul sand are full-cube solids here, though vanilla gives both a collision shape two
     * pixels lower than a full block.
     */
    public static final class_2248 field_37576 = reg("mud", s(), class_3481.field_29822);
    public static final class_2248 field_37547 = reg("muddy_mangrove_roots", s(), class_3481.field_29822);
    public static final class_2248 field_37546 = reg("mangrove_roots", t());
    public static final class_2248 field_10102 = reg("sand", s(), class_3481.field_15466);
    public static final class_2248 field_10534 = reg("red_sand", s(), class_3481.field_15466);
    public static final class_2248 field_42728 = reg("suspicious_sand", s(), class_3481.field_15466);
    public static final class_2248 field_43227 = reg("suspicious_gravel", s());
    public static final class_2248 field_10255 = reg("gravel", s());
    public static final class_2248 field_10460 = reg("clay", s());
    public static final class_2248 field_9979 = reg("sandstone", s());
    public static final class_2248 field_10344 = reg("red_sandstone", s());
    public static final class_2248 field_10114 = reg("soul_sand", s());
    public static final class_2248 field_10184 = reg("orange_terracotta", s(), class_3481.field_36265);
    public static final class_2248 field_10143 = reg("yellow_terracotta", s(), class_3481.field_36265);
    public static final class_2248 field_10328 = reg("red_terracotta", s(), class_3481.field_36265);
    public static final class_2248 field_10477 = reg("snow", r(), class_3481.field_29823);
    public static final class_2248 field_10491 = reg("snow_block", s(), class_3481.field_29823);
    public static final class_2248 field_27879 = reg("powder_snow", p(), class_3481.field_29823);
    public static final class_2248 field_10295 = reg("ice", t());
    public static final class_2248 field_10225 = reg("packed_ice", s());
    public static final class_2248 field_10384 = reg("blue_ice", s());
    public static final class_2248 field_10382 = reg("water", r());
    public static final class_2248 field_10588 = reg("lily_pad", p());
    public static final class_2248 field_10562 = reg("wet_sponge", s());
    public static final class_2248 field_10502 = reg("conduit", t());
    public static final class_2248 field_10034 = reg("chest", container(t()));
    public static final class_2248 field_10380 = reg("trapped_chest", container(t()));
    public static final class_2248 field_10443 = reg("ender_chest", container(t()));
    public static final class_2248 field_16328 = reg("barrel", container(s()));
    public static final class_2248 field_10223 = reg("jukebox", new class_2387());
    public static final class_2248 field_20421 = reg("bee_nest", s());
    public static final class_2248 field_20422 = reg("beehive", s());
    public static final class_2248 field_42729 = reg("cherry_log", s());
    public static final class_2248 field_42731 = reg("cherry_leaves", t(), class_3481.field_15503);
    public static final class_2248 field_28678 = reg("azalea", t());
    public static final class_2248 field_28679 = reg("flowering_azalea", t());
    public static final class_2248 field_28680 = reg("moss_carpet", p());
    /**
     * Only pink petals get a default property; vanilla blocks such as snow layers, leaves, chests
     * and campfires have further state properties that default states here lack.
     */
    public static final class_2248 field_42750 = reg("pink_petals", prop(p(), class_2741.field_42835, 1));
    public static final class_2248 field_16999 = reg("sweet_berry_bush", new class_3830());
    public static final class_2248 field_10112 = reg("fern", r());
    public static final class_2248 field_10428 = reg("dead_bush", r());
    public static final class_2248 field_10182 = reg("dandelion", p());
    public static final class_2248 field_10449 = reg("poppy", p());
    public static final class_2248 field_10226 = reg("allium", p());
    public static final class_2248 field_10573 = reg("azure_bluet", p());
    public static final class_2248 field_10270 = reg("red_tulip", p());
    public static final class_2248 field_10156 = reg("white_tulip", p());
    public static final class_2248 field_10315 = reg("pink_tulip", p());
    public static final class_2248 field_10554 = reg("oxeye_daisy", p());
    public static final class_2248 field_9995 = reg("cornflower", p());
    public static final class_2248 field_10548 = reg("lily_of_the_valley", p());

    static {
        field_10382.fluid = class_3612.field_15910.defaultState;
        reg("short_grass", r());
        reg("mycelium", s(), class_3481.field_29822);
        reg("terracotta", s(), class_3481.field_36265);
        for (String c : new String[]{"white", "magenta", "light_blue", "lime", "pink", "gray", "light_gray", "cyan",
                "purple", "blue", "brown", "green", "black"}) {
            reg(c + "_terracotta", s(), class_3481.field_36265);
        }
        for (String w : new String[]{"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "azalea", "flowering_azalea"}) {
            reg(w + "_leaves", t(), class_3481.field_15503);
        }
        reg("campfire", new class_3922(), class_3481.field_23799);
        reg("soul_campfire", new class_3922(), class_3481.field_23799);
        // Tags hold only blocks registered here; vanilla's gold ore tag and c:ores also take
        // nether ores, which byId returns null for.
        class_6862<class_2248> ores = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("c", "ores"));
        Object[] oreTags = {"coal", class_3481.field_29193, "iron", class_3481.field_28988, "copper", class_3481.field_29195,
                "gold", class_3481.field_23062, "diamond", class_3481.field_28989, "lapis", class_3481.field_28991,
                "redstone", class_3481.field_28990, "emerald", class_3481.field_29194};
        for (int i = 0; i < oreTags.length; i += 2) {
            @SuppressWarnings("unchecked") class_6862<class_2248> tag = (class_6862<class_2248>) oreTags[i + 1];
            reg(oreTags[i] + "_ore", s(), tag, ores);
            reg("deepslate_" + oreTags[i] + "_ore", s(), tag, ores);
        }
    }

    public static class_2248 byId(String path) {
        return BY_ID.get(path);
    }

    @SafeVarargs
    private static class_2248 reg(String id, class_2248 block, class_6862<class_2248>... tags) {
        // Tags are fixed on each block at registration, whereas vanilla loads block tags from data
        // packs and can change them on reload.
        block.tags.addAll(java.util.List.of(tags));
        BY_ID.put(id, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    private static class_2248 s() {
        return new class_2248(true, true, false);
    }

    private static class_2248 t() {
        return new class_2248(true, false, false);
    }

    private static class_2248 p() {
        return new class_2248(false, false, false);
    }

    private static class_2248 r() {
        return new class_2248(false, false, true);
    }

    private static class_2248 container(class_2248 block) {
        block.hasBlockEntity = true;
        return block;
    }

    private static <T extends Comparable<T>> class_2248 prop(class_2248 block, class_2769<T> property, T value) {
        block.defaults.put(property, value);
        return block;
    }
}

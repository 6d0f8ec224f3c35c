// Stand-in for Minecraft 1.21.1's Items (intermediary class_1802), written from the mod's callers.
package net.minecraft;

public class class_1802 {
    /**
     * Each item built from bare settings is a plain item that stacks to 64 and carries no food or
     * other component, whereas in the game the blocks here are block items, the foods are edible,
     * and bone meal, leads, name tags and shears have their own item classes.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_16998 = register("sweet_berries", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17516 = register("brown_mushroom", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17517 = register("red_mushroom", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17520 = register("cactus", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17522 = register("melon", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17524 = register("lily_pad", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_17532 = register("kelp", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_20412 = register("cobblestone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_23140 = register("nether_gold_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27018 = register("copper_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27020 = register("calcite", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27066 = register("small_amethyst_bud", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27067 = register("medium_amethyst_bud", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27068 = register("large_amethyst_bud", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27069 = register("amethyst_cluster", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_28652 = register("spore_blossom", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_28653 = register("moss_carpet", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_28659 = register("glow_berries", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_29019 = register("deepslate_gold_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_29020 = register("deepslate_iron_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_29025 = register("cobbled_deepslate", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_29211 = register("deepslate_copper_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_29212 = register("deepslate_coal_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_33400 = register("raw_iron", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_33401 = register("raw_copper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_33402 = register("raw_gold", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_42688 = register("cherry_sapling", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_42696 = register("pink_petals", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8145 = register("flint", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8158 = register("seagrass", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8279 = register("apple", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8324 = register("bone_meal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8448 = register("name_tag", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8476 = register("coal_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8497 = register("melon_slice", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8551 = register("dried_kelp", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8599 = register("iron_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8600 = register("stick", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8665 = register("charcoal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8696 = register("clay_ball", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8713 = register("coal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8719 = register("lead", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8775 = register("gold_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8777 = register("slime_ball", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8543 = register("snowball", new class_1823(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8550 = register("bucket", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(new class_1792.class_1793().method_7896(field_8550).method_7889(1)));
    public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().maxDamage(238)));
    /**
     * Every axe gets 250 durability here, which only the iron axe has in the game, where the
     * wooden, stone, golden, diamond and netherite axes have 59, 131, 32, 1561 and 2031, and axes
     * also strip logs and carry attack attributes.
     */
    public static final class_1792 field_8406 = axe("wooden_axe");
    public static final class_1792 field_8062 = axe("stone_axe");
    public static final class_1792 field_8475 = axe("iron_axe");
    public static final class_1792 field_8825 = axe("golden_axe");
    public static final class_1792 field_8556 = axe("diamond_axe");
    public static final class_1792 field_22025 = axe("netherite_axe");

    private static class_1792 axe(String name) {
        class_1792 axe = register(name, new class_1792(new class_1792.class_1793().maxDamage(250)));
        axe.tags.add(class_3489.field_42612);
        return axe;
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}

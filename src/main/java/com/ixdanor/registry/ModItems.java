/*
 * Registers the mod's items in the item registry under the mossy_hopper namespace: a spawn egg for
 * each mob, then tools, throwables, a bucket, spores and a plain item that ModCreativeTabs uses as
 * its icon. Each field constructs its item eagerly and passes it to registerItem, which registers
 * it and wraps it in a RegistrySupplier. Static fields run top to bottom on first initialization,
 * which the empty init() triggers. Because the egg fields read ModEntities fields, initializing
 * this class initializes ModEntities first, so each egg receives a supplier already holding its
 * registered entity type.
 */
package com.ixdanor.registry;

import com.ixdanor.item.CompanionBasketItem;
import com.ixdanor.item.EchoConchItem;
import com.ixdanor.item.FrostSnowballItem;
import com.ixdanor.item.ModSpawnEggItem;
import com.ixdanor.item.MossySporesItem;
import com.ixdanor.item.SplashletBucketItem;
import com.ixdanor.item.ToyBallItem;
import com.ixdanor.item.WhistleItem;
import com.ixdanor.item.WindPinwheelItem;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Every field is final and set once during class initialization.
 */
public class ModItems {

    // ── Spawn Eggs ───────────────────────────────────────────────────────

    public static final RegistrySupplier<class_1792> MOSSY_HOPPER_SPAWN_EGG = registerItem(
        "mossy_hopper_spawn_egg",
        new ModSpawnEggItem(ModEntities.MOSSY_HOPPER,
            0x6DA33B, 0xF498C0,
            "item.mossy_hopper.mossy_hopper_spawn_egg",
            new class_1792.class_1793()));

    /**
     * Each egg's translation key repeats its registry name after item.mossy_hopper., so renaming
     * an egg means changing both strings together.
     */
    public static final RegistrySupplier<class_1792> SANDY_DUSTBUNNY_SPAWN_EGG = registerItem(
        "sandy_dustbunny_spawn_egg",
        new ModSpawnEggItem(ModEntities.SANDY_DUSTBUNNY,
            0xDEBA78, 0x6F4F2E,
            "item.mossy_hopper.sandy_dustbunny_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> SNOW_PUFF_SPAWN_EGG = registerItem(
        "snow_puff_spawn_egg",
        new ModSpawnEggItem(ModEntities.SNOW_PUFF,
            0xEAF5FF, 0x5DBBF7,
            "item.mossy_hopper.snow_puff_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> PEBBLE_PUP_SPAWN_EGG = registerItem(
        "pebble_pup_spawn_egg",
        new ModSpawnEggItem(ModEntities.PEBBLE_PUP,
            0x8C8C8C, 0xDEC25B,
            "item.mossy_hopper.pebble_pup_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> BOG_BUDDY_SPAWN_EGG = registerItem(
        "bog_buddy_spawn_egg",
        new ModSpawnEggItem(ModEntities.BOG_BUDDY,
            0x4A3324, 0x608B28,
            "item.mossy_hopper.bog_buddy_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> PETALLET_SPAWN_EGG = registerItem(
        "petallet_spawn_egg",
        new ModSpawnEggItem(ModEntities.PETALLET,
            0xFAB3D8, 0x5B3421,
            "item.mossy_hopper.petallet_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> SPLASHLET_SPAWN_EGG = registerItem(
        "splashlet_spawn_egg",
        new ModSpawnEggItem(ModEntities.SPLASHLET,
            0x3BC4E2, 0xF86084,
            "item.mossy_hopper.splashlet_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> RUSTLE_BUN_SPAWN_EGG = registerItem(
        "rustle_bun_spawn_egg",
        new ModSpawnEggItem(ModEntities.RUSTLE_BUN,
            0xC85A28, 0xF0A838,
            "item.mossy_hopper.rustle_bun_spawn_egg",
            new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> AMETHYST_TINK_SPAWN_EGG = registerItem(
        "amethyst_tink_spawn_egg",
        new ModSpawnEggItem(ModEntities.AMETHYST_TINK,
            0x9B4DE8, 0xE8B2FF,
            "item.mossy_hopper.amethyst_tink_spawn_egg",
            new class_1792.class_1793()));

    // ── Regular Items ────────────────────────────────────────────────────

    public static final RegistrySupplier<class_1792> MOSSY_HOPPER = registerItem(
        "mossy_hopper",
        new class_1792(new class_1792.class_1793()));

    /**
     * The plain and spore items keep default settings; the others chain extra calls onto fresh
     * settings.
     */
    public static final RegistrySupplier<class_1792> MOSSY_SPORES = registerItem(
        "mossy_spores",
        new MossySporesItem(new class_1792.class_1793()));

    /**
     * Toy balls and frost snowballs pass 16 to method_7889, while each tool below passes 1.
     */
    public static final RegistrySupplier<class_1792> TOY_BALL = registerItem(
        "toy_ball",
        new ToyBallItem(new class_1792.class_1793().method_7889(16)));

    public static final RegistrySupplier<class_1792> WHISTLE = registerItem(
        "whistle",
        new WhistleItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistrySupplier<class_1792> FROST_SNOWBALL = registerItem(
        "frost_snowball",
        new FrostSnowballItem(new class_1792.class_1793().method_7889(16)));

    /**
     * Only the bucket also calls method_7896, with a vanilla item constant from class_1802.
     */
    public static final RegistrySupplier<class_1792> SPLASHLET_BUCKET = registerItem(
        "splashlet_bucket",
        new SplashletBucketItem(
            new class_1792.class_1793().method_7889(1).method_7896(class_1802.field_8550)));

    public static final RegistrySupplier<class_1792> ECHO_CONCH = registerItem(
        "echo_conch",
        new EchoConchItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistrySupplier<class_1792> WIND_PINWHEEL = registerItem(
        "wind_pinwheel",
        new WindPinwheelItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistrySupplier<class_1792> COMPANION_BASKET = registerItem(
        "companion_basket",
        new CompanionBasketItem(new class_1792.class_1793().method_7889(1)));

    // ── Helpers ──────────────────────────────────────────────────────────

    private static RegistrySupplier<class_1792> registerItem(String name, class_1792 item) {
        // The plain item's path is mossy_hopper, the same as the entity's in ModEntities; the two
        // sit in different registries, so the ids do not collide.
        class_2960 id = class_2960.method_60655("mossy_hopper", name);
        // The item was already built in the field initializer; the value returned by registration
        // is what gets wrapped and handed out by get().
        class_1792 registered = class_2378.method_10230(class_7923.field_41178, id, item);
        return new RegistrySupplier<>(registered);
    }

    /**
     * No body; calling it only forces the static registrations above and, through the egg fields,
     * those in ModEntities.
     */
    public static void init() {}
}

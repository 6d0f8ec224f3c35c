/*
 * Registers the mob types and the toy ball type in the entity-type registry under the mossy_hopper
 * namespace. Each static field runs registerEntity in declaration order when the class first
 * initializes, which calling init() or reading any field triggers; the spawn egg fields in
 * ModItems do the latter. Each builder gets a constructor reference, a category constant and
 * mostly the same size and numeric settings. The built type is wrapped in a RegistrySupplier so
 * callers use get().
 */
package com.ixdanor.registry;

import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SandyDustbunnyEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.entity.custom.ToyBallEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds only registration results; nothing here changes after class initialization.
 */
public class ModEntities {

    // ── Mobs ─────────────────────────────────────────────────────────────

    public static final RegistrySupplier<class_1299<IxdaNorEntity>> MOSSY_HOPPER = registerEntity(
        "mossy_hopper",
        class_1299.class_1300.method_5903(
            IxdaNorEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<SandyDustbunnyEntity>> SANDY_DUSTBUNNY = registerEntity(
        "sandy_dustbunny",
        class_1299.class_1300.method_5903(
            SandyDustbunnyEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<SnowPuffEntity>> SNOW_PUFF = registerEntity(
        "snow_puff",
        class_1299.class_1300.method_5903(
            SnowPuffEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    /**
     * Pebble pup and amethyst tink take the category field_6303, unlike the field_6294 that most
     * mobs use.
     */
    public static final RegistrySupplier<class_1299<PebblePupEntity>> PEBBLE_PUP = registerEntity(
        "pebble_pup",
        class_1299.class_1300.method_5903(
            PebblePupEntity::new, class_1311.field_6303)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<BogBuddyEntity>> BOG_BUDDY = registerEntity(
        "bog_buddy",
        class_1299.class_1300.method_5903(
            BogBuddyEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<PetalletEntity>> PETALLET = registerEntity(
        "petallet",
        class_1299.class_1300.method_5903(
            PetalletEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    /**
     * The splashlet differs in two ways: its category is field_24460 and its second size value is
     * 0.45 instead of 0.55.
     */
    public static final RegistrySupplier<class_1299<SplashletEntity>> SPLASHLET = registerEntity(
        "splashlet",
        class_1299.class_1300.method_5903(
            SplashletEntity::new, class_1311.field_24460)
            .method_17687(0.55f, 0.45f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<RustleBunEntity>> RUSTLE_BUN = registerEntity(
        "rustle_bun",
        class_1299.class_1300.method_5903(
            RustleBunEntity::new, class_1311.field_6294)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    public static final RegistrySupplier<class_1299<AmethystTinkEntity>> AMETHYST_TINK = registerEntity(
        "amethyst_tink",
        class_1299.class_1300.method_5903(
            AmethystTinkEntity::new, class_1311.field_6303)
            .method_17687(0.55f, 0.55f)
            .method_27299(8));

    // ── Toy Ball ─────────────────────────────────────────────────────────

    public static final RegistrySupplier<class_1299<ToyBallEntity>> TOY_BALL = registerEntity(
        "toy_ball",
        class_1299.class_1300.<ToyBallEntity>method_5903(
            ToyBallEntity::new, class_1311.field_17715)
            .method_17687(0.55f, 0.55f)
            .method_27299(8)
            .method_27300(1));

    // ── Helpers ──────────────────────────────────────────────────────────

    private static <T extends class_1297> RegistrySupplier<class_1299<T>> registerEntity(
            String name, class_1299.class_1300<T> builder) {
        // Each name becomes the path of the id, so "snow_puff" yields mossy_hopper:snow_puff; two
        // fields passing the same name would claim the same id.
        class_2960 id = class_2960.method_60655("mossy_hopper", name);
        // The builder is finished with the same name string before registering, so the built type
        // and its registry key share one path.
        class_1299<T> type = class_2378.method_10230(
            class_7923.field_41177, id, builder.method_5905(name));
        // Wraps the type actually registered, so get() returns it directly with no later lookup.
        return new RegistrySupplier<>(type);
    }

    /**
     * No body; calling it only forces the static registrations above to have run.
     */
    public static void init() {}
}

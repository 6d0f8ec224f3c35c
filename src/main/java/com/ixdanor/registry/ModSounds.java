/*
 * Registers the mod's sound events in the sound-event registry, one per name, under the
 * mossy_hopper namespace. Each of the nine mobs gets the same five events, ambient, hop, sleep,
 * tame and hurt, named as a mob prefix plus the kind. The splashlet alone has a sixth event, and
 * one more belongs to the echo conch. Every field goes through registerSoundEvent in declaration
 * order when the class initializes, and each result is wrapped in a RegistrySupplier for get().
 */
package com.ixdanor.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Holds 47 registered events: nine mobs with five each, one splashlet extra and one conch sound.
 */
public class ModSounds {

    /**
     * The mossy hopper's prefix is just hopper, not its entity id mossy_hopper, so this id is
     * mossy_hopper:hopper_ambient.
     */
    public static final RegistrySupplier<class_3414> HOPPER_AMBIENT = registerSoundEvent("hopper_ambient");
    public static final RegistrySupplier<class_3414> HOPPER_HOP = registerSoundEvent("hopper_hop");
    public static final RegistrySupplier<class_3414> HOPPER_SLEEP = registerSoundEvent("hopper_sleep");
    public static final RegistrySupplier<class_3414> HOPPER_TAME = registerSoundEvent("hopper_tame");
    public static final RegistrySupplier<class_3414> HOPPER_HURT = registerSoundEvent("hopper_hurt");

    /**
     * The sandy dustbunny likewise uses the shorter prefix dustbunny; every later mob's prefix
     * equals its entity id.
     */
    public static final RegistrySupplier<class_3414> DUSTBUNNY_AMBIENT = registerSoundEvent("dustbunny_ambient");
    public static final RegistrySupplier<class_3414> DUSTBUNNY_HOP = registerSoundEvent("dustbunny_hop");
    public static final RegistrySupplier<class_3414> DUSTBUNNY_SLEEP = registerSoundEvent("dustbunny_sleep");
    public static final RegistrySupplier<class_3414> DUSTBUNNY_TAME = registerSoundEvent("dustbunny_tame");
    public static final RegistrySupplier<class_3414> DUSTBUNNY_HURT = registerSoundEvent("dustbunny_hurt");

    public static final RegistrySupplier<class_3414> SNOW_PUFF_AMBIENT = registerSoundEvent("snow_puff_ambient");
    public static final RegistrySupplier<class_3414> SNOW_PUFF_HOP = registerSoundEvent("snow_puff_hop");
    public static final RegistrySupplier<class_3414> SNOW_PUFF_SLEEP = registerSoundEvent("snow_puff_sleep");
    public static final RegistrySupplier<class_3414> SNOW_PUFF_TAME = registerSoundEvent("snow_puff_tame");
    public static final RegistrySupplier<class_3414> SNOW_PUFF_HURT = registerSoundEvent("snow_puff_hurt");

    /**
     * Here the prefix pebble_pup matches the entity id exactly, so ids read
     * mossy_hopper:pebble_pup_hop and so on.
     */
    public static final RegistrySupplier<class_3414> PEBBLE_PUP_AMBIENT = registerSoundEvent("pebble_pup_ambient");
    public static final RegistrySupplier<class_3414> PEBBLE_PUP_HOP = registerSoundEvent("pebble_pup_hop");
    public static final RegistrySupplier<class_3414> PEBBLE_PUP_SLEEP = registerSoundEvent("pebble_pup_sleep");
    public static final RegistrySupplier<class_3414> PEBBLE_PUP_TAME = registerSoundEvent("pebble_pup_tame");
    public static final RegistrySupplier<class_3414> PEBBLE_PUP_HURT = registerSoundEvent("pebble_pup_hurt");

    public static final RegistrySupplier<class_3414> BOG_BUDDY_AMBIENT = registerSoundEvent("bog_buddy_ambient");
    public static final RegistrySupplier<class_3414> BOG_BUDDY_HOP = registerSoundEvent("bog_buddy_hop");
    public static final RegistrySupplier<class_3414> BOG_BUDDY_SLEEP = registerSoundEvent("bog_buddy_sleep");
    public static final RegistrySupplier<class_3414> BOG_BUDDY_TAME = registerSoundEvent("bog_buddy_tame");
    public static final RegistrySupplier<class_3414> BOG_BUDDY_HURT = registerSoundEvent("bog_buddy_hurt");

    public static final RegistrySupplier<class_3414> PETALLET_AMBIENT = registerSoundEvent("petallet_ambient");
    public static final RegistrySupplier<class_3414> PETALLET_HOP = registerSoundEvent("petallet_hop");
    public static final RegistrySupplier<class_3414> PETALLET_SLEEP = registerSoundEvent("petallet_sleep");
    public static final RegistrySupplier<class_3414> PETALLET_TAME = registerSoundEvent("petallet_tame");
    public static final RegistrySupplier<class_3414> PETALLET_HURT = registerSoundEvent("petallet_hurt");

    public static final RegistrySupplier<class_3414> SPLASHLET_AMBIENT = registerSoundEvent("splashlet_ambient");
    public static final RegistrySupplier<class_3414> SPLASHLET_HOP = registerSoundEvent("splashlet_hop");
    public static final RegistrySupplier<class_3414> SPLASHLET_SLEEP = registerSoundEvent("splashlet_sleep");
    public static final RegistrySupplier<class_3414> SPLASHLET_TAME = registerSoundEvent("splashlet_tame");
    public static final RegistrySupplier<class_3414> SPLASHLET_HURT = registerSoundEvent("splashlet_hurt");
    /**
     * The only extra beyond the five shared kinds; no other mob has a pop event.
     */
    public static final RegistrySupplier<class_3414> SPLASHLET_POP = registerSoundEvent("splashlet_pop");

    public static final RegistrySupplier<class_3414> RUSTLE_BUN_AMBIENT = registerSoundEvent("rustle_bun_ambient");
    public static final RegistrySupplier<class_3414> RUSTLE_BUN_HOP = registerSoundEvent("rustle_bun_hop");
    public static final RegistrySupplier<class_3414> RUSTLE_BUN_SLEEP = registerSoundEvent("rustle_bun_sleep");
    public static final RegistrySupplier<class_3414> RUSTLE_BUN_TAME = registerSoundEvent("rustle_bun_tame");
    public static final RegistrySupplier<class_3414> RUSTLE_BUN_HURT = registerSoundEvent("rustle_bun_hurt");

    public static final RegistrySupplier<class_3414> AMETHYST_TINK_AMBIENT = registerSoundEvent("amethyst_tink_ambient");
    public static final RegistrySupplier<class_3414> AMETHYST_TINK_HOP = registerSoundEvent("amethyst_tink_hop");
    public static final RegistrySupplier<class_3414> AMETHYST_TINK_SLEEP = registerSoundEvent("amethyst_tink_sleep");
    public static final RegistrySupplier<class_3414> AMETHYST_TINK_TAME = registerSoundEvent("amethyst_tink_tame");
    public static final RegistrySupplier<class_3414> AMETHYST_TINK_HURT = registerSoundEvent("amethyst_tink_hurt");

    /**
     * Belongs to an item rather than a mob and sits outside the per-mob groups.
     */
    public static final RegistrySupplier<class_3414> ECHO_CONCH_BLOW = registerSoundEvent("echo_conch_blow");

    /**
     * Builds the event from the same id it is registered under, so its own id and its registry key
     * always match; "echo_conch_blow" gives mossy_hopper:echo_conch_blow for both.
     */
    private static RegistrySupplier<class_3414> registerSoundEvent(String name) {
        class_2960 id = class_2960.method_60655("mossy_hopper", name);
        // Registration returns the event it was given, which is what the supplier then holds.
        class_3414 soundEvent = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
        return new RegistrySupplier<>(soundEvent);
    }

    /**
     * No body; calling it only forces every registration above to have run.
     */
    public static void init() {}
}

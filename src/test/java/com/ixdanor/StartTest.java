/*
 * The start: after the launcher boots the mod, the registries, attribute sets, spawn rules, biome
 * spawns and the creative tab hold what the mod registers.
 */
package com.ixdanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

import org.junit.jupiter.api.Test;

/**
 * Runs after the world reset of GameTest but only reads registries and tables filled at boot.
 */
class StartTest extends GameTest {

    private static long inMod(class_2378<?> registry) {
        // Only ids in the mossy_hopper namespace are counted, so entries of the base game never
        // affect the totals.
        return registry.byId.keySet().stream().filter(id -> id.getNamespace().equals("mossy_hopper")).count();
    }

    @Test
    void launcherRegistersEverything() {
        // The exact totals fail the test when a registration is added or removed in any of these
        // three registries.
        assertEquals(47, inMod(class_7923.field_41172));
        assertEquals(10, inMod(class_7923.field_41177));
        assertEquals(18, inMod(class_7923.field_41178));
        // Only the presence of the special recipe id is checked, not what it maps to.
        assertTrue(class_7923.field_41189.byId.containsKey(class_2960.method_60655("mossy_hopper", "crafting_special_wind_pinwheel")));

        class_1761 tab = class_7923.field_44687.byId.get(class_2960.method_60655("mossy_hopper", "whistle_and_wander_tab"));
        // Each tab entry becomes the path of its item's id; assertEquals on lists compares order,
        // so the tab order is part of what is tested.
        List<String> entries = tab.entries().stream()
                .map(s -> class_7923.field_41178.method_10221(s.method_7909()).getPath()).collect(Collectors.toList());
        assertEquals(List.of("whistle", "wind_pinwheel", "echo_conch", "toy_ball", "companion_basket", "splashlet_bucket",
                "mossy_spores", "frost_snowball", "mossy_hopper_spawn_egg", "sandy_dustbunny_spawn_egg", "snow_puff_spawn_egg",
                "pebble_pup_spawn_egg", "bog_buddy_spawn_egg", "petallet_spawn_egg", "splashlet_spawn_egg",
                "rustle_bun_spawn_egg", "amethyst_tink_spawn_egg"), entries);

        // The nine companion types; every one must have an attribute set and a spawn restriction.
        List<class_1299<?>> companions = List.of(ModEntities.MOSSY_HOPPER.get(), ModEntities.SANDY_DUSTBUNNY.get(),
                ModEntities.SNOW_PUFF.get(), ModEntities.PEBBLE_PUP.get(), ModEntities.BOG_BUDDY.get(),
                ModEntities.PETALLET.get(), ModEntities.SPLASHLET.get(), ModEntities.RUSTLE_BUN.get(),
                ModEntities.AMETHYST_TINK.get());
        for (class_1299<?> type : companions) {
            assertTrue(class_5132.BY_TYPE.containsKey(type), "attributes of " + type);
            Object location = class_1317.RESTRICTIONS.get(type).location();
            // The Splashlet alone uses location field_48743, every other companion field_48745; a
            // type with no restriction fails with an exception here rather than an assertion
            // message.
            assertEquals(type == ModEntities.SPLASHLET.get() ? class_9169.field_48743 : class_9169.field_48745, location);
        }
        // Counts every biome modification added, not one per companion.
        assertEquals(11, BiomeModifications.SPAWNS.size());
        // Read from a fresh stack, so the limit of 16 comes from the item itself.
        assertTrue(new class_1799(ModItems.FROST_SNOWBALL.get()).getMaxCount() == 16);
    }
}

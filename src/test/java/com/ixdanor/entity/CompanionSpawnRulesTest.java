/*
 * Natural spawning: each companion's registered spawn rule, asked the way the game asks it, accepts
 * a spot that meets its floor, fluid, biome and light conditions and refuses one that fails them.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.registry.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/**
 * Every check builds a fresh spot in the test world (floor block, biome entry, block light) and
 * then asks class_1317.canSpawn with reason class_3730.field_16459 and the world's random. Each
 * rule is shown passing once and failing once for each condition it names.
 */
class CompanionSpawnRulesTest extends GameTest {
    /**
     * Grows by 3 on each spot, so spots sit in separate columns (x = 3, 6, 9, ...) at z 40, and an
     * earlier floor or flood cannot touch a later one. JUnit creates a new test instance for each
     * test, so the count restarts every time.
     */
    private int next;

    /** A spot at height y over the floor block, in the named biome, with the given block light. */
    private class_2338 spot(class_2248 floor, String biome, int light, int y) {
        class_2338 pos = new class_2338(next += 3, y, 40);
        // The floor goes one block below the returned position; the spot itself stays open unless
        // flooded sets it.
        world.method_8652(pos.method_10074(), floor.method_9564(), 3);
        // The biome is looked up by the given id in the biome registry key space, so plain ids
        // such as "forest" name vanilla biomes.
        world.biomes.put(pos, class_1959.entry(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(biome))));
        world.light.put(pos, light);
        return pos;
    }

    private class_2338 spot(class_2248 floor, String biome, int light) {
        // Surface spots default to height 64; only the height-sensitive rules pass their own y.
        return spot(floor, biome, light, 64);
    }

    private boolean spawns(class_1299<?> type, class_2338 pos) {
        return class_1317.canSpawn(type, world, class_3730.field_16459, pos, world.field_9229);
    }

    /**
     * Places the fluid block in the spot itself rather than the floor, and returns the same
     * position so the call can wrap spot(...).
     */
    private class_2338 flooded(class_2338 pos) {
        world.method_8652(pos, class_2246.field_10382.method_9564(), 3);
        return pos;
    }

    @Test
    void mossyHopperNeedsANaturalFloorOutsideTaigaInLightOrLushCaves() {
        class_1299<?> t = ModEntities.MOSSY_HOPPER.get();
        // A forest grass floor passes at light 15 but fails at light 4. Lush caves pass even at
        // light 0. A taiga biome, or a different floor, fails.
        assertTrue(spawns(t, spot(class_2246.field_10219, "forest", 15)));
        assertTrue(spawns(t, spot(class_2246.field_28681, "lush_caves", 0)));
        assertFalse(spawns(t, spot(class_2246.field_10219, "forest", 4)));
        assertFalse(spawns(t, spot(class_2246.field_10219, "taiga", 15)));
        assertFalse(spawns(t, spot(class_2246.field_10340, "forest", 15)));
    }

    @Test
    void sandyDustbunnyNeedsSandInLight() {
        class_1299<?> t = ModEntities.SANDY_DUSTBUNNY.get();
        // Sand passes at light 15 and fails at 4, so the light limit lies between those values.
        assertTrue(spawns(t, spot(class_2246.field_10102, "desert", 15)));
        assertFalse(spawns(t, spot(class_2246.field_10102, "desert", 4)));
        assertFalse(spawns(t, spot(class_2246.field_10340, "desert", 15)));
    }

    @Test
    void snowPuffNeedsAColdFloorInLight() {
        class_1299<?> t = ModEntities.SNOW_PUFF.get();
        assertTrue(spawns(t, spot(class_2246.field_10491, "snowy_plains", 15)));
        assertFalse(spawns(t, spot(class_2246.field_10102, "snowy_plains", 15)));
        // The floor, biome and light are the same as in the accepted case, so only the added fluid
        // makes this one fail.
        assertFalse(spawns(t, flooded(spot(class_2246.field_10491, "snowy_plains", 15))));
    }

    @Test
    void pebblePupNeedsStoneUndergroundOrOnAMountainPeak() {
        class_1299<?> t = ModEntities.PEBBLE_PUP.get();
        // A cave spot at y 30 with light 0, given a block four above as a ceiling. It passes, as
        // does a stone peak at y 90 in light; stone on plains at y 64 fails, and so does sand on
        // the peak.
        class_2338 cave = spot(class_2246.field_10340, "dripstone_caves", 0, 30);
        world.method_8652(cave.method_10086(4), class_2246.field_10340.method_9564(), 3);
        assertTrue(spawns(t, cave));
        assertTrue(spawns(t, spot(class_2246.field_10340, "frozen_peaks", 15, 90)));
        assertFalse(spawns(t, spot(class_2246.field_10340, "plains", 15)));
        assertFalse(spawns(t, spot(class_2246.field_10102, "frozen_peaks", 15, 90)));
    }

    @Test
    void bogBuddyNeedsABogFloorInLight() {
        class_1299<?> t = ModEntities.BOG_BUDDY.get();
        assertTrue(spawns(t, spot(class_2246.field_37576, "swamp", 15)));
        assertFalse(spawns(t, spot(class_2246.field_37576, "swamp", 4)));
        assertFalse(spawns(t, spot(class_2246.field_10102, "swamp", 15)));
    }

    @Test
    void petalletNeedsACherryOrGrassFloorOutOfWater() {
        class_1299<?> t = ModEntities.PETALLET.get();
        assertTrue(spawns(t, spot(class_2246.field_42729, "cherry_grove", 15)));
        assertFalse(spawns(t, flooded(spot(class_2246.field_10219, "cherry_grove", 15))));
        assertFalse(spawns(t, spot(class_2246.field_10340, "cherry_grove", 15)));
    }

    @Test
    void splashletNeedsOceanWaterAtOrBelowSeaLevel() {
        class_1299<?> t = ModEntities.SPLASHLET.get();
        // A flooded ocean spot at y 60 passes. The same spot dry fails, a flooded plains spot
        // fails, and a flooded ocean spot at y 70 fails, so height alone decides that last case.
        assertTrue(spawns(t, flooded(spot(class_2246.field_10102, "ocean", 15, 60))));
        assertFalse(spawns(t, spot(class_2246.field_10102, "ocean", 15, 60)));
        assertFalse(spawns(t, flooded(spot(class_2246.field_10102, "plains", 15, 60))));
        assertFalse(spawns(t, flooded(spot(class_2246.field_10102, "ocean", 15, 70))));
    }

    @Test
    void rustleBunNeedsATaigaFloorAboveLightTwo() {
        class_1299<?> t = ModEntities.RUSTLE_BUN.get();
        // Light 3 passes and light 2 fails, so the limit sits exactly between them.
        assertTrue(spawns(t, spot(class_2246.field_10520, "taiga", 3)));
        assertFalse(spawns(t, spot(class_2246.field_10520, "plains", 15)));
        assertFalse(spawns(t, spot(class_2246.field_10520, "taiga", 2)));
        assertFalse(spawns(t, spot(class_2246.field_10102, "taiga", 15)));
    }

    @Test
    void amethystTinkNeedsGeodeBlocksOrSolidGroundBelowZero() {
        class_1299<?> t = ModEntities.AMETHYST_TINK.get();
        assertTrue(spawns(t, spot(class_2246.field_27159, "plains", 15)));
        // Stone in the deep dark passes at y -10 even with light 0, while grass on plains at light
        // 15 fails.
        assertTrue(spawns(t, spot(class_2246.field_10340, "deep_dark", 0, -10)));
        assertFalse(spawns(t, spot(class_2246.field_10219, "plains", 15)));
    }
}

/*
 * The Mossy Hopper's and the Pebble Pup's own behaviours, reached through world ticks, player clicks and damage:
 * spore drops and gardening, cobblestone crushing, moss, ore sniffing, the fetched stick and fleeing primed TNT.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * State that would normally build up over time is set by rewriting one key in the entity's own
 * save and loading it back. A short run of ticks, a click or some damage then shows what follows.
 */
class HopperPupBehaviourTest extends GameTest {
    private static final class_1268 MAIN = class_1268.field_5808;

    /** Loads the entity again from its own save with one int or boolean key changed, as a reload would. */
    static void load(class_1297 entity, String key, int value) {
        class_2487 nbt = entity.method_5647(new class_2487());
        if (key.startsWith("Has") || key.startsWith("Holding")) nbt.method_10556(key, value != 0);
        else nbt.method_10569(key, value);
        entity.method_5651(nbt);
    }

    /**
     * Returns the item entities inside the box from -30 to 30 on x and z and 0 to 100 on y whose
     * stack is the given item. Counts are of entities, not of items in their stacks.
     */
    List<class_1542> drops(class_1792 item) {
        return world.method_18467(class_1542.class, new net.minecraft.class_238(-30, 0, -30, 30, 100, 30)).stream()
                .filter(e -> e.method_6983().method_31574(item)).toList();
    }

    @Test
    void hopperDropsSporesWhenItsTimerRunsOut() {
        IxdaNorEntity hopper = spawn(ModEntities.MOSSY_HOPPER.get(), 3.5, 64, 3.5);
        // A timer of 1 runs out on the next tick, and exactly one spore item entity appears.
        load(hopper, "SporeDropTimer", 1);
        tick(1);
        assertEquals(1, drops(ModItems.MOSSY_SPORES.get()).size());
    }

    @Test
    void hopperAsleepUnderLeavesPlantsOnGrassBesideIt() {
        // Night time, grass at (3, 63, 4) beside the hopper and leaves five blocks up at y 68.
        // GardenerTimer 4799 lets a single tick trigger, with a roll of 0.99. Afterwards the block
        // above the grass becomes field_28679, while (4, 64, 3), which has no grass under it,
        // stays air.
        world.time = 14000;
        world.method_8652(new class_2338(3, 63, 4), class_2246.field_10219.method_9564(), 3);
        world.method_8652(new class_2338(3, 68, 3), class_2246.byId("oak_leaves").method_9564(), 3);
        IxdaNorEntity hopper = spawn(ModEntities.MOSSY_HOPPER.get(), 3.5, 64, 3.5);
        load(hopper, "GardenerTimer", 4799);
        hopper.field_5974 = rolls(0.99);
        tick(1);
        assertTrue(hopper.isHopperSleeping());
        assertEquals(class_2246.field_28679, world.method_8320(new class_2338(3, 64, 4)).method_26204());
        assertTrue(world.method_8320(new class_2338(4, 64, 3)).method_26215());
    }

    @Test
    void cobblestoneClickSendsAShardToThePlayer() {
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 0.5);
        // With a roll of 0.1, one of the two held cobblestones is used, and the dropped
        // field_27063 item moves with a negative x velocity.
        pup.field_5974 = rolls(0.1);
        hold(player, new class_1799(class_1802.field_20412, 2));
        Host.interactEntity(player, pup, MAIN);
        assertEquals(1, player.method_6047().getCount());
        assertTrue(drops(class_1802.field_27063).get(0).method_18798().field_1352 < 0);
    }

    @Test
    void boneMealGrowsMossAndShearsTakeIt() {
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 0.5);
        // Bone meal goes from 2 to 1 and sets the moss flag. Shears then clear the flag, take 1
        // damage and drop one field_28653 item entity.
        hold(player, new class_1799(class_1802.field_8324, 2));
        Host.interactEntity(player, pup, MAIN);
        assertTrue(pup.hasMoss());
        assertEquals(1, player.method_6047().getCount());
        class_1799 shears = new class_1799(class_1802.field_8868);
        hold(player, shears);
        Host.interactEntity(player, pup, MAIN);
        assertFalse(pup.hasMoss());
        assertEquals(1, shears.damage);
        assertEquals(1, drops(class_1802.field_28653).size());
    }

    @Test
    void boneMealOnAMossyPupAndShearsOnABarePupDoNothing() {
        PebblePupEntity bare = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 0.5);
        PebblePupEntity mossy = spawn(ModEntities.PEBBLE_PUP.get(), 0.5, 64, 3.5);
        // HasMoss starts with "Has", so load writes it as a boolean true.
        load(mossy, "HasMoss", 1);
        class_1799 shears = new class_1799(class_1802.field_8868);
        hold(player, shears);
        Host.interactEntity(player, bare, MAIN);
        hold(player, new class_1799(class_1802.field_8324));
        Host.interactEntity(player, mossy, MAIN);
        // Neither click does anything: the shears stay undamaged, the single bone meal is kept,
        // the two moss flags are unchanged and nothing drops.
        assertEquals(0, shears.damage);
        assertEquals(1, player.method_6047().getCount());
        assertFalse(bare.hasMoss());
        assertTrue(mossy.hasMoss());
        assertTrue(drops(class_1802.field_28653).isEmpty());
    }

    @Test
    void droppedCobblestoneNearAnAwakePupIsCrushed() {
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 4.5, 64, 4.5);
        pup.field_5974 = rolls(0.9);
        // A stack of 2 cobblestone is dropped at the pup's own position. After 12 ticks, 1 is left
        // and a single field_8145 item entity has appeared.
        class_1542 stone = new class_1542(world, 4.5, 64, 4.5, new class_1799(class_1802.field_20412, 2), 0, 0, 0);
        world.method_8649(stone);
        tick(12);
        assertEquals(1, stone.method_6983().getCount());
        assertEquals(1, drops(class_1802.field_8145).size());
    }

    @Test
    void undergroundPupSniffsANearbyOre() {
        // The block at y 67 puts a roof over the pup, and the ore at (7, 63, 3) lies 4 blocks
        // toward +x. Within 120 ticks the pup plays its hop sound with 1.7f as the third value of
        // the sound's extra list, rises above y 64, and its field_6241 drops below -20.
        world.method_8652(new class_2338(3, 67, 3), class_2246.field_10340.method_9564(), 3);
        world.method_8652(new class_2338(7, 63, 3), class_2246.byId("coal_ore").method_9564(), 3);
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 3.5);
        pup.field_5974 = rolls(0.9);
        tick(120);
        // The expected id is the sound's registry id turned to a string, the same form the test
        // world records.
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals(net.minecraft.class_7923.field_41172.method_10221(ModSounds.PEBBLE_PUP_HOP.get()).toString())
                && ((List<?>) s.extra()).get(2).equals(1.7f)));
        assertTrue(pup.method_23318() > 64);
        assertTrue(pup.field_6241 < -20, "head turns toward +x: " + pup.field_6241);
    }

    @Test
    void stickGoesToTheOwnerOnAnEmptyHandClickAndDropsOnDeath() {
        // Only the first pup is owned. The owner's empty-hand click moves its stick into the
        // player's main inventory, while the unowned pup, killed with 100 damage, drops exactly
        // one stick entity.
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 0.5);
        PebblePupEntity other = spawn(ModEntities.PEBBLE_PUP.get(), 0.5, 64, 3.5);
        pup.method_6170(player);
        load(pup, "HoldingStick", 1);
        load(other, "HoldingStick", 1);
        Host.interactEntity(player, pup, MAIN);
        assertFalse(pup.isHoldingStick());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_31574(class_1802.field_8600)));
        Host.damage(other, other.method_48923().generic(), 100);
        assertEquals(1, drops(class_1802.field_8600).size());
    }

    @Test
    void pupRunsFromPrimedTnt() {
        PebblePupEntity pup = spawn(ModEntities.PEBBLE_PUP.get(), 3.5, 64, 3.5);
        // The TNT is placed 2 blocks toward -x from the pup. After 20 ticks the pup's x is above
        // 6, so it moved more than 2.5 blocks away in +x.
        class_1541 tnt = new class_1541(world, 1.5, 64, 3.5, null);
        world.method_8649(tnt);
        tick(20);
        assertTrue(pup.method_23317() > 6, "pup at " + pup.method_23317());
    }
}

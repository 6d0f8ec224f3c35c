/*
 * The whistle, wind pinwheel and echo conch through the game's item use: use, use ticks with the
 * player's tick, release, cooldowns and the held item's inventory tick.
 */
package com.ixdanor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Companions here come from pet, which ties each spawned one to the player through method_6170 and
 * sets method_24346 from the sitting flag; wild ones are spawned directly and skip both calls.
 */
class InstrumentItemsTest extends GameTest {

    private <T extends class_1321> T pet(class_1299<T> type, double x, boolean sitting) {
        T pet = spawn(type, x, 64, 0);
        pet.method_6170(player);
        pet.method_24346(sitting);
        return pet;
    }

    private RustleBunEntity bun(double x, boolean sitting) {
        return pet(ModEntities.RUSTLE_BUN.get(), x, sitting);
    }

    /**
     * Holds a fresh stack in the main hand, starts using it and runs the given ticks; with 0 ticks
     * only the use call itself takes effect.
     */
    private void use(class_1792 item, int ticks) {
        hold(player, new class_1799(item));
        Host.useItem(player, class_1268.field_5808);
        tick(ticks);
    }

    /**
     * Reads the newest message; List.get(-1) throws when none has been sent, so tests call it only
     * where one is expected.
     */
    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    private boolean cooling(class_1792 item) {
        return player.method_7357().method_7904(item);
    }

    private boolean granted(String name) {
        return player.method_14236().isDone(class_2960.method_60655("mossy_hopper", name));
    }

    /**
     * Three owned buns start sitting at x 5, -5 and 30, the one at -5 also asleep, with a block
     * set at (30, 63, 0) under the far one. One tick in, none may sit or sleep, the near sitter's
     * navigation must report method_6357 false and the far bun must have moved; 12 ticks later the
     * called message counts all 3.
     */
    @Test
    void whistleTuneWakesCallsAndFetches() {
        RustleBunEntity sitter = bun(5, true), sleeper = bun(-5, true), far = bun(30, true);
        sleeper.setCompanionSleeping(true);
        world.method_8652(new class_2338(30, 63, 0), class_2246.field_10340.method_9564(), 3);
        world.field_9229.setSeed(2); // the first spot tried is (1, 64, -2)
        use(ModItems.WHISTLE.get(), 1);
        assertFalse(sitter.method_24345() || sleeper.method_24345() || sleeper.isCompanionSleeping());
        assertFalse(sitter.method_5942().method_6357());
        // The expected spot is the centre of block (1, 64, -2): 1 + 0.5 = 1.5 on x and -2 + 0.5 =
        // -1.5 on z.
        assertEquals(new class_243(1.5, 64, -1.5), far.method_19538());
        tick(12);
        assertEquals("message.mossy_hopper.whistle.called[3]", lastMessage());
    }

    /**
     * Holding for 13 ticks with no companions sends no message; after release and 5 ticks a second
     * use must not start (method_6115 false), which shows the cooldown.
     */
    @Test
    void whistleWithoutCompanionsSaysNothingAndCoolsDown() {
        use(ModItems.WHISTLE.get(), 13);
        assertTrue(player.messages.isEmpty());
        Host.releaseUse(player);
        tick(5);
        Host.useItem(player, class_1268.field_5808);
        assertFalse(player.method_6115());
    }

    /**
     * Sneaking while using the whistle makes the owned bun both sit and sleep while the unowned
     * one stays standing; the message counts 1, matching the single owned bun, and
     * starlight_lullaby is granted.
     */
    @Test
    void lullabyPutsOwnedCompanionsToSleep() {
        RustleBunEntity bun = bun(4, false), wild = spawn(ModEntities.RUSTLE_BUN.get(), -4, 64, 0);
        player.setSneaking(true);
        use(ModItems.WHISTLE.get(), 13);
        assertTrue(bun.method_24345() && bun.isCompanionSleeping() && !wild.method_24345());
        assertEquals("message.mossy_hopper.whistle.sit_all[1]", lastMessage());
        assertTrue(granted("starlight_lullaby"));
    }

    @Test
    void whistlePullsToyBallsAndCollectsNearOnes() {
        // Three blocks at x 6, y 64 to 66, raise the far ball to y 67, so it must be pulled over
        // height as well as distance.
        for (int y = 64; y <= 66; y++) world.method_8652(new class_2338(6, y, 0), class_2246.field_10340.method_9564(), 3);
        ToyBallEntity far = new ToyBallEntity(world, 6.5, 67, 0.5), near = new ToyBallEntity(world, 1, 64, 0.5);
        world.method_8649(far);
        world.method_8649(near);
        use(ModItems.WHISTLE.get(), 1);
        // After one tick the far ball at x 6.5 moves with x velocity below -0.3 while the ball at
        // x 1 is collected at once; 40 more ticks must bring the far one in too, for a stack total
        // of 2.
        assertTrue(far.method_18798().field_1352 < -0.3 && near.method_31481());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_7909() == ModItems.TOY_BALL.get()));
        assertEquals("message.mossy_hopper.whistle.ball_recalled", lastMessage());
        tick(40);
        assertTrue(far.method_31481());
        assertEquals(2, player.method_31548().main.stream().filter(s -> s.method_7909() == ModItems.TOY_BALL.get())
                .mapToInt(class_1799::getCount).sum());
    }

    /**
     * One pinwheel use with no extra ticks: the owned bun dances with 10 bounce ticks and gets
     * field_5913 plus field_5904 at amplifier 1, the wild bun does not dance, and the player gets
     * field_5904 only at amplifier 0.
     */
    @Test
    void pinwheelGustBoostsCompanionsAndLaunchesBallsInFront() {
        RustleBunEntity bun = bun(5, false), wild = spawn(ModEntities.RUSTLE_BUN.get(), -5, 64, 0);
        ToyBallEntity front = new ToyBallEntity(world, 0.5, 64, 3.5), behind = new ToyBallEntity(world, 0.5, 64, -2.5);
        world.method_8649(front);
        world.method_8649(behind);
        use(ModItems.WIND_PINWHEEL.get(), 0);
        assertTrue(bun.isDancing() && bun.getBounceTicks() == 10 && bun.method_6059(class_1294.field_5913) && !wild.isDancing());
        assertEquals(1, bun.getStatusEffect(class_1294.field_5904).getAmplifier());
        // The ball at z 3.5 lies in front and gets a z velocity of exactly 1.15, while the ball at
        // z -2.5 behind keeps the zero vector class_243.field_1353.
        assertEquals(1.15, front.method_18798().field_1350);
        assertEquals(class_243.field_1353, behind.method_18798());
        assertEquals(0, player.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertTrue(cooling(ModItems.WIND_PINWHEEL.get()));
    }

    /**
     * Merely holding the pinwheel, with no use call, gives nothing for 4 ticks; once the player
     * sprints, 4 more ticks give the awake bun field_5904 at amplifier 0, while the sitting bun
     * gets none.
     */
    @Test
    void pinwheelHeldWhileMovingKeepsAwakeCompanionsFast() {
        RustleBunEntity awake = bun(5, false), sitting = bun(-5, true);
        hold(player, new class_1799(ModItems.WIND_PINWHEEL.get()));
        tick(4);
        assertNull(awake.getStatusEffect(class_1294.field_5904));
        player.setSprinting(true);
        tick(4);
        assertEquals(0, awake.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertFalse(sitting.method_6059(class_1294.field_5904));
    }

    /**
     * Clears advancement progress so granted() reflects only this run, builds at x 3 a field_10034
     * block at y 64 with field_10382 above it, optionally fills the player's column at x 0 with
     * field_10382, and adds two sitting owned pets at x 6 and -6.
     */
    private List<class_1321> conch(boolean playerInWater, int ticks) {
        player.method_14236().progress.clear();
        for (int y = 64; y <= 65; y++) {
            world.method_8652(new class_2338(3, y, 0), (y == 64 ? class_2246.field_10034 : class_2246.field_10382).method_9564(), 3);
            if (playerInWater) world.method_8652(new class_2338(0, y, 0), class_2246.field_10382.method_9564(), 3);
        }
        List<class_1321> called = List.of(pet(ModEntities.SPLASHLET.get(), 6, true), pet(ModEntities.BOG_BUDDY.get(), -6, true));
        use(ModItems.ECHO_CONCH.get(), ticks);
        return called;
    }

    /**
     * Counts dust particles at x exactly 3.5, the centre of the x 3 column, and above y 65, over
     * the top of that column.
     */
    private long beamAtChest() {
        return world.particles.stream().filter(p -> p.id().equals("minecraft:dust") && p.x() == 3.5 && p.y() > 65).count();
    }

    /**
     * Beam particles appear after the first tick, their count holds through tick 8 and doubles on
     * tick 9, so bursts come eight ticks apart; releasing after that leaves both pets not sitting
     * with method_6357 false, and grants call_of_the_depths along with the cooldown.
     */
    @Test
    void conchBeamsEveryEightTicksUnderwaterThenReleaseCallsCompanions() {
        List<class_1321> called = conch(true, 1);
        long beam = beamAtChest();
        assertTrue(beam > 0);
        tick(7);
        assertEquals(beam, beamAtChest());
        tick(1);
        assertEquals(2 * beam, beamAtChest());
        Host.releaseUse(player);
        assertTrue(called.stream().noneMatch(p -> p.method_24345() || p.method_5942().method_6357()));
        assertTrue(granted("call_of_the_depths") && cooling(ModItems.ECHO_CONCH.get()));
    }

    /**
     * Released after 5 ticks, before the first eight-tick point, the pets stay sitting and neither
     * the advancement nor the cooldown applies.
     */
    @Test
    void conchReleasedBeforeEightTicksDoesNothing() {
        List<class_1321> called = conch(true, 5);
        Host.releaseUse(player);
        assertTrue(called.stream().allMatch(class_1321::method_24345));
        assertFalse(granted("call_of_the_depths") || cooling(ModItems.ECHO_CONCH.get()));
    }

    /**
     * Nine ticks out of water reach past both beam times of the underwater case, yet no dust may
     * appear over the column.
     */
    @Test
    void conchOutOfWaterDrawsNoBeam() {
        conch(false, 9);
        assertEquals(0, beamAtChest());
    }
}

/*
 * The toy ball through the game's paths: thrown from the item, it flies, bounces off ground and walls, rolls to
 * rest and glows; companions kick it, players pick it up, hit it or walk into it, and it lasts 24000 ticks.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

import standin.Host;

class ToyBallEntityTest extends GameTest {

    private ToyBallEntity ball() {
        // Returns the first ToyBallEntity in a box of ±50 horizontally and -70..300 vertically;
        // get(0) throws if no ball is in the box.
        return world.method_8390(ToyBallEntity.class, new net.minecraft.class_238(-50, -70, -50, 50, 300, 50), b -> true).get(0);
    }

    @Test
    void aThrownBallFliesRollsToRestAndGlows() {
        floor(-8, 24, 63);
        hold(player, new class_1799(ModItems.TOY_BALL.get(), 2));
        // Using one ball from a stack of two leaves one in the hand and spawns the ball entity
        // that ball() then finds.
        Host.useItem(player, class_1268.field_5808);
        assertEquals(1, player.method_6047().getCount());
        ToyBallEntity ball = ball();
        tick(200);
        assertTrue(ball.method_23321() > 4, "rolled to " + ball);
        // After 200 ticks it must be resting exactly on the top of layer 63, with zero velocity,
        // having travelled past z 4.
        assertEquals(64.0, ball.method_23318(), 1e-6);
        assertEquals(class_243.field_1353, ball.method_18798());
        assertTrue(ball.method_36361());
    }

    @Test
    void aFallingBallBouncesOffTheGround() {
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 4.5, 64.1, 4.5);
        // Worked bounce: a fall of 0.5 gains 0.038 in the tick before impact, and the rebound
        // keeps 0.58 of that upward, so (0.5 + 0.038) × 0.58 = 0.31204.
        ball.method_18800(0, -0.5, 0);
        tick(1);
        assertEquals((0.5 + 0.038) * 0.58, ball.method_18798().field_1351, 1e-6);
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals("minecraft:slime_block_fall")), "" + world.sounds);
    }

    @Test
    void aRollingBallBouncesOffAWallAndASlowOneStops() {
        // A block at x 6 stands in the ball's path; at 0.4 per tick it hits and must come back
        // faster than 0.1 the other way.
        world.method_8652(new class_2338(6, 64, 4), class_2246.field_10340.method_9564(), 3);
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 5.5, 64, 4.5);
        ball.method_24830(true);
        ball.method_18800(0.4, 0, 0);
        tick(1);
        assertTrue(ball.method_18798().field_1352 < -0.1, "" + ball.method_18798());

        // The second ball starts closer to the wall but moves only 0.05, and its x speed must end
        // at exactly zero, so a slow hit stops the ball instead of bouncing it.
        ToyBallEntity slow = spawn(ModEntities.TOY_BALL.get(), 5.725, 64, 4.5);
        slow.method_18800(0.05, 0, 0);
        tick(1);
        assertEquals(0.0, slow.method_18798().field_1352);
    }

    @Test
    void aCompanionRunningIntoTheBallKicksIt() {
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 4.5, 64, 4.5);
        ball.field_5974 = rolls(0.5);
        // The Petallet starts half a block from the ball, so one tick of contact is enough for a
        // kick: 0.16 upward, a sound and the Petallet's bounce animation.
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 4.5, 64, 4.0);
        tick(1);
        assertEquals(0.16, ball.method_18798().field_1351, 1e-6);
        assertTrue(ball.method_18798().method_37268() > 0.09, "" + ball.method_18798());
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals("minecraft:slime_block_place")));
        assertTrue(petallet.bounceAnimation > 0);
    }

    @Test
    void rightClickPicksTheBallUp() {
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 2.5, 64, 0.5);
        Host.interactEntity(player, ball, class_1268.field_5808);
        assertTrue(ball.method_31481());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_31574(ModItems.TOY_BALL.get())));
    }

    @Test
    void aPlayersHitKicksTheBallAlongTheLook() {
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 0.5, 64, 2.5);
        Host.attackEntity(player, ball);
        // The first hit sends the ball 0.62 along z with a lift of 0.25; a sprinting hit raises
        // the z part to 0.76, and the ball survives both hits.
        assertEquals(new class_243(0, 0.25, 0.62), ball.method_18798());
        player.setSprinting(true);
        Host.attackEntity(player, ball);
        player.setSprinting(false);
        assertEquals(0.76, ball.method_18798().field_1350, 1e-6);
        assertTrue(ball.method_5805());
    }

    @Test
    void aPlayerWalkingIntoTheBallPushesIt() {
        // The ball starts on the ground next to the player and must be pushed past z 3 within ten
        // ticks.
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 0.5, 64, 1.5);
        ball.method_24830(true);
        tick(10);
        assertTrue(ball.method_23321() > 3, "pushed to " + ball);
    }

    @Test
    void theBallDisappearsAfterADay() {
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 4.5, 64, 4.5);
        // The ball is still alive after 24000 ticks and removed on tick 24001.
        tick(24000);
        assertTrue(ball.method_5805());
        tick(1);
        assertTrue(ball.method_31481());
    }
}

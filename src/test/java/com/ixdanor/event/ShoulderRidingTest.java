/*
 * Shoulder riding through Fabric's events: riders stay seated across the vanilla drop triggers,
 * the sneak + empty-hand block click dismounts them or recalls toy balls, and riders survive the
 * player's death.
 */
package com.ixdanor.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Each test seats riders with mount, advances the world with tick and reads the left rider slot
 * through left(), where an empty string means the slot is free and a dropped rider shows up as an
 * IxdaNorEntity in the world.
 */
class ShoulderRidingTest extends ShoulderGame {
    /**
     * Matches with Class.isInstance, so entities of any subclass of the given type are counted
     * too, not only exact matches.
     */
    private long inWorld(Class<? extends class_1297> type) {
        return world.entities.stream().filter(type::isInstance).count();
    }

    /**
     * Three triggers run in turn with 25 ticks after each: a 2.0F hit through Host.damage, a block
     * set at (0, 64, 0), and a short drop onto a rebuilt floor; at the end the left slot must
     * still name the hopper and no IxdaNorEntity may stand loose in the world.
     */
    @Test
    void riderStaysSeatedThroughDropTriggers() {
        mount(ModEntities.MOSSY_HOPPER);
        tick(25);
        Host.damage(player, player.method_48923().generic(), 2.0F);
        world.method_8652(new class_2338(0, 64, 0), class_2246.field_10382.method_9564(), 3);
        tick(25);
        // Clearing every block and laying a floor at y 63 from -8 to 8 gives a known surface, so
        // placing the player at y 66 makes a short fall rather than the long one tested next.
        world.blocks.clear();
        floor(-8, 8, 63);
        player.method_5814(0.5, 66.0, 0.5);
        tick(25);
        assertEquals(18.0F, player.method_6032());
        assertEquals("mossy_hopper:mossy_hopper", left());
        assertEquals(0, inWorld(IxdaNorEntity.class));
        assertTrue(granted("shoulder_buddy"));
    }

    /**
     * A fall from y 200 over 40 ticks empties the left slot and leaves one IxdaNorEntity in the
     * world; the Petallet is then mounted into the freed slot, and the same fall keeps it seated.
     */
    @Test
    void longFallDropsRiderUnlessPetallet() {
        mount(ModEntities.MOSSY_HOPPER);
        player.method_5814(0.5, 200.0, 0.5);
        tick(40);
        assertEquals("", left());
        assertEquals(1, inWorld(IxdaNorEntity.class));

        mount(ModEntities.PETALLET);
        player.method_5814(0.5, 200.0, 0.5);
        tick(40);
        assertEquals("mossy_hopper:petallet", left());
    }

    /**
     * Waiting 15 ticks puts the click past the ten-tick window checked by the next test, where the
     * same click after only 5 ticks returns false.
     */
    @Test
    void sneakClickOnBlockDismountsBesidePlayer() {
        IxdaNorEntity hopper = mount(ModEntities.MOSSY_HOPPER);
        tick(15);
        assertTrue(sneakClickFloor().method_23665());
        assertTrue(player.method_7356().method_33133());
        // The player's box grown by 1.0 on each side finds the dismounted rider, and comparing
        // method_5667 values shows it is the same entity that was mounted.
        IxdaNorEntity dropped = world.method_18467(IxdaNorEntity.class, player.method_5829().method_1014(1.0)).get(0);
        assertEquals(hopper.method_5667(), dropped.method_5667());
    }

    @Test
    void clickWithinTenTicksOfMountingKeepsRider() {
        mount(ModEntities.MOSSY_HOPPER);
        tick(5);
        assertFalse(sneakClickFloor().method_23665());
        assertEquals("mossy_hopper:mossy_hopper", left());
    }

    /**
     * With no rider the click returns false yet acts on toy balls: the ball at x 10.5 gets a
     * negative x velocity component, while the one at (0.5, 64.5, 1.0) is removed, lands in the
     * main inventory and a ball_recalled message is sent.
     */
    @Test
    void sneakClickWithoutRiderRecallsToyBalls() {
        ToyBallEntity far = spawn(ModEntities.TOY_BALL.get(), 10.5, 64.0, 0.5);
        ToyBallEntity near = spawn(ModEntities.TOY_BALL.get(), 0.5, 64.5, 1.0);
        assertFalse(sneakClickFloor().method_23665());
        assertTrue(far.method_18798().field_1352 < 0);
        assertTrue(near.method_31481());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_7909() == ModItems.TOY_BALL.get()));
        assertTrue(player.messages.get(0).getString().contains("ball_recalled"));
    }

    /**
     * The 100.0F hit lands while two riders are seated at (6.5, 64, 6.5); method_7308 must report
     * method_33133 right after, and the hopper is taken from the world by a box query around the
     * body.
     */
    @Test
    void ridersSurviveDeathAndRejoinAfterRespawn() {
        mount(ModEntities.MOSSY_HOPPER);
        PetalletEntity petallet = mount(ModEntities.PETALLET);
        player.method_5814(6.5, 64.0, 6.5);
        tick(25);
        Host.damage(player, player.method_48923().generic(), 100.0F);
        assertTrue(player.method_7308().method_33133());
        IxdaNorEntity hopper = world.method_18467(IxdaNorEntity.class, player.method_5829().method_1014(1.0)).get(0);

        class_3222 fresh = Host.respawn(player);
        // The Petallet is looked up again by UUID after the respawn, so the checks run on whatever
        // entity the world holds under that id, while the hopper keeps the reference found before
        // the respawn.
        PetalletEntity back = (PetalletEntity) world.method_14190(petallet.method_5667());
        for (var pet : new net.minecraft.class_1321[] {hopper, back}) {
            assertEquals(fresh.method_19538(), pet.method_19538());
            assertFalse(pet.method_24345());
        }
    }
}

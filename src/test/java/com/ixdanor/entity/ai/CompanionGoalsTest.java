/*
 * The companions' own goals, run by the goal selector on world ticks: hiding from threats, dancing at a
 * playing jukebox, chasing the toy ball, playing together, riding a frog and fetching a stick.
 */
package com.ixdanor.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;

import net.minecraft.class_1294;
import net.minecraft.class_1321;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_243;
import net.minecraft.class_2619;
import net.minecraft.class_2960;
import net.minecraft.class_7102;

import org.junit.jupiter.api.Test;

class CompanionGoalsTest extends GameTest {

    private IxdaNorEntity hopper(double x, double z, boolean tamed) {
        IxdaNorEntity hopper = spawn(ModEntities.MOSSY_HOPPER.get(), x, 64, z);
        hopper.field_5974 = rolls(0.9); // no random hops on the way
        if (tamed) hopper.method_6170(player);
        return hopper;
    }

    /**
     * Tames the pet to the test player and returns the same instance, so it can wrap a spawn call
     * directly.
     */
    private <T extends class_1321> T owned(T pet) {
        pet.method_6170(player);
        return pet;
    }

    private class_2619 jukebox(int x, int z) {
        class_2338 pos = new class_2338(x, 64, z);
        // Sets the jukebox block with its field_11180 property true and then marks its song as
        // playing; dancing is later ended by setPlaying(false) alone.
        world.method_8652(pos, class_2246.field_10223.method_9564().method_11657(class_2387.field_11180, true), 3);
        class_2619 box = (class_2619) world.method_8321(pos);
        box.method_60784().setPlaying(true);
        return box;
    }

    private boolean granted(String name) {
        return player.method_14236().isDone(class_2960.method_60655("mossy_hopper", name));
    }

    @Test
    void sittingCompanionHidesBehindOwnerFromCreeper() {
        IxdaNorEntity hopper = hopper(2.5, 0.5, true);
        // The creeper is placed six blocks east of the sitting hopper, and the player, its owner,
        // stands to the west.
        hopper.method_24346(true);
        spawn(class_1548.TYPE, 8.5, 64, 0.5);
        tick(40);
        assertFalse(hopper.method_24345());
        // A negative x puts the hopper on the far side of the player from the creeper, which means
        // it had to stand up first.
        assertTrue(hopper.method_23317() < 0.0, "behind the owner, away from the creeper: " + hopper.method_23317());
    }

    @Test
    void wildCompanionFleesCreeperAtTenBlocksButNotZombie() {
        floor(-16, 16, 63);
        IxdaNorEntity hopper = hopper(-3.5, 0.5, false);
        // The zombie is ten blocks away, and the hopper must not move more than 0.01 in 20 ticks.
        class_1588 zombie = spawn(class_1588.TYPE, 6.5, 64, 0.5);
        tick(20);
        assertEquals(-3.5, hopper.method_23317(), 0.01);
        zombie.method_31472();
        spawn(class_1548.TYPE, 6.5, 64, 0.5);
        tick(40);
        // The creeper is at the same ten blocks, and now the hopper runs to past -5.5, which is
        // more than twelve blocks from it.
        assertTrue(hopper.method_23317() < -5.5, "fled past 12 blocks: " + hopper.method_23317());
    }

    @Test
    void tamedCompanionDancesAtPlayingJukeboxUntilRecordStops() {
        class_2619 box = jukebox(4, 4);
        IxdaNorEntity hopper = hopper(-4.5, 4.5, true);
        tick(60);
        assertTrue(hopper.isDancing());
        // It has to be dancing within 2.5 blocks (6.25 squared) of the jukebox centre, and
        // biome_rave must be granted.
        assertTrue(hopper.method_5649(4.5, 64, 4.5) <= 6.25);
        assertTrue(granted("biome_rave"));
        box.method_60784().setPlaying(false);
        // Two ticks after the record stops, the dance must be over.
        tick(2);
        assertFalse(hopper.isDancing());
    }

    @Test
    void companionChasesAndKicksToyBall() {
        IxdaNorEntity hopper = hopper(-5.5, 4.5, false);
        // The wild hopper starts nine blocks west of the ball, so passing x 2 shows it ran there,
        // and the ball ending past x 4 shows the hopper kicked it east.
        ToyBallEntity ball = spawn(ModEntities.TOY_BALL.get(), 3.5, 64, 4.5);
        tick(100);
        assertTrue(hopper.method_23317() > 2.0, "ran to the ball: " + hopper.method_23317());
        assertTrue(ball.method_23317() > 4.0, "kicked: " + ball.method_23317());
    }

    @Test
    void sittingCompanionIgnoresJukeboxAndBall() {
        // The playing jukebox and the ball are each four blocks from the sitting hopper, and it
        // must stay within 0.01 of where it sat.
        jukebox(4, 0);
        spawn(ModEntities.TOY_BALL.get(), -3.5, 64, 0.5);
        IxdaNorEntity hopper = hopper(0.5, 3.5, true);
        hopper.method_24346(true);
        tick(40);
        assertFalse(hopper.isDancing());
        assertEquals(0.5, hopper.method_23317(), 0.01);
        assertEquals(3.5, hopper.method_23321(), 0.01);
    }

    @Test
    void twoCompanionsPlayTogetherThenStop() {
        IxdaNorEntity a = hopper(-2.5, 4.5, false);
        IxdaNorEntity b = hopper(3.5, 4.5, false);
        // The two wild hoppers start six blocks apart; play starts within 100 ticks, and within 30
        // more they are under three blocks apart (9 squared).
        tick(100);
        assertTrue(a.isCompanionPlaying() && b.isCompanionPlaying());
        tick(30);
        assertTrue(a.method_5858(b) < 9.0, "walked together: " + a.method_5858(b));
        // Another 200 ticks must end play for both, so a play session does not last forever.
        tick(200);
        assertFalse(a.isCompanionPlaying() || b.isCompanionPlaying());
    }

    @Test
    void bogBuddyRidesAdultFrog() {
        BogBuddyEntity buddy = owned(spawn(ModEntities.BOG_BUDDY.get(), 0.5, 64, 4.5));
        // An adult frog four blocks from the tamed Bog Buddy: within 40 ticks it mounts the frog,
        // the frog gets both effects and the owner gets frog_jockey.
        class_7102 frog = spawn(class_7102.TYPE, 4.5, 64, 4.5);
        tick(40);
        assertSame(frog, buddy.method_5854());
        assertTrue(frog.method_6059(class_1294.field_5913) && frog.method_6059(class_1294.field_5904));
        assertTrue(granted("frog_jockey"));
    }

    @Test
    void wildBogBuddyGivesFrogJockeyToNearestPlayer() {
        BogBuddyEntity buddy = spawn(ModEntities.BOG_BUDDY.get(), 0.5, 64, 4.5);
        spawn(class_7102.TYPE, 4.5, 64, 4.5);
        tick(40);
        // Even a wild Bog Buddy mounts the frog, and the advancement goes to the nearest player,
        // which here is the test player.
        assertTrue(buddy.method_5765());
        assertTrue(granted("frog_jockey"));
    }

    @Test
    void pebblePupFetchesStickToOwner() {
        PebblePupEntity pup = owned(spawn(ModEntities.PEBBLE_PUP.get(), 0.5, 64, 3.5));
        // The player throws the stick, and within 120 ticks the pup must bring it back into the
        // inventory, leaving no item entity within 20 blocks.
        player.method_7328(new class_1799(class_1802.field_8600), false);
        tick(120);
        assertFalse(pup.isHoldingStick());
        assertTrue(player.method_31548().method_7379(new class_1799(class_1802.field_8600)));
        assertTrue(granted("good_boy"));
        assertTrue(world.method_8390(class_1542.class, player.method_5829().method_1014(20), e -> true).isEmpty());
    }

    @Test
    void pebblePupDropsStickTowardOwnerWithFullInventory() {
        // With every main slot full of 64 of field_20412 there is no room for the stick.
        player.method_31548().main.replaceAll(s -> new class_1799(class_1802.field_20412, 64));
        PebblePupEntity pup = owned(spawn(ModEntities.PEBBLE_PUP.get(), 0.5, 64, 4.5));
        class_1542 stick = new class_1542(world, 6.5, 64, 6.5, new class_1799(class_1802.field_8600), 0, 0, 0);
        world.method_8649(stick);
        // The loop ticks until the stick entity is gone and the pup has let go of it, for at most
        // 200 ticks.
        for (int i = 0; i < 200 && !(stick.method_31481() && !pup.isHoldingStick()); i++) tick(1);
        class_1542 drop = world.method_8390(class_1542.class, pup.method_5829().method_1014(4), e -> true).get(0);
        assertTrue(drop.method_6983().method_31574(class_1802.field_8600));
        class_243 toOwner = player.method_19538().method_1020(pup.method_19538());
        // A positive horizontal dot product between the dropped item's velocity and the vector to
        // the owner means it was tossed toward the player.
        assertTrue(drop.method_18798().field_1352 * toOwner.field_1352 + drop.method_18798().field_1350 * toOwner.field_1350 > 0);
    }
}

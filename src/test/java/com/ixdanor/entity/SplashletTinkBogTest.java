/*
 * The Splashlet's, the Amethyst Tink's and the Bog Buddy's own behaviours, reached through world ticks, player
 * clicks and damage: drying out, swimming, sitting still, the bucket, food, the chest echo, the crystal shield,
 * resonance, the Tink's sleep rule and the Bog Buddy's gift of Dolphin's Grace.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import standin.Host;

class SplashletTinkBogTest extends GameTest {
    /**
     * Every click in these tests uses this hand, so results never depend on the off hand.
     */
    private static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Fills every block from x and z -8..8 and from y 64 up to top inclusive with field_10382's
     * default state (flag 3), so water(66) gives three layers and water(65) gives two.
     */
    void water(int top) {
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                for (int y = 64; y <= top; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10382.method_9564(), 3);
    }

    /**
     * Counts recorded sounds whose registry id matches and whose extra list holds this pitch as
     * its third element; the match uses boxed equals, so the pitch must be exactly the same float,
     * with no tolerance.
     */
    long played(class_3414 sound, float pitch) {
        String id = class_7923.field_41172.method_10221(sound).toString();
        return world.sounds.stream().filter(s -> s.id().equals(id) && ((List<?>) s.extra()).get(2).equals(pitch)).count();
    }

    @Test
    void splashletOutOfWaterDriesOutAndRainRefillsIt() {
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 3.5, 64, 3.5);
        // Out of water the counter drops one per tick, so ten ticks take it from 300, the value
        // rain restores at the end, to 290.
        tick(10);
        assertEquals(290, splashlet.method_5669());
        // At -19 one more tick is enough to reach the drying damage, which takes health from 10 to
        // 9.
        splashlet.method_5855(-19);
        tick(1);
        assertEquals(9.0f, splashlet.method_6032(), 1e-4);
        // Rain refills the counter to the full 300 within a single tick, even though the Splashlet
        // is still on dry ground.
        world.raining = true;
        tick(1);
        assertEquals(300, splashlet.method_5669());
    }

    @Test
    void tamedSplashletSwimsAfterItsOwner() {
        water(66);
        // It starts seven blocks east of the owner in the water, and 60 ticks must bring it within
        // 1.6 blocks (the squared bound is 2.56) while it stays in water.
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 7.5, 65, 0.5);
        splashlet.method_6170(player);
        tick(60);
        assertTrue(splashlet.method_5858(player) < 1.6 * 1.6, "at " + splashlet.method_19538());
        assertTrue(splashlet.method_5799());
    }

    @Test
    void sittingSplashletDoesNotMove() {
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 3.5, 64, 0.5);
        splashlet.method_6170(player);
        // An empty-handed click by the owner makes it sit, and isSplashletSleeping is the flag
        // that sitting sets.
        Host.interactEntity(player, splashlet, MAIN);
        assertTrue(splashlet.isSplashletSleeping());
        // A push of 0.5 per tick along x would move it well past 3.5 in five ticks, so the exact
        // 1e-9 check shows that sitting cancels motion.
        splashlet.method_18800(0.5, 0, 0);
        tick(5);
        assertEquals(3.5, splashlet.method_23317(), 1e-9);
    }

    @Test
    void bucketTakesTheSplashletWithItsData() {
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 3.5, 64, 0.5);
        splashlet.method_5665(class_2561.method_43470("Bubbles"));
        hold(player, new class_1799(class_1802.field_8705));
        // The click with field_8705 removes the entity and puts SPLASHLET_BUCKET in the hand,
        // carrying Owner, Tame, a Health of 10 and the custom name, and it grants pocket_ocean.
        Host.interactEntity(player, splashlet, MAIN);
        assertTrue(splashlet.method_31481());
        class_1799 bucket = player.method_6047();
        assertTrue(bucket.method_31574(ModItems.SPLASHLET_BUCKET.get()));
        class_2487 data = bucket.method_57824(class_9334.field_49628).method_57461();
        assertEquals(player.method_5667(), data.method_25926("Owner"));
        assertTrue(data.method_10577("Tame"));
        assertEquals(10.0f, data.method_10583("Health"));
        assertEquals("Bubbles", bucket.method_57824(class_9334.field_49631).getString());
        assertTrue(player.method_14236().isDone(class_2960.method_60655("mossy_hopper", "pocket_ocean")));

        SplashletEntity second = spawn(ModEntities.SPLASHLET.get(), 0.5, 64, 3.5);
        // With a stack of two only one is used, so the count goes from 2 to 1 and the filled
        // bucket goes into the main inventory rather than the hand.
        hold(player, new class_1799(class_1802.field_8550, 2));
        Host.interactEntity(player, second, MAIN);
        assertEquals(1, player.method_6047().getCount());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_31574(ModItems.SPLASHLET_BUCKET.get())));
    }

    @Test
    void seagrassTamesThenHealsASplashlet() {
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 3.5, 64, 0.5);
        // With every roll fixed at 0.0 the first feed always tames, so the test never depends on
        // chance.
        splashlet.field_5974 = rolls(0.0);
        hold(player, new class_1799(class_1802.field_8158, 3));
        Host.interactEntity(player, splashlet, MAIN);
        assertTrue(splashlet.method_6171(player));
        // The 5 damage leaves 5 of 10 health; the second feed heals 3 to reach 8, and each feed
        // uses one of the three seagrass, leaving 1.
        Host.damage(splashlet, splashlet.method_48923().generic(), 5);
        Host.interactEntity(player, splashlet, MAIN);
        assertEquals(8.0f, splashlet.method_6032(), 1e-4);
        assertEquals(1, player.method_6047().getCount());
    }

    @Test
    void swimmingSplashletEchoesAnUnderwaterChest() {
        water(66);
        // The chest sits at the bottom of the water, about three blocks from the Splashlet, and
        // the particle check below looks inside its block cell, from 5 to 6 on x and z and from 64
        // to 65 on y.
        world.method_8652(new class_2338(5, 64, 5), class_2246.field_10034.method_9564(), 3);
        SplashletEntity splashlet = spawn(ModEntities.SPLASHLET.get(), 2.5, 65, 2.5);
        splashlet.field_5974 = rolls(0.9);
        tick(120);
        // Exactly one pop at pitch 1.5 in 120 ticks means the echo fires once and does not repeat
        // on every tick.
        assertEquals(1, played(ModSounds.SPLASHLET_POP.get(), 1.5f));
        assertTrue(world.particles.stream().anyMatch(p -> p.x() > 5 && p.x() < 6 && p.y() > 64 && p.y() < 65 && p.z() > 5 && p.z() < 6));
    }

    @Test
    void tinkShieldsFromANearbyHostile() {
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 3.5, 64, 3.5);
        // The creeper starts four blocks east, close enough to raise the shield within ten ticks.
        class_1548 creeper = spawn(class_1548.TYPE, 7.5, 64, 3.5);
        tick(10);
        assertTrue(tink.isShielding());
        double x = tink.method_23317();
        float yaw = tink.method_36454();
        // Once the creeper is moved to 0.3 blocks away, the shielding Tink must keep its exact x
        // and yaw, while the creeper must end farther away than where it was placed.
        creeper.method_5814(x + 0.3, 64, 3.5);
        tick(5);
        assertEquals(x, tink.method_23317(), 1e-9);
        assertEquals(yaw, tink.method_36454());
        assertTrue(creeper.method_23317() > x + 0.3);
    }

    @Test
    void hitWakesAndShieldsTheTinkExceptFromItsOwnerOrAKill() {
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 3.5, 64, 3.5);
        class_2487 nbt = tink.method_5647(new class_2487());
        // Sleep is set by writing the entity to NBT, setting IsSleeping and reading it back in.
        nbt.method_10556("IsSleeping", true);
        tink.method_5651(nbt);
        Host.damage(tink, tink.method_48923().playerAttack(player), 10);
        assertFalse(tink.isTinkSleeping());
        assertTrue(tink.isShielding());
        // The two unshielded Tinks below end at 4.0 after the same 10 damage, so they start at 14;
        // this one, woken and shielded by the hit, loses only 1.5 and ends at 12.5.
        assertEquals(12.5f, tink.method_6032(), 1e-4);

        AmethystTinkEntity pet = spawn(ModEntities.AMETHYST_TINK.get(), 0.5, 64, 3.5);
        pet.method_6170(player);
        // A hit from its own owner and a genericKill source each land in full and raise no shield.
        Host.damage(pet, pet.method_48923().playerAttack(player), 10);
        AmethystTinkEntity doomed = spawn(ModEntities.AMETHYST_TINK.get(), 3.5, 64, 0.5);
        Host.damage(doomed, doomed.method_48923().genericKill(), 10);
        assertEquals(4.0f, pet.method_6032(), 1e-4);
        assertEquals(4.0f, doomed.method_6032(), 1e-4);
        assertFalse(pet.isShielding() || doomed.isShielding());
    }

    @Test
    void tinkResonatesOnAmethyst() {
        // The field_27159 block lies directly under the Tink's feet.
        world.method_8652(new class_2338(3, 63, 3), class_2246.field_27159.method_9564(), 3);
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 3.5, 64, 3.5);
        tink.field_5974 = rolls(0.9);
        // No chime after 119 ticks and exactly one on the 120th pins the resonance to the 120th
        // tick, not to some earlier one.
        tick(119);
        String id = class_7923.field_41172.method_10221(class_3417.field_43154).toString();
        assertFalse(world.sounds.stream().anyMatch(s -> s.id().equals(id)));
        tick(1);
        assertEquals(1, world.sounds.stream().filter(s -> s.id().equals(id)).count());
    }

    @Test
    void tinkSleepsAtNightInTheDarkUnlessAPlayerIsClose() {
        // Time 14000 is night, and no light is added near the Tink.
        world.time = 14000;
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 3.5, 64, 3.5);
        tink.field_5974 = rolls(0.9);
        tick(40);
        assertTrue(tink.isTinkSleeping());
        // The player is moved to 1.5 blocks from the Tink, and within 40 ticks that wakes it.
        player.method_5814(3.5, 64, 2.0);
        tick(40);
        assertFalse(tink.isTinkSleeping());
    }

    @Test
    void bogBuddyGivesItsSwimmingOwnerDolphinsGrace() {
        water(65);
        BogBuddyEntity bog = spawn(ModEntities.BOG_BUDDY.get(), 3.5, 64, 3.5);
        bog.method_6170(player);
        // No effect after 19 ticks and the effect on the 20th pin the grant to the 20th tick.
        tick(19);
        assertFalse(player.method_6059(class_1294.field_5900));
        tick(1);
        assertNotNull(player.getStatusEffect(class_1294.field_5900));
    }
}

/*
 * Snowball hits through SnowballMixin: the player throws by using the item, world ticks fly the
 * snowball into a mob, a block or a Snow Puff, and the mixin hands the hit to ShoulderEventHandler.
 */
package com.ixdanor.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Recorded;

/**
 * Each test throws through throwAt, which returns only after the snowball entity is gone, so every
 * assertion after it reads the state left by a finished hit.
 */
class SnowballHitTest extends GameTest {

    /**
     * The id string of the sound in class_3417.field_15081, compared with each recorded sound's id
     * to find the hit sound.
     */
    private static final String GLASS = class_3417.field_15081.method_14833().toString();

    /** Aims the player at a point, throws the held item and ticks until the snowball is gone. */
    private class_1680 throwAt(class_1792 item, double x, double y, double z) {
        // Offsets from the player's method_23317, method_23320 and method_23321 values to the
        // target, used to turn the player toward it.
        double dx = x - player.method_23317(), dy = y - player.method_23320(), dz = z - player.method_23321();
        // Yaw is atan2(-dx, dz) in degrees: a target along +z (dx 0, dz 4) gives 0, and one along
        // +x (dx 4, dz 0) gives atan2(-4, 0) = -90.
        player.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        // Pitch is the negated elevation angle, so targets above give negative values: a target 1
        // higher at horizontal distance 4 gives -atan(0.25), about -14.04 degrees.
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        player.field_5974 = rolls(0.5);
        hold(player, new class_1799(item));
        Host.useItem(player, class_1268.field_5808);
        // Picks the first class_1680 in the entity list; orElseThrow fails the test when the use
        // spawned none.
        class_1680 ball = (class_1680) world.entities.stream().filter(e -> e instanceof class_1680).findFirst().orElseThrow();
        // At most 20 ticks run, stopping as soon as the ball reports method_31481; a ball still
        // present after that fails the assertion below instead of looping on.
        for (int i = 0; i < 20 && !ball.method_31481(); i++) tick(1);
        assertTrue(ball.method_31481());
        return ball;
    }

    private boolean frostCrafter() {
        return player.method_14236().isDone(class_2960.method_60655("mossy_hopper", "frost_crafter"));
    }

    /**
     * Counts dropped item entities holding frost snowballs, which lets the Snow Puff tests tell a
     * refrosted drop from none.
     */
    private long frostDrops() {
        return world.entities.stream().filter(e -> e instanceof class_1542 i
                && i.method_6983().method_31574(ModItems.FROST_SNOWBALL.get())).count();
    }

    /**
     * Aimed at y 65 over the creeper spawned at y 64, same x and z. The hit must cost exactly 3.0
     * health within 1e-4, record the player as attacker, apply field_5909 at amplifier 1 for 60,
     * leave method_32312 at 140 or more, play the GLASS sound with a snowflake burst whose extra
     * is 20, and leave no snowball.
     */
    @Test
    void frostSnowballHitsMob() {
        class_1548 creeper = spawn(class_1548.TYPE, 0.5, 64, 4.5);
        float health = creeper.method_6032();
        throwAt(ModItems.FROST_SNOWBALL.get(), 0.5, 65, 4.5);
        assertEquals(health - 3.0f, creeper.method_6032(), 1e-4);
        assertEquals(player, creeper.getAttacker());
        class_1293 slowness = creeper.getStatusEffect(class_1294.field_5909);
        assertEquals(1, slowness.getAmplifier());
        assertEquals(60, slowness.getDuration());
        assertTrue(creeper.method_32312() >= 140);
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals(GLASS)));
        assertTrue(world.particles.stream().anyMatch(p -> p.id().equals("minecraft:snowflake") && p.extra().equals(20)));
        assertFalse(world.entities.stream().anyMatch(e -> e instanceof class_1680));
    }

    @Test
    void frostSnowballHitsBlock() {
        // A column of four blocks at x 0, z 4, from y 64 to 67, stands in front of the player, so
        // a level throw at eye height toward z 4.0 must strike its face.
        for (int y = 64; y <= 67; y++) world.method_8652(new class_2338(0, y, 4), class_2246.field_10340.method_9564(), 3);
        class_1680 ball = throwAt(ModItems.FROST_SNOWBALL.get(), 0.5, player.method_23320(), 4.0);
        Recorded burst = world.particles.stream().filter(p -> p.id().equals("minecraft:snowflake")).findFirst().orElseThrow();
        // A block hit bursts with extra 15 where a mob hit uses 20; the burst z equals the ball's
        // method_23321 value and lies on the thrower's side of the face at z 4, between 2.5 and
        // 4.0.
        assertEquals(15, burst.extra());
        assertEquals(ball.method_23321(), burst.z(), 1e-9);
        assertTrue(burst.z() > 2.5 && burst.z() < 4.0);
        // The GLASS sound must be played at the same y and z as the burst.
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals(GLASS) && s.z() == burst.z() && s.y() == burst.y()));
    }

    /**
     * A plain snowball (class_1802.field_8543) aimed 0.3 above the puff's spawn y must leave it
     * unhurt, with hurtTime 0 and health unchanged, drop one frost snowball above it within 0.5 in
     * z with z velocity below -0.2, back against the +z throw, and grant frost_crafter.
     */
    @Test
    void plainSnowballOnSnowPuffMakesFrostSnowball() {
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 0.5, 64, 4.5);
        float health = puff.method_6032();
        throwAt(class_1802.field_8543, 0.5, 64.3, 4.5);
        assertEquals(0, puff.hurtTime);
        assertEquals(health, puff.method_6032());
        class_1542 drop = (class_1542) world.entities.stream().filter(e -> e instanceof class_1542).findFirst().orElseThrow();
        assertTrue(drop.method_6983().method_31574(ModItems.FROST_SNOWBALL.get()));
        assertTrue(Math.abs(drop.method_23321() - puff.method_23321()) < 0.5 && drop.method_23318() > puff.method_23318());
        assertTrue(drop.method_18798().field_1350 < -0.2);
        assertTrue(frostCrafter());
    }

    /**
     * A frost snowball instead takes the mob path: the puff loses 3.0 health and neither a frost
     * snowball drop nor frost_crafter progress appears.
     */
    @Test
    void frostSnowballOnSnowPuffIsNotRefrosted() {
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 0.5, 64, 4.5);
        float health = puff.method_6032();
        throwAt(ModItems.FROST_SNOWBALL.get(), 0.5, 64.3, 4.5);
        assertEquals(health - 3.0f, puff.method_6032(), 1e-4);
        assertEquals(0, frostDrops());
        assertFalse(frostCrafter());
    }
}

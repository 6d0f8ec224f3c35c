/*
 * Companions drawn: a frame of the stand-in client draws each companion of the client world through
 * its registered renderer, with its texture, sleep texture and hidden legs, dance sway, baby scale,
 * the Mossy Hopper's glow layer, the Amethyst Tink's crystal shell and the rolled toy ball.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;

import net.minecraft.class_1297;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import standin.Client;

class CompanionRenderTest extends ClientGameTest {

    /**
     * Returns the first draw of the named part; orElseThrow fails the test when the part was not
     * drawn at all.
     */
    private static Client.Draw part(class_1297 entity, String name) {
        return drawsOf(entity).stream().filter(d -> d.part().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void hopperDrawnWithItsTextureAndGlowLayer() {
        IxdaNorEntity hopper = spawnClient(ModEntities.MOSSY_HOPPER.get(), 2.5, 64, 0.5);
        Client.frame();
        // The base texture covers the legs when awake, unlike the sleeping case below.
        assertTrue(withTexture(hopper, "mossy_hopper").stream().anyMatch(d -> d.part().equals("leg_front_left")));
        assertFalse(withTexture(hopper, "mossy_hopper_glow").isEmpty());
        // Every glow draw must use the eyes layer and the fixed light 0xF00000 rather than the
        // light passed from the world.
        assertTrue(withTexture(hopper, "mossy_hopper_glow").stream()
                .allMatch(d -> d.layer().name.equals("eyes") && d.light() == 0xF00000));
    }

    @Test
    void sleepingHopperUsesSleepTextureAndHidesLegs() {
        IxdaNorEntity hopper = spawnClient(ModEntities.MOSSY_HOPPER.get(), 2.5, 64, 0.5);
        hopper.setCompanionSleeping(true);
        Client.frame();
        assertFalse(withTexture(hopper, "mossy_hopper_sleep").isEmpty());
        assertTrue(withTexture(hopper, "mossy_hopper").isEmpty());
        // Asleep, the sleep texture replaces the base one entirely and no part whose name starts
        // with leg is drawn.
        assertTrue(drawsOf(hopper).stream().noneMatch(d -> d.part().startsWith("leg")));
    }

    @Test
    void dancingHopperSwaysItsBody() {
        IxdaNorEntity still = spawnClient(ModEntities.MOSSY_HOPPER.get(), 2.5, 64, 0.5);
        IxdaNorEntity dancer = spawnClient(ModEntities.MOSSY_HOPPER.get(), -2.5, 64, 0.5);
        dancer.setDancing(true);
        // Both hoppers are drawn in one frame, so they share the same time and only the dancing
        // flag differs.
        Client.frame();
        assertEquals(0.0F, part(still, "body").rotation().z);
        // The still body's z rotation must be exactly zero, while the dancer's must move past 0.01
        // either way.
        assertTrue(Math.abs(part(dancer, "body").rotation().z) > 0.01F);
    }

    @Test
    void babyDrawnAtHalfSize() {
        IxdaNorEntity adult = spawnClient(ModEntities.MOSSY_HOPPER.get(), 2.5, 64, 0.5);
        IxdaNorEntity baby = spawnClient(ModEntities.MOSSY_HOPPER.get(), -2.5, 64, 0.5);
        baby.setBaby(true);
        Client.frame();
        float adultScale = part(adult, "body").pose().getScale(new Vector3f()).y;
        // Comparing with the adult's scale keeps the test independent of the adult's actual size;
        // the baby must be half of it within 1e-4.
        assertEquals(adultScale / 2, part(baby, "body").pose().getScale(new Vector3f()).y, 1e-4);
    }

    @Test
    void shieldingTinkDrawsCrystalShell() {
        AmethystTinkEntity tink = spawnClient(ModEntities.AMETHYST_TINK.get(), 2.5, 64, 0.5);
        Client.frame();
        // The shell is drawn only once shielding is on, so the first frame must not contain it.
        assertTrue(drawsOf(tink).stream().noneMatch(d -> d.part().equals("crystal_shell")));
        tink.setShielding(true);
        Client.frame();
        Client.Draw shell = part(tink, "crystal_shell");
        assertEquals("entity_translucent", shell.layer().name);
        assertEquals("textures/entity/amethyst_tink.png", shell.layer().texture.getPath());
        // A shielding tink is drawn with its sleep texture as well.
        assertFalse(withTexture(tink, "amethyst_tink_sleep").isEmpty());
    }

    @Test
    void toyBallTurnedToItsYawAndRolled() {
        ToyBallEntity ball = spawnClient(ModEntities.TOY_BALL.get(), 2.5, 64, 0.5);
        // Placed again after spawning to set yaw 90, since spawnClient always places with zero
        // yaw.
        ball.method_5808(2.5, 64, 0.5, 90.0F, 0.0F);
        ball.prevRollAngle = 30.0F;
        ball.rollAngle = 40.0F;
        Client.frame();
        Client.Draw draw = part(ball, "ball");
        assertEquals("textures/entity/toy_ball.png", draw.layer().texture.getPath());
        // Heading -x at yaw 90: the ball's top has rolled 40 degrees toward it.
        Vector3f top = draw.pose().transformDirection(new Vector3f(0, 1, 0));
        assertEquals(-Math.sin(Math.toRadians(40)), top.x, 1e-4);
        // Roll is blended from 30 to 40 and the expected 40 follows only from a partial tick of
        // 1.0 in the frame; the up vector turned 40 degrees about x is (0, cos 40, sin 40), and
        // turning that by -90 about y moves z into -x, giving (-sin 40, cos 40, 0).
        assertEquals(Math.cos(Math.toRadians(40)), top.y, 1e-4);
    }
}

/*
 * Shoulder layers: the player renderer's feature layers draw each companion carried in a shoulder
 * compound at that shoulder, with its sleep texture, the Splashlet's bubble helm, and for an
 * invisible wearer only the translucent Rustle Bun of the stealth perk.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import standin.Client;

class ShoulderLayerTest extends ClientGameTest {

    private static double meanX(List<Client.Draw> draws) {
        return draws.stream().mapToDouble(d -> d.pose().m30()).average().orElseThrow();
    }

    @Test
    void companionDrawnAtItsShoulderOnly() {
        me.method_7273(shoulder("snow_puff"));
        Client.frame();
        List<Client.Draw> left = withTexture(me, "snow_puff");
        assertFalse(left.isEmpty());
        assertTrue(meanX(left) > 0.2);

        me.method_7273(new class_2487());
        me.method_7345(shoulder("snow_puff"));
        Client.frame();
        assertEquals(left.size(), withTexture(me, "snow_puff").size());
        assertTrue(meanX(withTexture(me, "snow_puff")) < -0.2);
    }

    @Test
    void sleepingShoulderCompanionUsesSleepTexture() {
        class_2487 tag = shoulder("pebble_pup");
        tag.method_10556("IsSleeping", true);
        me.method_7345(tag);
        Client.frame();
        assertFalse(withTexture(me, "pebble_pup_sleep").isEmpty());
        assertTrue(withTexture(me, "pebble_pup").isEmpty());
    }

    @Test
    void splashletRiderAlsoWearsBubbleHelm() {
        me.method_7345(shoulder("splashlet"));
        Client.frame();
        assertFalse(withTexture(me, "splashlet").isEmpty());
        // One bubble over the Splashlet and one helm around the head.
        assertEquals(2, withTexture(me, "bubble_helm").size());
    }

    @Test
    void invisibleWearerShowsOnlyTranslucentRustleBun() {
        class_746 wearer = new class_746(clientWorld);
        wearer.method_5808(2.5, 64, 0.5, 0.0F, 0.0F);
        clientWorld.method_8649(wearer);
        wearer.method_7273(shoulder("rustle_bun"));
        wearer.method_7345(shoulder("splashlet"));
        wearer.setInvisible(true);
        Client.frame();
        assertTrue(drawsOf(wearer).isEmpty());

        // A spectator still sees the invisible wearer, and the bun in its stealth look.
        me.spectator = true;
        Client.frame();
        List<Client.Draw> bun = withTexture(wearer, "rustle_bun");
        assertFalse(bun.isEmpty());
        assertTrue(bun.stream().allMatch(d -> d.layer().name.equals("item_entity_translucent_cull") && d.color() == 0x55FFFFFF));
        assertTrue(withTexture(wearer, "splashlet").isEmpty());
        assertTrue(withTexture(wearer, "bubble_helm").isEmpty());
    }
}

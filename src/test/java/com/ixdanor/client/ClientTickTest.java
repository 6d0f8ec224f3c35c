/*
 * Client powder-snow walk: each client tick hands the local player to the Snow Puff perk, which keeps
 * a rider in powder snow from sinking or freezing; a paused client skips it.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import standin.Client;

class ClientTickTest extends ClientGameTest {

    private void sinkingInPowderSnow() {
        me.method_7273(shoulder("snow_puff"));
        clientWorld.method_8652(new class_2338(0, 64, 0), class_2246.field_27879.method_9564(), 3);
        me.method_18800(0.1, -0.3, 0);
        me.method_32317(40);
    }

    @Test
    void snowPuffRiderWalksOnPowderSnow() {
        sinkingInPowderSnow();
        Client.tick();
        assertEquals(0.05, me.method_18798().field_1351, 1e-9);
        assertEquals(0.1, me.method_18798().field_1352, 1e-9);
        assertEquals(0, me.method_32312());
    }

    @Test
    void pausedClientLeavesThePlayerAlone() {
        sinkingInPowderSnow();
        mc.paused = true;
        Client.tick();
        assertEquals(-0.3, me.method_18798().field_1351, 1e-9);
        assertEquals(40, me.method_32312());
    }
}

/*
 * Cooldown HUD: the mod's HUD callback draws one badge per ability companion on a shoulder, with the
 * time left and a partly filled bar while cooling down, the ready text after, and nothing in
 * creative, with the HUD hidden or with the option off.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.config.ModConfig;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import standin.Client;

class CooldownHudTest extends ClientGameTest {

    private void snowPuffCoolingUntil(long end) {
        class_2487 tag = shoulder("snow_puff");
        tag.method_10544("AbilityCooldownEnd", end);
        me.method_7273(tag);
    }

    @Test
    void coolingSnowPuffShowsTimeLeftAndPartlyFilledBar() {
        snowPuffCoolingUntil(clientWorld.time + 1250);
        Client.frame();
        assertEquals(List.of("1:03"), Client.hud.texts.stream().map(class_332.Text::text).toList());
        // The bar's track is 31 pixels wide; the fill covers the part of the cooldown that has passed.
        assertTrue(Client.hud.fills.stream().anyMatch(f -> f.y2() - f.y1() == 2 && f.x2() - f.x1() > 0 && f.x2() - f.x1() < 31));
    }

    @Test
    void readySnowPuffShowsReadyText() {
        snowPuffCoolingUntil(clientWorld.time - 1);
        Client.frame();
        assertEquals(List.of("hud.mossy_hopper.ready"), Client.hud.texts.stream().map(class_332.Text::text).toList());
    }

    @Test
    void nothingDrawnInCreativeWithHudHiddenOrOptionOff() {
        snowPuffCoolingUntil(clientWorld.time + 1250);
        me.method_31549().field_7477 = true;
        Client.frame();
        assertTrue(Client.hud.fills.isEmpty() && Client.hud.texts.isEmpty());

        me.method_31549().field_7477 = false;
        mc.field_1690.field_1842 = true;
        Client.frame();
        assertTrue(Client.hud.fills.isEmpty() && Client.hud.texts.isEmpty());

        mc.field_1690.field_1842 = false;
        ModConfig.get().enableShoulderCooldownHud = false;
        try {
            Client.frame();
            assertTrue(Client.hud.fills.isEmpty() && Client.hud.texts.isEmpty());
        } finally {
            ModConfig.get().enableShoulderCooldownHud = true;
        }
    }
}

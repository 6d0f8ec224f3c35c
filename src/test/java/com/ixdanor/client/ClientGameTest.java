/*
 * Base of the client tests: on top of the booted game, gives each test the stand-in client's own world
 * cleared around its player, and helpers to spawn there, put a companion on a shoulder and read what
 * a frame drew.
 */
package com.ixdanor.client;

import com.ixdanor.GameTest;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;

import standin.Client;

abstract class ClientGameTest extends GameTest {
    protected class_310 mc;
    protected class_638 clientWorld;
    protected class_746 me;

    @BeforeEach
    void resetClient() {
        // The client world and its player are separate from the server world and player cleared in
        // GameTest, so they need their own reset.
        mc = class_310.method_1551();
        clientWorld = mc.field_1687;
        me = mc.field_1724;
        // Only the local player survives, so entities from earlier client tests are not drawn
        // again.
        clientWorld.entities.removeIf(e -> e != me);
        clientWorld.blocks.clear();
        clientWorld.time = 1000;
        me.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        me.method_18800(0, 0, 0);
        me.setInvisible(false);
        me.setSneaking(false);
        // ShoulderLayerTest turns spectator on, and CooldownHudTest hides the HUD with field_1842;
        // both are reset here so later tests start with them off.
        me.spectator = false;
        me.method_32317(0);
        me.clearActiveItem();
        me.method_31548().main.replaceAll(s -> class_1799.field_8037);
        me.method_31548().offHand = class_1799.field_8037;
        me.method_31549().field_7477 = false;
        me.method_7273(new class_2487());
        me.method_7345(new class_2487());
        mc.field_1690.field_1842 = false;
        // ClientTickTest pauses the client; left paused, the client tick would skip the player in
        // later tests.
        mc.paused = false;
    }

    /**
     * Same steps as spawn in GameTest but into the client world, so the frame draws it while the
     * server never sees it.
     */
    protected <T extends class_1297> T spawnClient(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(clientWorld);
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        clientWorld.method_8649(entity);
        return entity;
    }

    protected static class_2487 shoulder(String species) {
        // The tag carries only the id mossy_hopper:<species>; tests add keys such as
        // AbilityCooldownEnd or IsSleeping to it before handing it to the player.
        class_2487 tag = new class_2487();
        tag.method_10582("id", "mossy_hopper:" + species);
        return tag;
    }

    protected static List<Client.Draw> drawsOf(class_1297 entity) {
        // Filters by identity, so shoulder companions drawn by the player's feature layers are
        // counted under the player entity.
        return Client.draws.stream().filter(d -> d.entity() == entity).collect(Collectors.toList());
    }

    protected static List<Client.Draw> withTexture(class_1297 entity, String texture) {
        // The path is compared exactly, so snow_puff matches textures/entity/snow_puff.png but
        // mossy_hopper never matches mossy_hopper_glow.
        return drawsOf(entity).stream().filter(d -> d.layer().texture.getPath().equals("textures/entity/" + texture + ".png"))
                .collect(Collectors.toList());
    }
}

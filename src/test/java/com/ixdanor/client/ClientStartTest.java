/*
 * The client start: after the launcher ran the client entrypoint, the stand-in client holds the mod's
 * renderers, model layers, player feature layers, HUD callback, item properties and client tick.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1007;
import net.minecraft.class_5272;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Client;

class ClientStartTest extends ClientGameTest {

    @Test
    void clientStartRegistersRenderersLayersHudPredicatesAndTick() {
        // The ten renderers match the ten mod entity types that StartTest counts, so each of them
        // has one.
        assertEquals(10, Client.renderers.keySet().stream()
                .filter(t -> class_7923.field_41177.method_10221(t).getNamespace().equals("mossy_hopper")).count());
        // Counts model layers in the mod namespace across the whole layer registry.
        assertEquals(11, EntityModelLayerRegistry.LAYERS.keySet().stream()
                .filter(l -> l.id().getNamespace().equals("mossy_hopper")).count());
        assertEquals(2, Client.playerRenderers.size());
        for (class_1007 renderer : Client.playerRenderers.values()) {
            // Both player renderers must carry the same ten feature layers, recognised by the
            // package prefix of their classes.
            assertEquals(10, renderer.features.stream().filter(f -> f.getClass().getName().startsWith("com.ixdanor.")).count());
        }
        // Exactly one listener each, so registering the HUD callback or tick handler twice fails
        // the test.
        assertEquals(1, HudRenderCallback.EVENT.listenerCount());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listenerCount());
        // Sums the properties of every mod item, so six is a total across items, not a count of
        // items.
        assertEquals(6, class_5272.PROVIDERS.entrySet().stream()
                .filter(e -> class_7923.field_41178.method_10221(e.getKey()).getNamespace().equals("mossy_hopper"))
                .mapToInt(e -> e.getValue().size()).sum());
    }
}

/*
 * Item model properties as the frame's item drawing reads them: the whistle's playing only for the
 * stack its holder is using and never in the GUI, the basket's spirit from the captured species, and
 * in_hand 1.0 in hand but 0.0 in the GUI.
 */
package com.ixdanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

import standin.Client;
import standin.Host;

class ItemPredicateTest extends ClientGameTest {

    /**
     * Finds the first recorded item draw of this exact stack object with the given GUI flag, then
     * the property whose id path is name; either lookup throws if nothing matches.
     */
    private static float property(class_1799 stack, boolean gui, String name) {
        return Client.items.stream().filter(i -> i.stack() == stack && i.gui() == gui).findFirst().orElseThrow()
                .properties().entrySet().stream().filter(e -> e.getKey().getPath().equals(name)).findFirst().orElseThrow().getValue();
    }

    @Test
    void whistlePlayingOnlyForTheStackInUseAndNeverInGui() {
        class_1799 whistle = new class_1799(ModItems.WHISTLE.get());
        // A second stack of the same item, so the test tells stacks apart by identity and not by
        // item.
        class_1799 copy = new class_1799(ModItems.WHISTLE.get());
        hold(me, whistle);
        me.method_6122(class_1268.field_5810, copy);
        // Only the main-hand whistle is used; the copy in the other hand stays idle.
        Host.useItem(me, class_1268.field_5808);
        Client.frame();
        assertEquals(1.0F, property(whistle, false, "playing"));
        assertEquals(1.0F, property(whistle, false, "tooting"));
        assertEquals(0.0F, property(copy, false, "playing"));
        // The same used stack reads 0.0 in the GUI, where DrawContextMixin raises
        // RENDERING_GUI_ITEM.
        assertEquals(0.0F, property(whistle, true, "playing"));
    }

    @Test
    void basketSpiritFollowsCapturedSpecies() {
        class_1799 empty = new class_1799(ModItems.COMPANION_BASKET.get());
        hold(player, new class_1799(ModItems.COMPANION_BASKET.get()));
        Host.interactEntity(player, spawn(ModEntities.SNOW_PUFF.get(), 1.5, 64, 0.5), class_1268.field_5808);
        // The basket is filled on the server with the server player, then that stack is handed to
        // the client player, so the captured species travels in the stack itself.
        class_1799 captured = player.method_6047();
        hold(me, captured);
        me.method_6122(class_1268.field_5810, empty);
        Client.frame();
        assertEquals(0.35F, property(captured, false, "spirit"));
        // A Snow Puff gives 0.35, and a basket with nothing captured gives 0.0.
        assertEquals(0.0F, property(empty, false, "spirit"));
    }

    @Test
    void basketInHandOnlyOutsideGui() {
        class_1799 basket = new class_1799(ModItems.COMPANION_BASKET.get());
        hold(me, basket);
        // One frame draws the same stack both in hand and in the GUI, so both readings come from
        // the same state.
        Client.frame();
        assertEquals(1.0F, property(basket, false, "in_hand"));
        assertEquals(0.0F, property(basket, true, "in_hand"));
    }
}

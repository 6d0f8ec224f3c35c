/*
 * Advancements granted in play: the lullaby putting a companion to sleep completes the shipped
 * starlight_lullaby advancement on the player's tracker; a name with no shipped file changes nothing.
 */
package com.ixdanor.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_167;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

import standin.Host;

class ModAdvancementsTest extends GameTest {

    @Test
    void lullabyCompletesItsAdvancementAndAnUnknownNameChangesNothing() {
        spawn(ModEntities.PEBBLE_PUP.get(), 3, 64, 0).method_6170(player);
        player.setSneaking(true);
        hold(player, new class_1799(ModItems.WHISTLE.get()));
        Host.useItem(player, class_1268.field_5808);
        tick(13);
        class_167 progress = player.method_14236().progress.get(class_2960.method_60655("mossy_hopper", "starlight_lullaby"));
        assertTrue(progress.method_740());
        assertEquals(List.of("granted"), List.copyOf(progress.obtained));
        assertEquals(1, player.method_14236().progress.size());

        ModAdvancements.grant(player, "no_such_advancement");
        assertEquals(1, player.method_14236().progress.size());
    }
}

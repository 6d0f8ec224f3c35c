/*
 * The whistle held in use: the summon tune wakes, calls and fetches owned companions and pulls toy
 * balls in; the sneaking lullaby puts them to sleep; the cooldown keeps a second use from starting.
 */
package com.ixdanor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

import standin.Host;

class WhistleItemTest extends GameTest {

    private RustleBunEntity bun(double x, double z) {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), x, 64, z);
        bun.method_6170(player);
        return bun;
    }

    private void blow(int ticks) {
        hold(player, new class_1799(ModItems.WHISTLE.get()));
        Host.useItem(player, class_1268.field_5808);
        tick(ticks);
    }

    private String lastMessage() {
        class_2561 m = player.messages.get(player.messages.size() - 1);
        return m.getString();
    }

    @Test
    void summonTuneWakesCallsAndFetches() {
        RustleBunEntity sitter = bun(5, 0), sleeper = bun(-5, 0), far = bun(30, 0);
        sitter.method_24346(true);
        sleeper.method_24346(true);
        sleeper.setCompanionSleeping(true);
        world.method_8652(new class_2338(30, 63, 0), class_2246.field_10340.method_9564(), 3);
        hold(player, new class_1799(ModItems.WHISTLE.get()));
        System.out.println("PRE " + far.method_19538() + player.method_7357().cooldownEnds + player.method_6115());
        System.out.println("USE " + Host.useItem(player, class_1268.field_5808) + player.method_6115());
        for (int i = 0; i < 13; i++) { tick(1); System.out.println("T" + i + " " + player.method_6115() + far.method_19538() + player.method_6047() + player.messages); }
        assertFalse(sitter.method_24345() || sleeper.method_24345() || sleeper.isCompanionSleeping(), player.messages + " " + far.method_19538() + sitter.method_19538() + player.method_6115() + far.method_5765() + far.method_31481() + world.entities);
        assertFalse(sitter.method_5942().method_6357());
        assertTrue(far.method_5858(player) < 16, "far one teleported: " + far.method_19538());
        assertEquals("message.mossy_hopper.whistle.called[3]", lastMessage());
    }

    @Test
    void secondUseDuringCooldownDoesNothingAndNoCompanionsNoMessage() {
        blow(13);
        assertTrue(player.messages.isEmpty());
        Host.releaseUse(player);
        tick(5);
        Host.useItem(player, class_1268.field_5808);
        assertFalse(player.method_6115());
    }

    @Test
    void lullabyPutsOwnedCompanionsToSleep() {
        RustleBunEntity bun = bun(4, 0);
        player.setSneaking(true);
        blow(13);
        assertTrue(bun.method_24345() && bun.isCompanionSleeping());
        assertEquals("message.mossy_hopper.whistle.sit_all[1]", lastMessage());
        assertTrue(player.method_14236().isDone(class_2960.method_60655("mossy_hopper", "starlight_lullaby")));
    }

    @Test
    void tunePullsToyBallsAndCollectsNearOnes() {
        ToyBallEntity far = new ToyBallEntity(world, 6, 64, 0.5), near = new ToyBallEntity(world, 1, 64, 0.5);
        world.method_8649(far);
        world.method_8649(near);
        blow(1);
        assertTrue(far.method_18798().field_1352 < -0.3, "pulled toward the player");
        assertTrue(near.method_31481());
        assertEquals(1, player.method_31548().main.stream().filter(s -> s.method_7909() == ModItems.TOY_BALL.get()).count());
        assertEquals("message.mossy_hopper.whistle.ball_recalled", lastMessage());
    }
}

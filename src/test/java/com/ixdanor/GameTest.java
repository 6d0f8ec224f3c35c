/*
 * Base of the tests: boots the mod once per JVM the way the launcher does (fabric.mod.json, entrypoints,
 * mixins through the agent), then gives each test a cleared overworld around the one player.
 */
package com.ixdanor;

import java.util.function.DoubleSupplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

import standin.Launcher;

/**
 * Subclasses get these three fields filled before each test by resetWorld.
 */
public abstract class GameTest {
    protected MinecraftServer server;
    protected class_3218 world;
    protected class_3222 player;

    @BeforeEach
    void resetWorld() {
        // Server, world and player come from the one booted game, so anything an earlier test left
        // in them carries over unless it is cleared below.
        Launcher.Game game = Launcher.boot();
        server = game.server();
        world = server.method_30002();
        player = game.player();
        // The player object is reused between tests, so it alone is kept and every other entity
        // from an earlier test is dropped.
        world.entities.removeIf(e -> e != player);
        world.blocks.clear();
        world.blockEntities.clear();
        world.light.clear();
        world.skyVisible.clear();
        world.biomes.clear();
        world.sounds.clear();
        world.particles.clear();
        world.statuses.clear();
        // A fixed time and no rain give time- and weather-dependent code the same starting point
        // in every test.
        world.time = 1000;
        world.raining = false;
        // A 17 by 17 stone floor at y 63 from -8 to 8; the player is then placed at block centre
        // 0.5, y 64, standing on it.
        floor(-8, 8, 63);
        player.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.method_18800(0, 0, 0);
        player.method_24830(true);
        // The player's state is reset field by field because the same player object is handed to
        // every test.
        player.method_38785();
        player.setSneaking(false);
        player.setSprinting(false);
        player.clearActiveItem();
        player.getActiveStatusEffects().clear();
        player.setFireTicks(0);
        player.method_32317(0);
        player.method_6033(player.method_6063());
        // Inventory slots are replaced with the empty stack instead of being removed, so the slot
        // count stays the same.
        player.method_31548().main.replaceAll(s -> class_1799.field_8037);
        player.method_31548().offHand = class_1799.field_8037;
        player.method_31548().selectedSlot = 0;
        player.method_31549().field_7477 = false;
        // These two compounds are the ones the client tests fill with shoulder tags; they are
        // emptied here so no companion from an earlier test is still carried.
        player.method_7273(new net.minecraft.class_2487());
        player.method_7345(new net.minecraft.class_2487());
        player.messages.clear();
        player.method_14236().progress.clear();
        player.messageOverlays.clear();
        // Item cooldowns set in one test would otherwise block item use in the next.
        player.method_7357().cooldownEnds.clear();
    }

    /** A stone floor at height y from min to max on x and z. */
    protected void floor(int min, int max, int y) {
        for (int x = min; x <= max; x++) {
            for (int z = min; z <= max; z++) {
                world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
            }
        }
    }

    /**
     * The entity is created from its type, placed with zero yaw and pitch and added to the world;
     * the typed return lets tests call its own methods.
     */
    protected <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        world.method_8649(entity);
        return entity;
    }

    /**
     * Runs whole server ticks in a row; a count of zero or less runs none.
     */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * Puts the stack in hand field_5808, the hand the tests then use the item with.
     */
    protected void hold(class_1657 holder, class_1799 stack) {
        holder.method_6122(net.minecraft.class_1268.field_5808, stack);
    }

    /** A random source whose float and double rolls all give the value, and whose ints give 0. */
    protected static class_5819 rolls(double value) {
        DoubleSupplier v = () -> value;
        // Only these four methods return rolls from the value; everything else comes from the
        // superclass built with seed 0.
        return new class_5819(0) {
            // The value scales the bound and is truncated, capped at bound - 1 so a value of 1.0
            // stays in range: value 0.5 and bound 4 give 2, value 1.0 and bound 4 give 3.
            @Override public int method_43048(int bound) { return Math.min(bound - 1, (int) (v.getAsDouble() * bound)); }
            // True only below 0.5, so rolls(0.3) gives true and rolls(0.5) gives false.
            @Override public boolean method_43056() { return v.getAsDouble() < 0.5; }
            @Override public float method_43057() { return (float) v.getAsDouble(); }
            @Override public double method_43058() { return v.getAsDouble(); }
        };
    }
}

/*
 * Connects Fabric server events to the shoulder and basket logic. A world-tick listener runs two
 * ShoulderEventHandler steps for every player in each world, while block breaking, damage, death,
 * respawn, block use and entity use each forward to a single handler. The static bridges below
 * pass calls straight through to ShoulderEventHandler. Nothing here holds state, and each call to
 * init registers every listener again, so it belongs in one-time startup code.
 */
package com.ixdanor.event;

import com.ixdanor.item.CompanionBasketItem;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/**
 * Registers all Fabric event callbacks.
 */
public class ModFabricEvents {

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Runs once per world at the end of its tick. For each player in method_18456, the
            // physics step always runs before the server step.
            for (class_3222 player : world.method_18456()) {
                ShoulderEventHandler.onPlayerPhysicsTick(player);
                ShoulderEventHandler.onPlayerServerTick(player);
            }
        });

        PlayerBlockBreakEvents.AFTER.register(ModFabricEvents::onBlockBreak);

        ServerLivingEntityEvents.ALLOW_DAMAGE.register(ModFabricEvents::onLivingAttack);

        // Only class_3222 deaths reach ShoulderRespawnHelper. Other living entities dying is
        // ignored.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 sp) {
                ShoulderRespawnHelper.onPlayerDeath(sp);
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Fabric passes alive as false for a respawn after death. Respawns with alive true
            // skip the restore, so their pending list stays stored.
            if (!alive) {
                ShoulderRespawnHelper.onPlayerRespawn(newPlayer);
            }
        });

        UseBlockCallback.EVENT.register(ModFabricEvents::onRightClickBlock);

        // Every entity use reaches the basket capture. It returns field_5811 itself when the held
        // item is not a basket, so a use with any other item is left alone.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                CompanionBasketItem.tryCaptureEntity(player, world, hand, entity));
    }

    /** Public API bridges to ShoulderEventHandler. */
    public static boolean setShoulderEntity(class_1657 player, class_2487 tag, boolean left) {
        return ShoulderEventHandler.setShoulderEntity(player, tag, left);
    }

    public static void setShoulderTime(class_1657 player) {
        ShoulderEventHandler.setShoulderTime(player);
    }

    public static void keepShoulderRider(class_1657 player) {
        ShoulderEventHandler.keepShoulderRider(player);
    }

    public static void safeRemoveEntitiesOnShoulder(class_1657 player) {
        ShoulderEventHandler.safeRemoveEntitiesOnShoulder(player);
    }

    public static boolean hasOnShoulder(class_1657 player, String entityId) {
        return ShoulderEventHandler.hasOnShoulder(player, entityId);
    }

    public static void recallNearbyToyBalls(class_1937 level, class_1657 player) {
        ShoulderEventHandler.recallNearbyToyBalls(level, player);
    }

    // --- Event Bridges ---

    public static boolean onLivingAttack(class_1309 entity, class_1282 source, float amount) {
        // ALLOW_DAMAGE treats true as allow, so the handler's cancel answer is inverted here.
        // Damage to anything that is not a class_1657 is always allowed.
        if (entity instanceof class_1657 player) {
            return !ShoulderEventHandler.shouldCancelPlayerDamage(player, source, amount);
        }
        return true;
    }

    public static void onBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        // The blockEntity argument is dropped; the shoulder handler only gets world, player,
        // position and state.
        ShoulderEventHandler.onBlockBreak(level, player, pos, state);
    }

    public static class_1269 onRightClickBlock(class_1657 player, class_1937 level, class_1268 hand, class_3965 hitResult) {
        // When the shoulder handler claims the click, the result comes from method_29236 with the
        // world's method_8608 value. Otherwise field_5811 is returned, the same result the basket
        // gives for input it does not handle.
        if (ShoulderEventHandler.onRightClickBlock(player, level, hand, hitResult)) {
            return class_1269.method_29236(level.method_8608());
        }
        return class_1269.field_5811;
    }
}

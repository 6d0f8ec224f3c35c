/*
 * Lets a BogBuddyEntity pick a random nearby class_7102, path to it, mount it once close, and then
 * ride it with effects applied each tick until a time limit or a stop condition ends the ride. A
 * cooldown counter throttles the start check. method_6268 switches between pursuit and riding
 * depending on whether method_5854 returns the target. method_6270 dismounts, bounces and sets a
 * longer cooldown. targetFrog, rideTimer and cooldown carry state across all of these calls.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.registry.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7102;

/**
 * RideFrogGoal — AI goal enabling Bog Buddies to hop onto and ride nearby free Frogs.
 */
public class RideFrogGoal extends class_1352 {

    private final BogBuddyEntity bogBuddy;
    private class_7102 targetFrog;
    private int rideTimer = 0;
    private int cooldown = 0;

    public RideFrogGoal(BogBuddyEntity bogBuddy) {
        this.bogBuddy = bogBuddy;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (bogBuddy.isBogBuddySleeping() || bogBuddy.method_24345() || bogBuddy.method_5765()) return false;
        // cooldown starts at 0, so the first check searches at once. A search then sets it to 60,
        // and the next search only runs when a later check brings it back to 0, which is the 60th
        // call. After a ride, the 400 set in method_6270 delays the next search the same way.
        if (--cooldown > 0) return false;
        cooldown = 60;

        List<class_7102> frogs = bogBuddy.method_37908().method_8390(
            class_7102.class,
            bogBuddy.method_5829().method_1014(7.0),
            f -> f.method_5805() && !f.method_6109() && f.method_5685().isEmpty() && !f.method_5799()
        );

        if (!frogs.isEmpty()) {
            // The frog is chosen uniformly at random among the filtered matches, using the mob's
            // own random source.
            targetFrog = frogs.get(bogBuddy.method_59922().method_43048(frogs.size()));
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        if (bogBuddy.isBogBuddySleeping() || bogBuddy.method_24345()) return false;
        if (bogBuddy.method_5854() == targetFrog) {
            // rideTimer only advances here, once per continue check while mounted. Values 1 to 799
            // pass, so the 800th mounted check ends the ride.
            return targetFrog.method_5805() && !targetFrog.method_5799() && ++rideTimer < 800;
        }
        // Before mounting, pursuit continues only while the frog's method_5685 list stays empty.
        // If anything else gets on first, the goal stops.
        return targetFrog != null && targetFrog.method_5805() && targetFrog.method_5685().isEmpty();
    }

    @Override
    public void method_6269() {
        rideTimer = 0;
        if (targetFrog != null) {
            // The path is issued once here at speed 1.25. Later, method_6268 re-issues it only
            // after method_6357 reports the path is done.
            bogBuddy.method_5942().method_6335(targetFrog, 1.25);
        }
    }

    @Override
    public void method_6270() {
        // method_5848 and triggerBounce are called only when the current vehicle is the target
        // frog. Otherwise only the fields are reset.
        if (bogBuddy.method_5854() == targetFrog) {
            bogBuddy.method_5848();
            bogBuddy.triggerBounce();
        }
        targetFrog = null;
        rideTimer = 0;
        cooldown = 400;
    }

    @Override
    public void method_6268() {
        if (targetFrog == null || !targetFrog.method_5805()) return;

        if (bogBuddy.method_5854() == targetFrog) {
            // Riding logic
            targetFrog.method_6092(new class_1293(class_1294.field_5913, 20, 1, false, false, false));
            targetFrog.method_6092(new class_1293(class_1294.field_5904, 20, 1, false, false, false));

            // Boost the frog's leap slightly while it is rising
            if (!targetFrog.method_24828() && targetFrog.method_18798().field_1351 > 0.02) {
                class_243 delta = targetFrog.method_18798();
                // All three velocity components are scaled by 1.05 on each tick the frog is
                // airborne and rising faster than 0.02, so a leap compounds. For example, a
                // vertical value of 0.4 becomes 0.42, then 0.441.
                targetFrog.method_18800(delta.field_1352 * 1.05, delta.field_1351 * 1.05, delta.field_1350 * 1.05);
            }

            // Occasional ambient particles
            if (bogBuddy.method_59922().method_43057() < 0.12f) {
                // Particles are sent only when the world is a class_3218, on about 12% of riding
                // ticks.
                if (bogBuddy.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11241,
                        bogBuddy.method_23317(), bogBuddy.method_23318() + 0.3, bogBuddy.method_23321(),
                        2, 0.1, 0.1, 0.1, 0.02);
                    sl.method_14199(class_2398.field_11202,
                        targetFrog.method_23317(), targetFrog.method_23318() + 0.1, targetFrog.method_23321(),
                        3, 0.2, 0.05, 0.2, 0.05);
                }
            }
        } else {
            // Pursuit logic
            bogBuddy.method_5988().method_6226(targetFrog, 10.0f, 10.0f);
            if (bogBuddy.method_5858(targetFrog) < 2.0) {
                // Mounting is tried when method_5858 drops below 2.0. The sound, bounce, status
                // byte 7 and advancement all depend on method_5873 returning true, so a refused
                // mount does nothing and is retried on the next tick.
                if (bogBuddy.method_5873(targetFrog, true)) {
                    bogBuddy.method_5783(ModSounds.BOG_BUDDY_HOP.get(), 0.7f, 1.6f);
                    bogBuddy.triggerBounce();
                    bogBuddy.method_37908().method_8421(bogBuddy, (byte) 7);
                    // Advancement
                    if (bogBuddy.method_35057() instanceof class_3222 sp) {
                        ModAdvancements.grant(sp, "frog_jockey");
                    } else if (bogBuddy.method_37908() instanceof class_3218 sl) {
                        class_3222 nearest = (class_3222) sl.method_18460(bogBuddy, 16.0);
                        if (nearest != null) ModAdvancements.grant(nearest, "frog_jockey");
                    }
                }
            } else if (bogBuddy.method_5942().method_6357()) {
                bogBuddy.method_5942().method_6335(targetFrog, 1.25);
            }
        }
    }
}

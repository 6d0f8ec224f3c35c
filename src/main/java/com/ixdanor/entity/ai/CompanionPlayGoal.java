/*
 * Pairs a companion creature with another nearby companion for a short bout of chasing and
 * bouncing. method_6264 throttles its scan with a countdown, picks a random eligible neighbour
 * within 8 blocks and stores it as playmate. method_6269 sets the playing flag on both creatures,
 * method_6268 steers toward the playmate and sometimes bounces both, and method_6270 clears the
 * flags and sets a longer random countdown. method_6266 ends the bout after 200 of its own calls,
 * when the playmate dies or is more than 10 blocks away, or when the mob sits or rides.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.entity.custom.CompanionCreature;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public class CompanionPlayGoal<T extends class_1314 & CompanionCreature> extends class_1352 {
    private final T mob;
    /**
     * Set only by method_6264 and cleared by method_6270; method_6269 and method_6268 read it in
     * between.
     */
    private class_1314 playmate;
    private int playTimer = 0;
    private int cooldown = 100; // prevents immediate re-triggering

    public CompanionPlayGoal(T mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); // MOVE + LOOK
    }

    @Override
    public boolean method_6264() {
        // Don't play if we're sitting or riding
        if (mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_5765()))
            return false;

        // Pre-decrement: starting from 100, the first scan happens on the 100th call (1 becomes 0,
        // which is not above 0), and every scan that finds no one waits another 100 calls.
        if (--cooldown > 0) return false;
        cooldown = 100;

        // Look for OTHER companion creatures nearby (both tamed and wild!)
        List<class_1314> nearbyCompanions = mob.method_37908().method_8390(
                class_1314.class,
                mob.method_5829().method_1014(8.0D),
                other -> other != mob
                        && other instanceof CompanionCreature
                        && other.method_5805()
                        && !other.method_5765()
                        && (!(other instanceof class_1321 otherTamable) || !otherTamable.method_24345())
        );

        // Candidates exclude the mob itself, dead or riding companions and sitting tamables, but
        // wild companions qualify; the playmate does not have to be running this goal itself.
        if (!nearbyCompanions.isEmpty()) {
            // Uniform random choice: with 3 candidates, method_43048(3) yields index 0, 1 or 2.
            this.playmate = nearbyCompanions.get(mob.method_59922().method_43048(nearbyCompanions.size()));
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // Stop if we sit down or start riding mid-play
        if (mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_5765()))
            return false;

        // 100.0 is a squared distance, i.e. 10 blocks. playTimer is only incremented here, so the
        // 200th call returns false and ends the bout.
        return this.playmate != null && this.playmate.method_5805()
                && mob.method_5858(this.playmate) < 100.0D
                && ++this.playTimer < 200;
    }

    @Override
    public void method_6269() {
        this.playTimer = 0;

        this.mob.setCompanionPlaying(true);

        // Infect the playmate with good vibes too if they are a companion
        if (playmate instanceof CompanionCreature cc) {
            // The playmate's flag is set from outside its own goals and is cleared again in
            // method_6270.
            cc.setCompanionPlaying(true);
        }
    }

    @Override
    public void method_6270() {
        this.mob.setCompanionPlaying(false);
        if (playmate instanceof CompanionCreature cc) {
            cc.setCompanionPlaying(false);
        }
        this.playmate = null;
        this.playTimer = 0;
        // Play again in 20-35 seconds
        this.cooldown = 400 + mob.method_59922().method_43048(300);
    }

    @Override
    public void method_6268() {
        if (playmate != null && playmate.method_5805()) {
            mob.method_5988().method_6226(playmate, 10.0F, 10.0F);

            double distSq = mob.method_5858(playmate);
            // 3.0 is squared, about 1.73 blocks: farther away the mob chases at speed 1.25, and
            // closer in each call has a 25% chance of a joint bounce.
            if (distSq > 3.0D) {
                mob.method_5942().method_6335(playmate, 1.25D);
            } else {
                // Bob and weave near the playmate
                if (mob.method_59922().method_43057() < 0.25F) {
                    this.mob.triggerBounce();
                    if (playmate instanceof CompanionCreature cc) {
                        cc.triggerBounce();
                    }

                    // The effect is spawned only when the world is a class_3218: one at a time,
                    // jittered up to 0.15 blocks either side horizontally and 0.3 above the mob's
                    // feet.
                    if (mob.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(
                                class_2398.field_11211,
                                mob.method_23317() + (mob.method_59922().method_43058() - 0.5D) * 0.3D,
                                mob.method_23318() + 0.3D,
                                mob.method_23321() + (mob.method_59922().method_43058() - 0.5D) * 0.3D,
                                1, 0.0D, 0.05D, 0.0D, 0.02D);
                    }
                }
            }
        }
    }
}

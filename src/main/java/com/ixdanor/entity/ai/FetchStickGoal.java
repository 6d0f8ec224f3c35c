/*
 * Lets a PebblePupEntity fetch stick items lying nearby and bring them to its owner. The work runs
 * in two phases keyed on the pup's holding-stick flag. Without a stick, method_6268 walks to
 * targetStick, takes one item from its stack and sets the flag. With the flag set, it walks to the
 * owner, clears the flag, gives the player a new stick or throws one toward them, and starts a
 * 140-call cooldown. method_6264 and method_6266 gate both phases on method_6181 and on the pup
 * not sitting, sleeping or riding, and time out after 300 calls fetching or 400 overall.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.registry.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public class FetchStickGoal extends class_1352 {
    private final PebblePupEntity pebblePup;
    private class_1542 targetStick;
    private int fetchTimer = 0;
    /**
     * Counted down only in method_6264 while no stick is held, so 140 means 140 such calls rather
     * than a fixed time.
     */
    private int cooldown = 0;
    /**
     * Remembers only the most recent item entity the pup threw, so the next scan does not fetch it
     * straight back; sticks dropped in other ways are still fair game.
     */
    private class_1542 lastDeliveredStick = null;

    public FetchStickGoal(PebblePupEntity pebblePup) {
        this.pebblePup = pebblePup;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.pebblePup.method_6181() || this.pebblePup.method_24345() || this.pebblePup.isPebblePupSleeping() || this.pebblePup.method_5765()) {
            return false;
        }

        class_1309 owner = this.pebblePup.method_35057();
        if (owner == null) return false;

        // If already holding a stick, go to owner!
        if (this.pebblePup.isHoldingStick()) {
            // A held stick skips the cooldown and the scan, so after an interruption (timeout,
            // sitting) the return trip resumes as soon as the gate passes.
            return true;
        }

        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }

        // Look for sticks on ground
        List<class_1542> sticks = this.pebblePup.method_37908().method_8390(
                class_1542.class,
                this.pebblePup.method_5829().method_1014(12.0D),
                item -> item.method_5805() && item.method_6983().method_31574(class_1802.field_8600) && item != lastDeliveredStick
        );

        if (!sticks.isEmpty()) {
            // Takes the first entity the query returns, which is not necessarily the nearest
            // stick.
            this.targetStick = sticks.get(0);
            return true;
        }

        return false;
    }

    @Override
    public boolean method_6266() {
        if (!this.pebblePup.method_6181() || this.pebblePup.method_24345() || this.pebblePup.isPebblePupSleeping() || this.pebblePup.method_5765()) {
            return false;
        }

        if (this.pebblePup.isHoldingStick()) {
            // fetchTimer is reset only in method_6269 and not at pickup, so when pickup happens
            // mid-run the 400 limit includes the time spent fetching.
            return this.pebblePup.method_35057() != null && this.pebblePup.method_35057().method_5805() && ++this.fetchTimer < 400;
        }

        // Ends when the target stick entity no longer passes method_5805 or after 300 increments.
        return this.targetStick != null && this.targetStick.method_5805() && ++this.fetchTimer < 300;
    }

    @Override
    public void method_6269() {
        this.fetchTimer = 0;
        // When the goal resumes with a stick already held, nothing is done here; method_6268 paths
        // to the owner.
        if (!this.pebblePup.isHoldingStick() && this.targetStick != null) {
            this.pebblePup.triggerBounce();
            this.pebblePup.method_5783(ModSounds.PEBBLE_PUP_AMBIENT.get(), 0.7F, 1.5F);
            this.pebblePup.method_5942().method_6335(this.targetStick, 1.35D);
        }
    }

    @Override
    public void method_6270() {
        this.targetStick = null;
        this.fetchTimer = 0;
    }

    @Override
    public void method_6268() {
        class_1309 owner = this.pebblePup.method_35057();

        if (!this.pebblePup.isHoldingStick()) {
            // MOVE TOWARD STICK
            if (this.targetStick == null || !this.targetStick.method_5805()) return;
            this.pebblePup.method_5988().method_6226(this.targetStick, 10.0F, 10.0F);

            // 2.0 is squared, about 1.41 blocks.
            if (this.pebblePup.method_5858(this.targetStick) < 2.0D) {
                // Pick up the stick!
                class_1799 stack = this.targetStick.method_6983();
                // Only one stick is taken: a stack of 3 stays on the ground as 2 and is written
                // back with method_6979, while an emptied stack has its entity removed.
                stack.method_7934(1);
                if (stack.method_7960()) {
                    this.targetStick.method_31472();
                } else {
                    this.targetStick.method_6979(stack);
                }
                
                this.pebblePup.setHoldingStick(true);
                this.pebblePup.method_5783(class_3417.field_15197, 0.8F, 1.4F);
                this.pebblePup.triggerBounce();
                // With the flag set and the target cleared, the next call takes the
                // return-to-owner branch.
                this.targetStick = null;
            } else {
                if (this.pebblePup.method_5942().method_6357()) {
                    this.pebblePup.method_5942().method_6335(this.targetStick, 1.35D);
                }
            }
        } else {
            // RETURN TO OWNER AND BRING THE STICK HOME
            if (owner == null) return;
            this.pebblePup.method_5988().method_6226(owner, 10.0F, 10.0F);

            // 3.5 is squared, about 1.87 blocks from the owner.
            if (this.pebblePup.method_5858(owner) < 3.5D) {
                // Deliver the stick!
                this.pebblePup.setHoldingStick(false);
                this.cooldown = 140;
                
                boolean handedToPlayer = false;
                if (owner instanceof class_3222 sp) {
                    ModAdvancements.grant(sp, "good_boy");
                }
                if (owner instanceof class_1657 player) {
                    // A fresh stick is created for the owner; when method_7270 returns false, or
                    // the owner is not a class_1657, it is dropped instead.
                    handedToPlayer = player.method_7270(new class_1799(class_1802.field_8600));
                }
                if (!handedToPlayer) {
                    class_1542 drop = this.pebblePup.method_5775(new class_1799(class_1802.field_8600));
                    if (drop != null) {
                        // Toss toward owner so it is discoverable instead of dropping under Pup.
                        class_243 toOwner = owner.method_19538().method_1020(this.pebblePup.method_19538()).method_1029().method_1021(0.2D);
                        drop.method_18800(toOwner.field_1352, 0.2D, toOwner.field_1350);
                        // Recorded so that the stick filter in method_6264 skips this exact
                        // entity; only the entity's identity is compared.
                        this.lastDeliveredStick = drop;
                    }
                }

                this.pebblePup.method_5783(ModSounds.PEBBLE_PUP_TAME.get(), 0.9F, 1.3F);
                this.pebblePup.method_5783(class_3417.field_15197, 0.8F, 1.4F);
                this.pebblePup.triggerBounce();
                this.pebblePup.method_37908().method_8421(this.pebblePup, (byte) 7); // Heart particles
            } else {
                if (this.pebblePup.method_5942().method_6357()) {
                    this.pebblePup.method_5942().method_6335(owner, 1.3D);
                }
            }
        }
    }
}

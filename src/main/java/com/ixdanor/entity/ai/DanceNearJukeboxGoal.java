/*
 * Draws a companion to a playing jukebox and makes it dance beside it. method_6264 scans a 21×7×21
 * box around the mob every 30th call and stores the first playing jukebox it finds, and
 * method_6269 paths toward the space above it. Each method_6268 call looks at the jukebox; within
 * 2.5 blocks it stops and sets the dancing flag, otherwise it clears the flag and re-paths.
 * method_6266 holds while the music plays and the mob stays within 12 blocks, and method_6270
 * clears the flag and the stored position.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.entity.custom.CompanionCreature;

import java.util.EnumSet;

import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_2586;
import net.minecraft.class_2619;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class DanceNearJukeboxGoal<T extends class_1314 & CompanionCreature> extends class_1352 {
    private final T mob;
    private class_2338 jukeboxPos;
    /**
     * Starts at 0, so the first method_6264 call scans immediately.
     */
    private int checkCooldown = 0;

    public DanceNearJukeboxGoal(T mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.mob.method_5765()) return false;
        // Don't interrupt sitting
        if (this.mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_6172())) return false;

        if (--this.checkCooldown > 0) return false;
        // A scan that finds nothing can cost up to 21 * 7 * 21 = 3087 block lookups, which is why
        // it is spaced out.
        this.checkCooldown = 30; // Check for music every 1.5 seconds

        class_2338 currentPos = this.mob.method_24515();
        // The first match in iteration order wins, not the nearest jukebox.
        for (class_2338 pos : class_2338.method_10097(currentPos.method_10069(-10, -3, -10), currentPos.method_10069(10, 3, 10))) {
            if (this.isJukeboxPlaying(pos)) {
                this.jukeboxPos = pos.method_10062();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        if (this.mob.method_5765()) return false;
        if (this.mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_6172())) return false;

        // 12.0 * 12.0 = 144 squared, measured to the centre of the jukebox block.
        return this.jukeboxPos != null
                && this.isJukeboxPlaying(this.jukeboxPos)
                && this.mob.method_5649(this.jukeboxPos.method_10263() + 0.5D, this.jukeboxPos.method_10264() + 0.5D, this.jukeboxPos.method_10260() + 0.5D) < 12.0D * 12.0D;
    }

    @Override
    public void method_6269() {
        // Aims at the space on top of the jukebox, 1.0 above its base; method_6268 re-issues this
        // path when needed.
        if (this.jukeboxPos != null) {
            // Move closer to the jukebox to start the vibe
            this.mob.method_5942().method_6337(
                    this.jukeboxPos.method_10263() + 0.5D, 
                    this.jukeboxPos.method_10264() + 1.0D, 
                    this.jukeboxPos.method_10260() + 0.5D, 1.15D);
        }
    }

    @Override
    public void method_6270() {
        this.mob.setDancing(false);
        this.jukeboxPos = null;
    }

    @Override
    public void method_6268() {
        if (this.jukeboxPos == null || !this.isJukeboxPlaying(this.jukeboxPos)) {
            this.mob.setDancing(false);
            return;
        }

        this.mob.method_5988().method_20248(this.jukeboxPos.method_10263() + 0.5D, this.jukeboxPos.method_10264() + 0.5D, this.jukeboxPos.method_10260() + 0.5D);
        
        // Measured to the block's base height rather than its centre as in method_6266; within 2.5
        // blocks (6.25 squared) counts as arrived.
        double distSq = this.mob.method_5649(this.jukeboxPos.method_10263() + 0.5, this.jukeboxPos.method_10264(), this.jukeboxPos.method_10260() + 0.5);
        if (distSq <= 2.5 * 2.5) {
            // Navigation is stopped every call while close, so the mob stays put while dancing.
            this.mob.method_5942().method_6340();
            
            // The advancement is granted only on a switch into dancing, for tamables whose
            // method_35057 owner is a class_3222, not on every call.
            if (!this.mob.isDancing()) {
                this.mob.setDancing(true);
                
                // Advancement: Biome Rave (companion dancing near jukebox)
                if (this.mob instanceof class_1321 tamable && tamable.method_35057() instanceof class_3222 sp) {
                    ModAdvancements.grant(sp, "biome_rave");
                }
            }
            
            // Roughly a 10% chance per call of an extra bounce while dancing.
            if (this.mob.method_59922().method_43057() < 0.1F) {
                this.mob.triggerBounce();
            }
        } else {
            if (this.mob.isDancing()) {
                this.mob.setDancing(false);
            }
            // Re-paths only when method_6357 reports true, instead of restarting the path every
            // call.
            if (this.mob.method_5942().method_6357()) {
                this.mob.method_5942().method_6337(
                        this.jukeboxPos.method_10263() + 0.5D, 
                        this.jukeboxPos.method_10264() + 1.0D, 
                        this.jukeboxPos.method_10260() + 0.5D, 1.15D);
            }
        }
    }

    private boolean isJukeboxPlaying(class_2338 pos) {
        class_2680 state = this.mob.method_37908().method_8320(pos);
        // Both the field_11180 block property on a field_10223 block and the block entity's
        // method_60784().method_60754() must agree before the jukebox counts as playing.
        if (state.method_27852(class_2246.field_10223) && state.method_28498(class_2387.field_11180) && state.method_11654(class_2387.field_11180)) {
            class_2586 be = this.mob.method_37908().method_8321(pos);
            if (be instanceof class_2619 jbe) {
                return jbe.method_60784().method_60754();
            }
        }
        return false;
    }
}

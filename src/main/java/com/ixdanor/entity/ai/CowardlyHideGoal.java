/*
 * Makes a companion flee or cower from nearby class_1588 mobs. method_6264 rescans through
 * findNearestThreat every sixth call, and while the mob is sitting or sleeping it reacts only to
 * close threats. method_6269 wakes the mob and cancels dancing and playing. Each method_6268 call
 * squeaks and spawns effects on timers, then either tucks the mob behind its owner on the side
 * away from the threat (when method_6181 holds and the owner is alive within 24 blocks) or runs 7
 * blocks straight away. method_6266 keeps going while the threat lives within 10 blocks (12 for
 * class_1548), and method_6270 drops the target and stops navigation.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.CompanionCreature;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class CowardlyHideGoal<T extends class_1321 & CompanionCreature> extends class_1352 {
    private final T mob;
    private class_1588 nearestMonster;
    /**
     * Reset to 0 in method_6269, so the first method_6268 call squeaks at once (0 becomes -1,
     * which is at most 0).
     */
    private int squeakCooldown;
    /**
     * Starts at the default 0, so the very first method_6264 call scans immediately.
     */
    private int scanCooldown;

    public CowardlyHideGoal(T mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.mob.method_5765()) return false;
        if (this.mob instanceof AmethystTinkEntity tink && tink.isShielding()) return false;
        if (--this.scanCooldown > 0) return false;
        // After each scan, the next one comes on the sixth following call, whether or not a threat
        // was found.
        this.scanCooldown = 6; // limit nearby scans for server performance

        class_1588 threat = this.findNearestThreat();
        if (threat == null) return false;

        // While resting, only get startled by threats that come close.
        if (this.mob.method_24345() || this.mob.isCompanionSleeping()) {
            // Squared radii: a resting mob wakes for a class_1548 within 7 blocks and for any
            // other threat within 5.
            double wakeRadiusSq = threat instanceof class_1548 ? 49.0D : 25.0D;
            if (this.mob.method_5858(threat) > wakeRadiusSq) return false;
        }

        this.nearestMonster = threat;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (this.mob.method_5765() || this.nearestMonster == null || !this.nearestMonster.method_5805()) return false;
        if (this.mob instanceof AmethystTinkEntity tink && tink.isShielding()) return false;
        // Squared 12 or 10 blocks. The 10 is wider than the 8.5-block detection range, so a threat
        // that steps just past detection range does not end the flight at once.
        double maxDistSq = this.nearestMonster instanceof class_1548 ? 144.0D : 100.0D;
        return this.mob.method_5858(this.nearestMonster) <= maxDistSq;
    }

    @Override
    public void method_6269() {
        this.squeakCooldown = 0;

        // A sitting or sleeping mob has both states cleared through all three setters, so that its
        // navigation can move it.
        if (this.mob.method_24345() || this.mob.isCompanionSleeping()) {
            this.mob.method_24346(false);
            this.mob.method_6179(false);
            this.mob.setCompanionSleeping(false);
        }

        this.mob.setDancing(false);
        this.mob.setCompanionPlaying(false);
        this.mob.triggerBounce();
    }

    @Override
    public void method_6270() {
        this.nearestMonster = null;
        this.mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (this.nearestMonster == null || !this.nearestMonster.method_5805()) return;

        if (--this.squeakCooldown <= 0) {
            // The next squeak comes after 28 to 43 calls.
            this.squeakCooldown = 28 + this.mob.method_59922().method_43048(16);
            this.mob.method_5783(class_3417.field_15164, 0.45F, 1.75F + this.mob.method_59922().method_43057() * 0.25F);
            this.mob.triggerBounce();
        }

        // Every seventh value of field_6012 spawns 2 effects at method_17682 plus 0.1 above the
        // mob's feet.
        if (this.mob.field_6012 % 7 == 0 && this.mob.method_37908() instanceof class_3218 sl) {
            sl.method_14199(
                    class_2398.field_11202,
                    this.mob.method_23317() + (this.mob.method_59922().method_43058() - 0.5D) * 0.3D,
                    this.mob.method_23318() + this.mob.method_17682() + 0.1D,
                    this.mob.method_23321() + (this.mob.method_59922().method_43058() - 0.5D) * 0.3D,
                    2, 0.1D, 0.1D, 0.1D, 0.05D);
        }

        class_1309 owner = this.mob.method_35057();
        // 24.0 * 24.0 = 576 squared, i.e. the owner must be within 24 blocks for the hide branch.
        if (this.mob.method_6181() && owner != null && owner.method_5805() && this.mob.method_5858(owner) < 24.0D * 24.0D) {
            // The horizontal direction from owner to threat sets the hiding spot 1.15 blocks on
            // the owner's far side: owner at (0,y,0) and threat at (5,y,0) give flatDir (1,0,0)
            // and a target of (-1.15, owner y, 0).
            class_243 toMonster = this.nearestMonster.method_19538().method_1020(owner.method_19538());
            class_243 flatDir = new class_243(toMonster.field_1352, 0.0D, toMonster.field_1350);
            // When the threat is almost straight above or below the owner, the flattened vector is
            // too short to normalize, so a direction derived from the owner's method_5720 is used
            // instead.
            if (flatDir.method_1027() > 0.001D) {
                flatDir = flatDir.method_1029();
            } else {
                flatDir = owner.method_5720().method_22882();
            }

            class_243 hideSpot = owner.method_19538().method_1020(flatDir.method_1021(1.15D));
            this.mob.method_5942().method_6337(hideSpot.field_1352, owner.method_23318(), hideSpot.field_1350, 1.4D);

            // Within about 2.12 blocks (4.5 squared) of the owner it faces the threat, and its yaw
            // flips by +8 or -8 on alternate values of field_6012; field_6283 is then copied from
            // the new yaw.
            if (this.mob.method_5858(owner) <= 4.5D) {
                this.mob.method_5988().method_6226(this.nearestMonster, 30.0F, 30.0F);
                float jitter = this.mob.field_6012 % 2 == 0 ? 8.0F : -8.0F;
                this.mob.method_36456(this.mob.method_36454() + jitter);
                this.mob.field_6283 = this.mob.method_36454();
            }
        } else {
            // Flee branch: away from the threat horizontally, falling back to +X when the two are
            // stacked vertically, toward a point 7 blocks off at the mob's own height.
            class_243 away = this.mob.method_19538().method_1020(this.nearestMonster.method_19538());
            class_243 flatAway = new class_243(away.field_1352, 0.0D, away.field_1350);
            if (flatAway.method_1027() > 0.001D) {
                flatAway = flatAway.method_1029();
            } else {
                flatAway = new class_243(1.0D, 0.0D, 0.0D);
            }

            class_243 target = this.mob.method_19538().method_1019(flatAway.method_1021(7.0D));
            this.mob.method_5942().method_6337(target.field_1352, this.mob.method_23318(), target.field_1350, 1.4D);
        }
    }

    /**
     * Searches a box 10.5 blocks out horizontally and 4 vertically, skipping monsters for which
     * method_5722(mob) is true. A class_1548 must also be within 12 blocks (144 squared), the
     * range method_6266 keeps it in; others within 8.5 blocks (72.25 squared).
     */
    private class_1588 findNearestThreat() {
        List<class_1588> monsters = this.mob.method_37908().method_8390(
                class_1588.class,
                this.mob.method_5829().method_1009(10.5D, 4.0D, 10.5D),
                monster -> monster.method_5805()
                        && !monster.method_5722(this.mob)
                        && this.mob.method_5858(monster) <= (monster instanceof class_1548 ? 12.0D * 12.0D : 8.5D * 8.5D)
        );
        if (monsters.isEmpty()) return null;

        // class_1548 distances are halved for ranking, so one at 6 blocks (36 becomes 18) is
        // picked over another mob at 5 blocks (25).
        monsters.sort(Comparator.comparingDouble(monster -> {
            double d = this.mob.method_5858(monster);
            return monster instanceof class_1548 ? d * 0.5D : d;
        }));
        return monsters.get(0);
    }
}

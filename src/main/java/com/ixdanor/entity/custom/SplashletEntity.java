/*
 * Defines a tamable water creature whose tick logic, movement overrides and inner AI goals all
 * read three synced flags (sleeping, dancing, playing) and the inherited state behind method_24345
 * and method_6172. method_5773 updates the animation value on both sides. On the server it keeps
 * the flags consistent and runs a periodic chest scan; on the client it only spawns particles.
 * method_6007, method_6091 and SplashletMoveControl each freeze motion under the same three stop
 * conditions, so none of them can move it while the others hold it still. method_5992 tries an
 * ordered chain of item branches, and the first match returns.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.event.ModFabricEvents;
import com.ixdanor.item.EchoConchItem;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1332;
import net.minecraft.class_1335;
import net.minecraft.class_1341;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1378;
import net.minecraft.class_1391;
import net.minecraft.class_1408;
import net.minecraft.class_1412;
import net.minecraft.class_1422;
import net.minecraft.class_1471;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1924;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Tamable bouncy ocean companion.
 *  - Lives in oceans; can leave water and bounce around on land.
 *  - Shoulder mount-able like a parrot.
 *  - Spots underwater chests while swimming and marks them with a treasure beam.
 *  - Cowardly: hides when threatened.
 *  - Follows owner around.
 */
public class SplashletEntity extends class_1471
        implements CompanionCreature {

    /**
     * Each key declared here needs a default in method_5693 before method_12789 or method_12778
     * can use it; the three keys are created in this order when the class initialises.
     */
    private static final class_2940<Boolean> DATA_SLEEPING =
            class_2945.method_12791(SplashletEntity.class, class_2943.field_13323);
    /**
     * Cleared on the server in method_5773 whenever method_24345, method_5765 or the sleeping flag
     * holds; on the client it only drives note particles.
     */
    private static final class_2940<Boolean> DATA_DANCING =
            class_2945.method_12791(SplashletEntity.class, class_2943.field_13323);
    /**
     * In this file only PlayWithFishGoal writes it, on start and stop; the CompanionCreature
     * setters let shared goals write it too.
     */
    private static final class_2940<Boolean> DATA_PLAYING =
            class_2945.method_12791(SplashletEntity.class, class_2943.field_13323);

    // ── Timers ───────────────────────────────────────────────────────────
    private int sleepParticleTimer;
    /**
     * Starts at 300 and drops by one each tick in method_5773 until it reaches zero.
     */
    private int shoulderCooldown = 300;
    /**
     * Counts down only while the creature is in water and awake, so time on land or asleep does
     * not shorten it; a successful find resets it to 300.
     */
    private int oceanEchoCooldown = 100;

    /**
     * Kept between 0 and 1: +0.15 per tick in water, −0.15 out of water and +0.3 per
     * triggerBounce, always clamped. prevSwimAnimation holds the previous tick's value, giving two
     * samples to interpolate between.
     */
    public float swimAnimation = 0f;
    public float prevSwimAnimation = 0f;

    // ── Constructor ──────────────────────────────────────────────────────

    public SplashletEntity(class_1299<? extends class_1471> type,
                           class_1937 level) {
        super(type, level);
        this.method_5941(class_7.field_18, 0f);
        this.method_5941(class_7.field_4, 0f);
        // Replaces the inherited move control. SplashletMoveControl checks the same stop
        // conditions as method_6007 and method_6091, so all three halt movement together.
        this.field_6207 = new SplashletMoveControl(this);
        this.field_6206 = new class_1332(this, 10);
        this.shoulderCooldown = 300;
    }

    // ── Attributes ───────────────────────────────────────────────────────

    public static class_5132.class_5133 createAttributes() {
        // Starts from class_1308's attribute builder and sets field_23716 to 10.0 and field_23719
        // to 0.22. SplashletMoveControl multiplies field_23719 by the requested speed factor, so a
        // factor of 1.15 would give 0.22 × 1.15 ≈ 0.253.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.22);
    }

    // ── Swimming / Spawn ─────────────────────────────────────────────────

    @Override
    protected class_1408 method_5965(final class_1937 level) {
        return new class_1412(this, level);
    }

    /**
     * The four listed class_3730 types are accepted at once. Every other type must pass three
     * checks in order: water fluid at pos, a biome in either ocean tag, and a Y strictly above 0
     * and no higher than level.method_8615(). For example, Y 0 fails, while Y 1 passes if the
     * other checks do.
     */
    public static boolean checkSplashletSpawnRules(
            class_1299<SplashletEntity> entityType, class_1936 level,
            class_3730 spawnType, class_2338 pos, class_5819 random) {
        if (spawnType == class_3730.field_16465
         || spawnType == class_3730.field_16462
         || spawnType == class_3730.field_16461
         || spawnType == class_3730.field_16473) return true;
        if (!level.method_8316(pos).method_15767(class_3486.field_15517)) return false;
        class_6880<class_1959> biome = level.method_23753(pos);
        // The key is built on every call. It uses the shared convention namespace "c" with path
        // "is_ocean", so a biome in either this tag or class_6908.field_36509 qualifies.
        var cOcean = class_6862.method_40092(
                class_7924.field_41236, class_2960.method_60655("c", "is_ocean"));
        boolean isOcean = biome.method_40220(class_6908.field_36509) || biome.method_40220(cOcean);
        return isOcean && pos.method_10264() > 0 && pos.method_10264() <= level.method_8615();
    }

    // ── Synced data ──────────────────────────────────────────────────────

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The superclass entries are defined first. New entities then always start awake, not
        // dancing and not playing; a saved sleep state is applied later by method_5749.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    // ── Goals ────────────────────────────────────────────────────────────

    @Override
    protected void method_5959() {
        // When goals compete for the same control flags, the lower number wins. Priority 0 runs
        // ahead of the hide and sit goals.
        this.field_6201.method_6277(0, new class_1374(this, 1.4));
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        // Shares priority 1 with CowardlyHideGoal and was added after it. It claims the three
        // flags it lists, so while it runs every lower-priority goal that needs any of them is
        // blocked.
        this.field_6201.method_6277(1, new SplashletSitGoal(this));
        this.field_6201.method_6277(2, new class_1341(this, 1.0));
        // Uses the same three items that method_6481 and the food branch of method_5992 accept. If
        // one list changes without the others, the creature follows items it cannot eat, or eats
        // items it does not follow.
        this.field_6201.method_6277(3, new class_1391(this, 1.05, class_1856.method_8091(
                class_1802.field_8158, class_1802.field_17532, class_1802.field_8551), false));
        // With these arguments the goal may start once the owner is 4 or more blocks away, and it
        // keeps running while the owner is more than 1.5 blocks away. The teleport inside the
        // goal happens at 14 blocks.
        this.field_6201.method_6277(4, new SplashletFollowOwnerGoal(this, 1.15, 4.0f, 1.5f));
        this.field_6201.method_6277(5, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(6, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(8, new SplashletDiveGoal(this));
        this.field_6201.method_6277(9, new PlayWithFishGoal(this));
        this.field_6201.method_6277(10, new class_1378(this, 0.85, 20));
        this.field_6201.method_6277(11, new class_1361(this, class_1657.class, 6.0f));
        this.field_6201.method_6277(12, new class_1376(this));
    }

    // ── State accessors ──────────────────────────────────────────────────

    public boolean isSplashletSleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }
    /**
     * method_5773 recomputes this flag from method_24345 on every server tick. A value set here
     * without also changing method_24345 is therefore overwritten on the next tick.
     */
    public void setSplashletSleeping(boolean s) { this.field_6011.method_12778(DATA_SLEEPING, s); }

    /**
     * The CompanionCreature view of the same synced flag, so shared goals and this class read one
     * value.
     */
    @Override public boolean isCompanionSleeping() { return isSplashletSleeping(); }
    @Override public void setCompanionSleeping(boolean s) { setSplashletSleeping(s); }

    @Override public boolean isDancing() { return this.field_6011.method_12789(DATA_DANCING); }
    @Override public void setDancing(boolean d) { this.field_6011.method_12778(DATA_DANCING, d); }

    @Override public boolean isCompanionPlaying() { return this.field_6011.method_12789(DATA_PLAYING); }
    @Override public void setCompanionPlaying(boolean p) { this.field_6011.method_12778(DATA_PLAYING, p); }

    /**
     * Adds 0.3, capped at 1.0. From 0.5, one call gives 0.8 and a second gives 1.0. Out of water
     * the tick then lowers it by 0.15 per tick, so a full bump fades in about seven ticks.
     */
    @Override
    public void triggerBounce() {
        swimAnimation = Math.min(1.0f, swimAnimation + 0.3f);
    }

    // ── Tick ─────────────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        // The superclass tick runs first, so every flag update below sees this tick's position and
        // state.
        super.method_5773();

        if (shoulderCooldown > 0) shoulderCooldown--;

        // Swimming animation
        prevSwimAnimation = swimAnimation;
        // While method_5799() holds, the value climbs from 0 to 1.0 in seven ticks (0.15 × 7 =
        // 1.05, clamped).
        if (method_5799()) {
            swimAnimation = Math.min(1.0f, swimAnimation + 0.15f);
        } else {
            swimAnimation = Math.max(0f, swimAnimation - 0.15f);
        }

        // The flag upkeep and the chest scan run only where method_8608 is false. The client
        // branch further down only spawns particles from the synced flags.
        if (!method_37908().method_8608()) {
            // The sleeping flag simply mirrors method_24345. It is written only on a change, so
            // the same value is not set again every tick.
            boolean shouldSleep = method_24345();
            if (isSplashletSleeping() != shouldSleep) setSplashletSleeping(shouldSleep);

            // Dancing is dropped as soon as any of the three conditions holds. No goal can keep it
            // on while the creature is seated, riding or sleeping.
            if (isDancing() && (method_24345() || method_5765() || isSplashletSleeping())) {
                setDancing(false);
            }

            // Surface echo: underwater chests while swimming
            if (method_5799() && !isSplashletSleeping() && !method_24345()) {
                // The cooldown is used up before any scan can happen. After that, the scan also
                // waits for field_6012 to be a multiple of 40, so after a find the next scan comes
                // at least 300 in-water ticks later, on the next multiple of 40.
                if (oceanEchoCooldown > 0) {
                    oceanEchoCooldown--;
                } else if (this.field_6012 % 40 == 0) {
                    // Searches around the block position with the arguments 18 and 12, as
                    // EchoConchItem defines. A null result leaves the cooldown at zero, so the
                    // scan repeats every 40 ticks until it finds something.
                    class_2338 foundSecret = EchoConchItem.findClosestUnderwaterChestAt(
                            method_37908(), method_24515(), 18, 12);
                    if (foundSecret != null) {
                        oceanEchoCooldown = 300;
                        // Aims the head at the centre of the found block by adding 0.5 on each
                        // axis, with both limit arguments at 35.
                        this.method_5988().method_6230(
                                foundSecret.method_10263() + 0.5,
                                foundSecret.method_10264() + 0.5,
                                foundSecret.method_10260() + 0.5,
                                35.0f, 35.0f);
                        triggerBounce();
                        // Two sounds are played together, one from ModSounds and one from
                        // class_3417, each with its own volume and pitch.
                        method_5783(ModSounds.SPLASHLET_POP.get(), 0.9f, 1.5f);
                        method_5783(class_3417.field_26980, 0.7f, 1.8f);

                        // The beam is spawned only when the level is a class_3218. It starts 0.25
                        // above the creature's position, with the found block passed as the
                        // target.
                        if (method_37908() instanceof class_3218 sl) {
                            EchoConchItem.spawnExactTreasureBeamFromPos(sl,
                                    method_23317(), method_23318() + 0.25, method_23321(), foundSecret, false);
                        }
                    }
                }
            }
        }

        // Client particles
        if (method_37908().method_8608()) {
            // Bubble trail in water
            if (method_5799() && this.method_18798().method_1027() > 0.002
                    && field_5974.method_43057() < 0.45f) {
                // Spawns on about 45% of client ticks in water, and only when method_1027 of the
                // velocity exceeds 0.002. The jitter of (r − 0.5) × 0.3 spreads it up to ±0.15 on
                // X and Z.
                double px = method_23317() + (field_5974.method_43058() - 0.5) * 0.3;
                double py = method_23318() + 0.15;
                double pz = method_23321() + (field_5974.method_43058() - 0.5) * 0.3;
                method_37908().method_8406(class_2398.field_11247, px, py, pz, 0, 0.05, 0);
            }
            // Splash when hopping on land
            if (!method_5799() && this.method_18798().method_37268() > 0.002
                    && field_5974.method_43057() < 0.3f) {
                // The land splash is gated on method_37268 of the velocity rather than
                // method_1027, with a 30% chance per tick.
                method_37908().method_8406(class_2398.field_11202,
                        method_23317() + (field_5974.method_43058() - 0.5) * 0.3, method_23318() + 0.05,
                        method_23321() + (field_5974.method_43058() - 0.5) * 0.3, 0, 0.05, 0);
            }
            // ZZZ
            if (isSplashletSleeping()) {
                // sleepParticleTimer advances only on the client while sleeping and is never
                // reset. After waking, the 30-tick rhythm resumes from the count it had reached.
                if (++sleepParticleTimer % 30 == 0) {
                    double px = method_23317() + (field_5974.method_43058() - 0.5) * 0.25;
                    double py = method_23318() + 0.35;
                    double pz = method_23321() + (field_5974.method_43058() - 0.5) * 0.25;
                    method_37908().method_8406(class_2398.field_11241, px, py, pz, 0, 0.02, 0);
                }
            }
            // Note particles when dancing
            if (isDancing() && field_5974.method_43057() < 0.1f) {
                // Fires on about 10% of dancing ticks, with a random double as the first speed
                // argument and a wider ±0.2 horizontal jitter.
                method_37908().method_8406(class_2398.field_11224,
                        method_23317() + (field_5974.method_43058() - 0.5) * 0.4,
                        method_23318() + 0.5,
                        method_23321() + (field_5974.method_43058() - 0.5) * 0.4,
                        field_5974.method_43058(), 0, 0);
            }
        }
    }

    /** 300-tick air supply. */
    @Override
    public int method_5748() { return 300; }

    /** Loses air while out of water and dries out once it runs out. */
    protected void handleAirSupply(int air) {
        // Receives the air value read before the superclass update. While method_5805 holds and
        // method_5721 is false, air drops by one below that value each tick. Reaching −20 sets it
        // back to 0 and deals 1.0 damage, so from 300 the first hit comes after 320 ticks and
        // later hits every 20 ticks.
        if (method_5805() && !method_5721()) {
            method_5855(air - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_48923().method_48834(), 1.0f);
            }
        } else {
            // Any tick that fails the condition refills air to the full 300 at once rather than
            // gradually.
            method_5855(300);
        }
    }

    @Override
    public void method_5670() {
        // Air is read before super.method_5670. Both branches of handleAirSupply always write air,
        // so its result replaces whatever the superclass did to air this tick.
        int air = method_5669();
        super.method_5670();
        handleAirSupply(air);
    }

    // ── Movement ──────────────────────────────────────────────────────────

    @Override
    public void method_6007() {
        // Unless method_60953 holds, any of the three stop conditions zeroes velocity before the
        // superclass step, so that step starts from rest and the hop logic below is skipped.
        if (!method_60953() && (method_24345() || method_6172() || isSplashletSleeping())) {
            method_18799(class_243.field_1353);
            super.method_6007();
            return;
        }
        super.method_6007();

        // Hops and land particles happen only when method_5721 and method_5765 are both false.
        if (!method_5721() && !method_5765()) {
            // When method_24828 and field_5992 both hold, it adds 0.28 upward plus a sideways push
            // of (r × 2 − 1) × 0.12, which lies in [−0.12, 0.12). For example, r = 0.75 adds 0.06.
            // method_24830(false) and field_6007 = true are set right after the push.
            if (this.method_24828() && this.field_5992) {
                // Tiny hop when bumping into a wall/post
                method_18799(method_18798().method_1031(
                        (field_5974.method_43057() * 2f - 1f) * 0.12f, 0.28, (field_5974.method_43057() * 2f - 1f) * 0.12f));
                this.method_24830(false);
                this.field_6007 = true;
                // The hop sound plays on about 40% of bumps, so repeated wall bumps do not play it
                // every time.
                if (field_5974.method_43057() < 0.4f) {
                    method_5783(ModSounds.SPLASHLET_HOP.get(), 0.5f, 1.4f);
                }
            }
            // This runs inside the server-side method as well, but the method_8608 check limits
            // the particles to the client, at about 25% of ticks.
            if (this.method_37908().method_8608() && field_5974.method_43057() < 0.25f) {
                this.method_37908().method_8406(class_2398.field_11251,
                        method_23317() + (field_5974.method_43058() - 0.5) * 0.35,
                        method_23318() + 0.2,
                        method_23321() + (field_5974.method_43058() - 0.5) * 0.35,
                        0, 0.02, 0);
            }
        }
    }

    /** Swims with its own drag in water; otherwise uses the default movement. */
    @Override
    public void method_6091(class_243 travelVector) {
        // Mirrors method_6007's freeze: the superclass receives a zero vector, so no input moves
        // it this tick.
        if (!method_60953() && (method_24345() || method_6172() || isSplashletSleeping())) {
            method_18799(class_243.field_1353);
            super.method_6091(class_243.field_1353);
            return;
        }
        // The custom swim path runs only when method_6034 and method_5799 both hold; otherwise the
        // superclass handles travel, including on land.
        if (this.method_6034() && this.method_5799()) {
            // Accelerates at 70% of method_6029, moves, then keeps 88% of velocity. With no new
            // input a speed of 0.1 decays to 0.088 and then to about 0.0774.
            this.method_5724(this.method_6029() * 0.7f, travelVector);
            this.method_5784(class_1313.field_6308, this.method_18798());
            this.method_18799(this.method_18798().method_1021(0.88));
            // With no method_5968 target and no water in the block above, 0.015 is subtracted from
            // vertical velocity every tick, after the 0.88 drag.
            if (this.method_5968() == null) {
                class_2338 above = this.method_24515().method_10084();
                if (!method_37908().method_8316(above).method_15767(class_3486.field_15517)) {
                    this.method_18799(this.method_18798().method_1031(0, -0.015, 0));
                }
            }
        } else {
            super.method_6091(travelVector);
        }
    }

    // ── Interaction ──────────────────────────────────────────────────────

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Branches are tested in order, and the first match returns: name tag, leash item,
        // unleash, bucket, food, then the owner's empty hand. Anything else goes to super. For
        // example, a player holding a bucket while method_60953 holds and method_60952 is that
        // player hits the unleash branch and does not capture.
        class_1799 itemstack = player.method_5998(hand);

        // Name tag
        if (itemstack.method_31574(class_1802.field_8448)) {
            // Only an accepted method_7920 result bounces the creature. Otherwise the click is
            // still consumed through method_29236, so a name tag never reaches the later branches.
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                triggerBounce();
                return result;
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Leash
        if (itemstack.method_31574(class_1802.field_8719) && method_5931()) {
            // Server only. Attaching consumes one item unless the player's field_7477 is set, and
            // it also clears method_24346, method_6179 and the sleeping flag. Without this, the
            // tick freeze would keep it from moving while attached.
            if (!method_37908().method_8608()) {
                method_60964(player, true);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (method_24345() || isCompanionSleeping()) {
                    method_24346(false);
                    method_6179(false);
                    setSplashletSleeping(false);
                }
                method_5783(class_3417.field_15062, 1.0f, 1.2f);
                triggerBounce();
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Unleash
        if (method_60953() && method_60952() == player
                && !player.method_5715() && !method_6481(itemstack)) {
            // Food items (method_6481) and sneaking are excluded from this branch, so the holder
            // can still feed the creature while it is attached.
            if (!method_37908().method_8608()) {
                method_5932(true, !player.method_31549().field_7477);
                method_5783(class_3417.field_15184, 1.0f, 1.2f);
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Bucket capture
        if (itemstack.method_31574(class_1802.field_8705) || itemstack.method_31574(class_1802.field_8550)) {
            // The sounds are issued before the side check, so they play on both client and server.
            player.method_37908().method_8396(player, method_24515(),
                    class_3417.field_28295, class_3419.field_15254, 1.0f, 1.0f);
            player.method_37908().method_8396(player, method_24515(),
                    ModSounds.SPLASHLET_POP.get(), class_3419.field_15254, 0.9f, 1.2f);
            if (!method_37908().method_8608()) {
                // The stored owner is the existing one when tamed with a non-null method_6139,
                // otherwise the clicking player. Tame is always written as true, and the current
                // health is saved too.
                class_1799 bucketStack = new class_1799(ModItems.SPLASHLET_BUCKET.get());
                // The custom name is copied only when method_16914 reports one.
                if (method_16914()) bucketStack.method_57379(class_9334.field_49631, method_5797());
                UUID ownerUUID = method_6181() && method_6139() != null ? method_6139() : player.method_5667();
                class_9279.method_57452(class_9334.field_49628, bucketStack, tag -> {
                    tag.method_25927("Owner", ownerUUID);
                    tag.method_10556("Tame", true);
                    tag.method_10548("Health", method_6032());
                });
                // Without field_7477, one bucket is consumed. If the stack is now empty, the new
                // bucket takes its place in hand; otherwise it goes to the inventory, or is
                // dropped through method_7328 when method_7394 fails. With field_7477 set, the
                // source stays and a bucket is added only if method_7379 returns false.
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                    if (itemstack.method_7960()) {
                        player.method_6122(hand, bucketStack);
                    } else if (!player.method_31548().method_7394(bucketStack)) {
                        player.method_7328(bucketStack, false);
                    }
                } else if (!player.method_31548().method_7379(bucketStack)) {
                    player.method_31548().method_7394(bucketStack);
                }
                if (player instanceof class_3222 sp) {
                    ModAdvancements.grant(sp, "pocket_ocean");
                }
                // The creature is detached before method_31472 removes it from the world.
                if (method_60953()) method_5932(true, true);
                method_31472();
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Food — tame, heal or breed
        if (itemstack.method_31574(class_1802.field_8158) || itemstack.method_31574(class_1802.field_17532)
                || itemstack.method_31574(class_1802.field_8551)) {
            // For an untamed creature, one item is consumed on both sides before the roll. The
            // server then tames on method_43048(3) == 0, one chance in three, so about three items
            // are needed on average. Event byte 7 is sent on success and 6 on failure.
            if (!method_6181()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!method_37908().method_8608()) {
                    if (field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        // Stopping navigation and clearing the method_5980 target makes the newly
                        // owned creature drop its current pursuit.
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        method_37908().method_8421(this, (byte) 7);
                        method_5783(ModSounds.SPLASHLET_TAME.get(), 1.0f, 1.0f);
                    } else {
                        method_37908().method_8421(this, (byte) 6);
                    }
                }
                return class_1269.method_29236(method_37908().method_8608());
            } else if (method_6032() < method_6063()) {
                method_6025(3.0f);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_5783(class_3417.field_20614, 0.6f, 1.2f);
                if (method_37908() instanceof class_3218 sl)
                    sl.method_14199(class_2398.field_11211, method_23317(), method_23318() + 0.3, method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
                return class_1269.method_29236(method_37908().method_8608());
            } else if (!method_6479() && method_5618() == 0) {
                method_6480(player);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_5783(class_3417.field_20614, 0.6f, 1.2f);
                return class_1269.method_29236(method_37908().method_8608());
            }
        }

        // The owner branch acts only on an empty hand; any held item falls through to super.
        if (method_6181() && method_6171(player)) {
            if (itemstack.method_7960()) {
                if (player.method_5715()) {
                    // Shoulder mount
                    if (player instanceof class_3222 sp) {
                        // Only a class_3222 player can mount it, and only when method_7356 or
                        // method_7308 is empty, in the same order putOnShoulder tries them.
                        // method_5848 and detaching happen first, and they stay done even if
                        // putOnShoulder then fails.
                        if (sp.method_7356().method_33133() ||
                            sp.method_7308().method_33133()) {
                            this.method_5848();
                            if (this.method_60953()) this.method_5932(true, true);
                            if (putOnShoulder(sp)) {
                                method_5783(ModSounds.SPLASHLET_HOP.get(), 0.9f, 1.2f);
                                return class_1269.method_29236(method_37908().method_8608());
                            }
                        }
                    }
                    return class_1269.method_29236(method_37908().method_8608());
                } else {
                    if (!method_37908().method_8608()) {
                        // sit is the inverse of method_24345. Writing the same value to
                        // method_24346, method_6179 and the sleeping flag keeps the tick's
                        // recomputation in agreement. Navigation, target, velocity and method_6125
                        // are all zeroed so it halts at once.
                        boolean sit = !method_24345();
                        method_24346(sit);
                        method_6179(sit);
                        setSplashletSleeping(sit);
                        this.field_6282 = false;
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_18799(class_243.field_1353);
                        this.method_6125(0f);
                        method_5783(sit ? ModSounds.SPLASHLET_SLEEP.get() : ModSounds.SPLASHLET_HOP.get(), 0.8f, 1.2f);
                    }
                    return class_1269.method_29236(method_37908().method_8608());
                }
            }
        }

        return super.method_5992(player, hand);
    }

    /**
     * Place this Splashlet on the player's shoulder.
     */
    public boolean putOnShoulder(class_3222 serverPlayer) {
        // Serialises this entity into a fresh compound, with its type under "id". The entity is
        // removed only after ModFabricEvents accepts the tag; on failure it stays in the world and
        // false is returned.
        class_2487 compoundtag = new class_2487();
        compoundtag.method_10582("id", this.method_5653());
        this.method_5647(compoundtag);

        boolean success;
        // The slot read by method_7356 is tried first, and the one read by method_7308 only when
        // the first is occupied.
        if (serverPlayer.method_7356().method_33133()) {
            success = ModFabricEvents.setShoulderEntity(serverPlayer, compoundtag, true);
        } else if (serverPlayer.method_7308().method_33133()) {
            success = ModFabricEvents.setShoulderEntity(serverPlayer, compoundtag, false);
        } else {
            return false;
        }
        if (success) {
            ModFabricEvents.setShoulderTime(serverPlayer);
            // The game time from method_8510 is saved under LastModShoulderMountTime in the
            // player's persistent data.
            PlayerDataHelper.getPersistentData(serverPlayer)
                    .method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
            this.method_31472();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6626() { return false; }

    @Override
    public boolean method_6481(class_1799 stack) {
        // Must match the tempt goal's ingredient and the food branch of method_5992.
        return stack.method_31574(class_1802.field_8158) || stack.method_31574(class_1802.field_17532)
                || stack.method_31574(class_1802.field_8551);
    }

    // ── Breeding ─────────────────────────────────────────────────────────

    @Nullable
    @Override
    public class_1296 method_5613(final class_3218 level, final class_1296 otherParent) {
        // The cast relies on ModEntities.SPLASHLET creating a SplashletEntity. Ownership comes
        // only from this parent's method_6139; otherParent is not read. Without an owner the baby
        // is returned untamed.
        SplashletEntity baby = ModEntities.SPLASHLET.get().method_5883(level);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    // ── Sounds ───────────────────────────────────────────────────────────

    @Nullable
    @Override
    protected class_3414 method_5994() {
        // Returning null keeps a sleeping creature silent.
        return isSplashletSleeping() ? null : ModSounds.SPLASHLET_AMBIENT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        // The same hurt sound is used for both method_6011 and method_6002.
        return ModSounds.SPLASHLET_HURT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return ModSounds.SPLASHLET_HURT.get();
    }

    @Override
    protected class_3414 method_5737() {
        return ModSounds.SPLASHLET_HOP.get();
    }

    // ── NBT ──────────────────────────────────────────────────────────────

    @Override
    public void method_5652(class_2487 compound) {
        // Only the sleeping flag is saved, under IsSleeping, so dancing and playing are false
        // after a reload.
        super.method_5652(compound);
        compound.method_10556("IsSleeping", isSplashletSleeping());
    }

    @Override
    public void method_5749(class_2487 compound) {
        super.method_5749(compound);
        // method_5773 overwrites this from method_24345 on the first server tick, so the saved
        // flag matters only until then.
        setSplashletSleeping(compound.method_10577("IsSleeping"));
    }

    // ── Overrides ────────────────────────────────────────────────────────

    @Override
    public boolean method_5931() { return !method_60953(); }


    @Override
    public class_1924 method_48926() { return super.method_37908(); }

    // ── Inner Goals ──────────────────────────────────────────────────────

    /**
     * Full 3D fish-style mover — Splashlet swims up, down, and angles toward
     * its target.
     */
    static class SplashletMoveControl extends class_1335 {
        private final SplashletEntity splashlet;

        SplashletMoveControl(SplashletEntity splashlet) {
            super(splashlet);
            this.splashlet = splashlet;
        }

        /**
         * Freezes under the same three conditions as method_6007 and method_6091. Steering happens
         * only when field_6374 equals field_6378 and navigation is not done; otherwise speed is
         * zeroed and pitch relaxes.
         */
        @Override
        public void method_6240() {
            if (splashlet.method_24345() || splashlet.method_6172() || splashlet.isSplashletSleeping()) {
                splashlet.method_6125(0f);
                splashlet.method_18799(class_243.field_1353);
                return;
            }

            if (this.field_6374 == class_1335.class_1336.field_6378
                    && !splashlet.method_5942().method_6357()) {

                double dx = this.field_6370 - splashlet.method_23317();
                double dy = this.field_6369 - splashlet.method_23318();
                double dz = this.field_6367 - splashlet.method_23321();
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

                // Below 1.0E-5 the speed is zeroed and the method returns, so the divisions by
                // dist below never see zero.
                if (dist < 1.0E-5) {
                    splashlet.method_6125(0f);
                    return;
                }

                // The target speed is field_6372 times field_23719, which is 0.22 from
                // createAttributes. It is eased toward with factor 0.08 rather than applied at
                // once.
                float speed = (float)(this.field_6372 * splashlet.method_45325(class_5134.field_23719));
                splashlet.method_6125(class_3532.method_16439(0.08f, splashlet.method_6029(), speed));

                // Vertical drive — swim toward target elevation
                double verticalDelta = dy / dist * splashlet.method_6029() * 0.18;
                splashlet.method_18799(splashlet.method_18798()
                        .method_1031(0, verticalDelta, 0));

                // Horizontal yaw
                float targetYaw = (float)(class_3532.method_15349(dz, dx) * (180f / Math.PI)) - 90f;
                splashlet.method_36456(this.method_6238(splashlet.method_36454(), targetYaw, 35f));
                splashlet.field_6283 = splashlet.method_36454();

                // Pitch — angle fins toward up/down movement
                double horizDist = Math.sqrt(dx * dx + dz * dz);
                // Pitch is negated, so a target above gives a negative pitch; each step is limited
                // to 25.
                float targetPitch = (float)(-(class_3532.method_15349(dy, horizDist) * (180f / Math.PI)));
                splashlet.method_36457(this.method_6238(splashlet.method_36455(), targetPitch, 25f));
            } else {
                // With no active target, speed stops and pitch returns toward 0 with a step limit
                // of 10.
                splashlet.method_6125(0f);
                splashlet.method_36457(this.method_6238(splashlet.method_36455(), 0f, 10f));
            }
        }
    }

    /** Simple sit goal — keeps the Splashlet still while it sits. */
    static class SplashletSitGoal extends class_1352 {
        private final SplashletEntity splashlet;

        public SplashletSitGoal(SplashletEntity splashlet) {
            this.splashlet = splashlet;
            // Claims three control flags. At priority 1 it blocks every lower-priority goal that
            // needs any of them.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Starts only when method_6181 and method_24345 both hold; to continue, it needs only
            // method_24345.
            if (!splashlet.method_6181()) return false;
            return splashlet.method_24345();
        }

        @Override
        public boolean method_6266() {
            return splashlet.method_24345();
        }

        @Override
        public void method_6269() {
            splashlet.method_5942().method_6340();
            splashlet.method_6179(true);
            splashlet.method_6125(0f);
            splashlet.method_18799(class_243.field_1353);
        }

        @Override
        public void method_6268() {
            // The stop is repeated every tick, so any navigation or velocity applied elsewhere is
            // cancelled while the goal runs.
            splashlet.method_5942().method_6340();
            splashlet.method_6125(0f);
            splashlet.method_18799(class_243.field_1353);
        }

        @Override
        public void method_6270() {
            // Clears method_6179 even when the toggle in method_5992 has already cleared it.
            splashlet.method_6179(false);
        }
    }

    /**
     * Makes the Splashlet follow its owner.
     * Teleports back if too far away (14 blocks or more).
     */
    static class SplashletFollowOwnerGoal extends class_1352 {
        private final SplashletEntity splashlet;
        private class_1309 owner;
        private final double speedModifier;
        private final float startDist;
        private final float stopDist;
        /**
         * Set to 10 after each refresh, so pathing or teleporting happens once per 10 ticks.
         */
        private int timeToRecalcPath;

        public SplashletFollowOwnerGoal(SplashletEntity splashlet, double speedModifier,
                                        float startDist, float stopDist) {
            this.splashlet = splashlet;
            this.speedModifier = speedModifier;
            this.startDist = startDist;
            this.stopDist = stopDist;
            // Claims only the movement and look flags, leaving the third flag free for other
            // goals.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 owner = splashlet.method_35057();
            // No owner, or an owner for which method_7325 holds, prevents the start.
            if (owner == null || owner.method_7325()) return false;
            if (splashlet.method_24345() || splashlet.isSplashletSleeping()
                    || splashlet.method_60953() || splashlet.method_5765()) return false;
            // method_5858 is compared with squared values. startDist 4 means the owner must be at
            // least 16 squared units away.
            if (splashlet.method_5858(owner) < startDist * startDist) return false;
            this.owner = owner;
            return true;
        }

        @Override
        public boolean method_6266() {
            // The goal also stops once navigation reports done, even if the owner is still far
            // away.
            if (splashlet.method_5942().method_6357()) return false;
            if (splashlet.method_24345() || splashlet.isSplashletSleeping()
                    || splashlet.method_60953() || splashlet.method_5765()) return false;
            // With stopDist 1.5, this continues only while the squared distance exceeds 2.25.
            return splashlet.method_5858(this.owner) > stopDist * stopDist;
        }

        @Override
        public void method_6269() {
            // Zero makes the first tick act at once: the pre-decrement gives −1, which is ≤ 0.
            this.timeToRecalcPath = 0;
        }

        @Override
        public void method_6270() {
            // Dropping the owner reference means method_6268 must not run again until method_6264
            // sets it.
            this.owner = null;
            splashlet.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            splashlet.method_5988().method_6226(this.owner, 10.0f, splashlet.method_5978());
            // Counts down every tick and acts when it reaches 0 or below, then reloads 10.
            if (--this.timeToRecalcPath <= 0) {
                this.timeToRecalcPath = 10;
                // Skips pathing when method_60953 or method_5765 holds; the timer has already been
                // reloaded.
                if (splashlet.method_60953() || splashlet.method_5765()) return;
                // 196 is 14 squared, so teleporting starts at 14 blocks.
                if (splashlet.method_5858(owner) >= 196.0) {
                    // Too far — teleport to owner
                    teleportToOwner();
                } else {
                    splashlet.method_5942().method_6335(this.owner, this.speedModifier);
                }
            }
        }

        /**
         * Tries up to 12 random offsets around the owner's block: method_43048(9) − 4 gives −4..4
         * on X and Z, and method_43048(5) − 2 gives −2..2 on Y. The first block with water fluid
         * receives the creature at its centre, 0.1 above the bottom, with its rotation kept.
         */
        private void teleportToOwner() {
            class_2338 blockpos = this.owner.method_24515();
            for (int i = 0; i < 12; i++) {
                int dx = splashlet.field_5974.method_43048(9) - 4;
                int dy = splashlet.field_5974.method_43048(5) - 2;
                int dz = splashlet.field_5974.method_43048(9) - 4;
                class_2338 target = blockpos.method_10069(dx, dy, dz);
                if (splashlet.method_37908().method_8316(target).method_15767(class_3486.field_15517)) {
                    splashlet.method_5808(
                        target.method_10263() + 0.5,
                        target.method_10264() + 0.1,
                        target.method_10260() + 0.5,
                        splashlet.method_36454(),
                        splashlet.method_36455());
                    // Stopping navigation drops the path planned from the old position.
                    splashlet.method_5942().method_6340();
                    return;
                }
            }
            // If water not found, just teleport anyway
            splashlet.method_5808(
                this.owner.method_23317(),
                this.owner.method_23318(),
                this.owner.method_23321(),
                splashlet.method_36454(),
                splashlet.method_36455());
            // When no water is found, the fallback places it at the owner's exact position, and
            // the stale path is cleared here as well.
            splashlet.method_5942().method_6340();
        }
    }

    /**
     * Goal where the Splashlet dives toward open water below it.
     */
    static class SplashletDiveGoal extends class_1352 {
        private final SplashletEntity splashlet;
        private class_2338 diveTarget;
        /**
         * Starts at 0 and is pre-decremented on every start check, so a fresh goal may try a dive
         * on its first check.
         */
        private int diveCooldown;

        public SplashletDiveGoal(SplashletEntity splashlet) {
            this.splashlet = splashlet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (!splashlet.method_5799() || splashlet.isSplashletSleeping() || splashlet.method_24345()) return false;
            if (--diveCooldown > 0) return false;

            class_2338 pos = splashlet.method_24515();
            // Counts as near the surface when the block two above has no water fluid.
            boolean nearSurface = !splashlet.method_37908().method_8316(pos.method_10086(2)).method_15767(class_3486.field_15517);
            // Away from the surface, a search happens only on a 1-in-40 roll per check.
            if (nearSurface || splashlet.field_5974.method_43048(40) == 0) {
                // Try to find open water below
                for (int attempts = 0; attempts < 12; attempts++) {
                    // Offsets range −8..8 on X and Z and 4 to 11 blocks below.
                    int dx = splashlet.field_5974.method_43048(17) - 8;
                    int dy = -(splashlet.field_5974.method_43048(8) + 4);
                    int dz = splashlet.field_5974.method_43048(17) - 8;
                    class_2338 check = pos.method_10069(dx, dy, dz);
                    // Both tests must pass: water fluid and the class_2246.field_10382 block.
                    if (splashlet.method_37908().method_8316(check).method_15767(class_3486.field_15517)
                        && splashlet.method_37908().method_8320(check).method_27852(class_2246.field_10382)) {
                        diveTarget = check;
                        return true;
                    }
                }
                // After 12 misses, the next 30 checks are skipped.
                diveCooldown = 30;
            }
            return false;
        }

        @Override
        public boolean method_6266() {
            if (diveTarget == null || !splashlet.method_5799() || splashlet.isSplashletSleeping()
                    || splashlet.method_24345()) return false;
            // Stops within 2.25 of the target centre, when navigation finishes, or on leaving
            // water or being seated.
            return splashlet.method_5707(class_243.method_24953(diveTarget)) > 2.25 && !splashlet.method_5942().method_6357();
        }

        @Override
        public void method_6269() {
            if (diveTarget != null) {
                // Paths to the block centre at speed factor 1.05.
                splashlet.method_5942().method_6337(diveTarget.method_10263() + 0.5, diveTarget.method_10264() + 0.5, diveTarget.method_10260() + 0.5, 1.05);
                // Spawns six bubbles on half of the dive starts, only on a class_3218 level.
                if (splashlet.field_5974.method_43057() < 0.5f && splashlet.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11247, splashlet.method_23317(), splashlet.method_23318() + 0.2, splashlet.method_23321(), 6, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        @Override
        public void method_6270() {
            diveTarget = null;
            // Waits 60–159 checks before the next dive can start.
            diveCooldown = 60 + splashlet.field_5974.method_43048(100);
        }
    }

    /**
     * Goal where the Splashlet chases a random nearby fish to play with it.
     */
    static class PlayWithFishGoal extends class_1352 {
        private final SplashletEntity splashlet;
        private class_1422 targetFish;
        private int playCooldown;

        public PlayWithFishGoal(SplashletEntity splashlet) {
            this.splashlet = splashlet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (!splashlet.method_5799() || splashlet.isSplashletSleeping() || splashlet.method_24345()) return false;
            if (--playCooldown > 0) return false;

            // Collects living class_1422 entities in the bounding box grown by 8. One is picked
            // uniformly at random, so which fish gets chased changes from run to run.
            var list = splashlet.method_37908().method_8390(class_1422.class,
                    splashlet.method_5829().method_1014(8.0), class_1297::method_5805);
            if (!list.isEmpty()) {
                this.targetFish = list.get(splashlet.field_5974.method_43048(list.size()));
                return true;
            }
            // With no fish nearby, the next search waits 60–119 checks.
            playCooldown = 60 + splashlet.field_5974.method_43048(60);
            return false;
        }

        @Override
        public boolean method_6266() {
            // 64 is 8 squared. The goal drops the fish once it is dead, beyond 8 blocks, or when
            // the creature leaves water or sleeps.
            return targetFish != null && targetFish.method_5805() && splashlet.method_5799() && !splashlet.isSplashletSleeping() && splashlet.method_5858(targetFish) < 64.0;
        }

        @Override
        public void method_6269() {
            splashlet.setCompanionPlaying(true);
        }

        @Override
        public void method_6270() {
            targetFish = null;
            splashlet.setCompanionPlaying(false);
            // Waits 80–179 checks before another play session can start.
            playCooldown = 80 + splashlet.field_5974.method_43048(100);
        }

        @Override
        public void method_6268() {
            if (targetFish != null) {
                splashlet.method_5988().method_6226(targetFish, 20.0f, 20.0f);
                splashlet.method_5942().method_6335(targetFish, 1.0);
                
                // A squared distance under 2.5, about 1.58 blocks, plus a 20% roll gives a pop
                // sound and four bubbles.
                if (splashlet.method_5858(targetFish) < 2.5 && splashlet.field_5974.method_43057() < 0.2f) {
                    splashlet.method_5783(ModSounds.SPLASHLET_POP.get(), 0.5f, 1.4f);
                    if (splashlet.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_11247, splashlet.method_23317(), splashlet.method_23318() + 0.2, splashlet.method_23321(), 4, 0.15, 0.15, 0.15, 0.05);
                    }
                }
            }
        }
    }
}

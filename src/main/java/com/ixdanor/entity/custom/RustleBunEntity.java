/*
 * A creature that keeps four shared values (sleeping, bounce ticks, dancing, playing) in
 * field_6011 and drives its behaviour and visuals from them. Each tick in method_5773 drains the
 * bounce counter that triggerBounce sets, eases bounceAnimation up or down, and on the side where
 * method_8608() is false decides sleeping and clears monster targets. On the method_8608() side,
 * the same tick spawns leaf, sleep and dance particles. method_5992 routes a player's interaction
 * through an ordered chain: item field_8448, item field_8719, release from method_60952, food with
 * a one-in-three tame roll, then shoulder mounting and the sit and sleep toggle. Only the sleeping
 * flag survives saving, under "IsSleeping".
 */
package com.ixdanor.entity.custom;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import java.util.List;
import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1471;
import net.minecraft.class_1588;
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
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

public class RustleBunEntity extends class_1471 implements CompanionCreature {

    /**
     * These four keys are static and registered against this class. Their starting values are set
     * in method_5693, and every read or write goes through field_6011.
     */
    private static final class_2940<Boolean> DATA_SLEEPING =
        class_2945.method_12791(RustleBunEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS =
        class_2945.method_12791(RustleBunEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING =
        class_2945.method_12791(RustleBunEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING =
        class_2945.method_12791(RustleBunEntity.class, class_2943.field_13323);

    /**
     * Advanced only on ticks where the entity is sleeping on the method_8608() side, and never
     * saved. Every 35th increment spawns one particle, so the count restarts at 0 after a reload.
     */
    private int sleepParticleTimer;
    /**
     * Drops by one per tick in method_5773 and stops at 0, so it reaches 0 after 300 ticks.
     */
    private int shoulderCooldown = 300;

    // Bounce animation state
    public float bounceAnimation = 0.0F;
    /**
     * Copied from bounceAnimation at the start of every tick, so both the previous and the current
     * value stay available. Both values stay within 0.0 to 1.0.
     */
    public float prevBounceAnimation = 0.0F;

    public RustleBunEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        this.shoulderCooldown = 300;
    }

    /**
     * Starts from the class_1308.method_26828() builder and overrides two attributes, with 10.0
     * and 0.26.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.26);
    }

    /**
     * Four checks run in order, and each failure returns false at once. The fluid state at pos
     * must satisfy method_15769, and the biome must carry tag field_36515 or the "c" namespace tag
     * is_taiga. The block below must be one of seven listed blocks or carry one of three tags.
     * Finally method_22335(pos, 0) must exceed 2, so 3 passes and 2 fails.
     */
    public static boolean checkRustleBunSpawnRules(class_1299<RustleBunEntity> entityType,
            class_1936 level, class_3730 spawnType, class_2338 pos, class_5819 random) {
        if (!level.method_8316(pos).method_15769()) return false;
        // The tag key is rebuilt on every call and never cached.
        class_6862<class_1959> cTaiga = class_6862.method_40092(class_7924.field_41236,
            class_2960.method_60655("c", "is_taiga"));
        boolean isRustleBiome = level.method_23753(pos).method_40220(class_6908.field_36515)
            || level.method_23753(pos).method_40220(cTaiga);
        if (!isRustleBiome) return false;
        class_2680 below = level.method_8320(pos.method_10074());
        boolean validFloor = below.method_27852(class_2246.field_10219) || below.method_27852(class_2246.field_10520)
            || below.method_27852(class_2246.field_10253) || below.method_27852(class_2246.field_10566)
            || below.method_27852(class_2246.field_28681) || below.method_27852(class_2246.field_10491)
            || below.method_27852(class_2246.field_10477) || below.method_26164(class_3481.field_15503)
            || below.method_26164(class_3481.field_29822) || below.method_26164(class_3481.field_35567);
        return validFloor && level.method_22335(pos, 0) > 2;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The super call comes first so the parent's keys get their defaults as well. This class's
        // defaults are: not sleeping, 0 bounce ticks, not dancing and not playing.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    /**
     * Lower numbers win when goals compete, and class_1374 and CowardlyHideGoal share priority 1.
     * The four items passed to class_1391 at priority 4 match method_6481, so the two lists must
     * be changed together.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4));
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new class_1341(this, 1.0));
        this.field_6201.method_6277(4, new class_1391(this, 1.15,
            class_1856.method_8091(class_1802.field_17516, class_1802.field_17517,
                class_1802.field_16998, class_1802.field_28659), false));
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(8, new class_1350(this, 1.2, 4.0F, 1.5F));
        this.field_6201.method_6277(9, new class_1394(this, 0.9));
        this.field_6201.method_6277(10, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(11, new class_1376(this));
    }

    @Override
    public boolean isDancing() { return this.field_6011.method_12789(DATA_DANCING); }
    @Override
    public void setDancing(boolean dancing) { this.field_6011.method_12778(DATA_DANCING, dancing); }

    @Override
    public boolean isCompanionPlaying() { return this.field_6011.method_12789(DATA_PLAYING); }
    @Override
    public void setCompanionPlaying(boolean playing) { this.field_6011.method_12778(DATA_PLAYING, playing); }

    /**
     * This flag is separate from method_24345. The tick keeps it equal to method_24345, except
     * that it also forces sleep for an untamed entity at night under cover.
     */
    public boolean isRustleBunSleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }
    public void setRustleBunSleeping(boolean sleeping) { this.field_6011.method_12778(DATA_SLEEPING, sleeping); }

    /**
     * CompanionCreature's sleeping state maps onto the same flag, so goals and this class see one
     * value.
     */
    @Override
    public boolean isCompanionSleeping() { return isRustleBunSleeping(); }
    @Override
    public void setCompanionSleeping(boolean sleeping) { setRustleBunSleeping(sleeping); }

    public int getBounceTicks() { return this.field_6011.method_12789(DATA_BOUNCE_TICKS); }

    /**
     * Sets the counter to 10. bounceAnimation rises 0.20 per tick and reaches 1.0 after 5 ticks.
     * It holds there until the counter hits 0, then falls 0.15 per tick and is back at 0 about 7
     * ticks later.
     */
    @Override
    public void triggerBounce() { this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10); }

    @Override
    public void method_5773() {
        super.method_5773();

        if (shoulderCooldown > 0) {
            shoulderCooldown--;
        }

        prevBounceAnimation = bounceAnimation;
        int bTicks = getBounceTicks();
        if (bTicks > 0) {
            // Only the side where method_8608() is false counts the value down, and the other side
            // only reads it. Either way, the animation below runs while the read value is above 0.
            if (!this.method_37908().method_8608()) {
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            // Example: from 0.0 with a fresh bounce, the values run 0.2, 0.4, 0.6, 0.8, 1.0, then
            // cap at 1.0.
            bounceAnimation = Math.min(1.0F, bounceAnimation + 0.20F);
        } else {
            bounceAnimation = Math.max(0.0F, bounceAnimation - 0.15F);
        }

        if (!this.method_37908().method_8608()) {
            // Tamed entities, where method_6181 is true, sleep exactly when method_24345 is true.
            // Untamed ones also sleep when method_23886 is true and isUnderForestCanopy holds.
            boolean shouldSleep = this.method_24345();
            // Wild ones sleep at night under cover
            if (!this.method_6181() && this.method_37908().method_23886() && isUnderForestCanopy()) {
                shouldSleep = true;
            }
            // The flag is written only when it changes, not on every tick.
            if (isRustleBunSleeping() != shouldSleep) {
                setRustleBunSleeping(shouldSleep);
            }
            // Nearby monsters lose interest in a sleeping bun
            if (isRustleBunSleeping() && this.field_6012 % 20 == 0) {
                List<class_1588> monsters = this.method_37908().method_18467(class_1588.class,
                    this.method_5829().method_1014(10.0));
                for (class_1588 monster : monsters) {
                    if (monster.method_5968() == this) monster.method_5980(null);
                }
            }
            // Dancing is cancelled as soon as the entity sits, is on a vehicle (method_5765) or
            // sleeps, even if a dance goal set it.
            if (isDancing() && (this.method_24345() || this.method_5765() || isRustleBunSleeping())) {
                setDancing(false);
            }
        }

        // Particles appear only on the method_8608() side, and only while method_5767 is false.
        if (this.method_37908().method_8608() && !this.method_5767()) {
            // Squared horizontal speed above 0.001 counts as moving, which is a speed of roughly
            // 0.032 or more.
            boolean moving = this.method_18798().field_1352 * this.method_18798().field_1352
                + this.method_18798().field_1350 * this.method_18798().field_1350 > 0.001;
            // The two random draws are independent and short-circuit. While moving and bouncing,
            // the chance per tick is 0.45 + 0.55 × 0.65 ≈ 0.81; while only moving it is 0.45;
            // while only bouncing it is 0.65.
            if ((moving && this.field_5974.method_43057() < 0.45f)
                    || (bounceAnimation > 0.1F && this.field_5974.method_43057() < 0.65f)) {
                // Spawn points spread ±0.2 horizontally and lie 0.15 to 0.40 above the feet.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4;
                double py = this.method_23318() + 0.15 + this.field_5974.method_43058() * 0.25;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4;
                // The first coin picks field_10184 half the time. Otherwise a second coin splits
                // between field_10143 and field_10328, a quarter each.
                class_2680 leafColor = this.field_5974.method_43056()
                    ? class_2246.field_10184.method_9564()
                    : this.field_5974.method_43056()
                    ? class_2246.field_10143.method_9564()
                    : class_2246.field_10328.method_9564();
                this.method_37908().method_8406(
                    new class_2388(class_2398.field_11217, leafColor),
                    px, py, pz,
                    (this.field_5974.method_43058() - 0.5) * 0.04, 0.02,
                    (this.field_5974.method_43058() - 0.5) * 0.04);
            }
            if (isRustleBunSleeping()) {
                // Pre-increment means the first sleep particle appears on the 35th sleeping tick,
                // then every 35 after that.
                if (++sleepParticleTimer % 35 == 0) {
                    double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2;
                    double py = this.method_23318() + 0.35;
                    double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2;
                    this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0.0, 0.015, 0.0);
                }
            }
            // An 8% chance per tick while dancing, with the first speed argument drawn at random
            // from 0 to 1.
            if (isDancing() && this.field_5974.method_43057() < 0.08F) {
                this.method_37908().method_8406(class_2398.field_11224,
                    this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4,
                    this.method_23318() + 0.5,
                    this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4,
                    this.field_5974.method_43058(), 0.0, 0.0);
            }
        }
    }

    /**
     * Scans the 10 blocks directly above the entity's position and returns true at the first one
     * in tag field_15503. Failing that, it returns true whenever method_8311 is false for that
     * position, so the tagged block is not strictly required.
     */
    private boolean isUnderForestCanopy() {
        class_2338 pos = this.method_24515();
        for (int dy = 1; dy <= 10; dy++) {
            class_2338 above = pos.method_10086(dy);
            if (this.method_37908().method_8320(above).method_26164(class_3481.field_15503)) return true;
        }
        return !this.method_37908().method_8311(pos);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        // Defers to the item's own method_7920. The entity bounces only on a method_23665 result,
        // and any other result still returns here, so this item never reaches later branches.
        if (itemstack.method_31574(class_1802.field_8448)) {
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Leash
        else if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                // Attaching wakes the entity by clearing method_24346, method_6179 and the
                // sleeping flag together, so the tick does not immediately restore sleep.
                if (this.method_24345() || this.isCompanionSleeping()) {
                    this.method_24346(false);
                    this.method_6179(false);
                    this.setCompanionSleeping(false);
                }
                this.method_5783(class_3417.field_15062, 1.0F, 1.2F);
                triggerBounce();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Unleash
        else if (this.method_60953() && this.method_60952() == player
                && !player.method_5715() && !this.method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0F, 1.2F);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        else if (this.method_6481(itemstack)) {
            // Untamed: the item is consumed on both sides, but the one-in-three roll
            // (method_43048(3) == 0) runs only where method_8608() is false. On success, event
            // byte 7 is sent; on failure, byte 6 is sent with a quieter, higher-pitched sound.
            if (!this.method_6181()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!this.method_37908().method_8608()) {
                    if (this.field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        // A successful tame stops navigation, clears the target and sets
                        // method_24346(true), so a newly tamed entity starts out sitting. Only a
                        // class_3222 player is granted "first_friend".
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.RUSTLE_BUN_TAME.get(), 1.0F, 1.2F);
                        if (player instanceof class_3222 sp) {
                            ModAdvancements.grant(sp, "first_friend");
                        }
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(ModSounds.RUSTLE_BUN_HURT.get(), 0.6F, 1.5F);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6032() < this.method_6063()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_6025(2.0F);
                this.method_5783(class_3417.field_20614, 0.8F, 1.5F);
                if (this.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11201,
                        this.method_23317(), this.method_23318() + 0.3, this.method_23321(), 3, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                // Tamed and at full health: for a method_6109 entity, the item feeds method_41321
                // with the negated method_5618 value; the bounce and effects follow on the
                // non-method_8608() side.
                if (this.method_6109()) this.method_5620(method_41321(-this.method_5618()), true);
                if (!this.method_37908().method_8608()) {
                    triggerBounce();
                    this.method_5783(ModSounds.RUSTLE_BUN_HOP.get(), 1.0F, 1.4F);
                    if (this.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(
                            new class_2388(class_2398.field_11217,
                                class_2246.field_10184.method_9564()),
                            this.method_23317(), this.method_23318() + 0.35, this.method_23321(),
                            10, 0.2, 0.2, 0.2, 0.05);
                    }
                    // method_6480 is reached only when method_5618 is 0 and method_6482 is true.
                    // Otherwise the feeding ends with just the bounce and particles.
                    if (this.method_5618() == 0 && this.method_6482()) {
                        this.method_6480(player);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

        } else if (this.method_6181() && this.method_6171(player)) {
            // Sneaking with an empty hand puts it on a free shoulder
            if (player.method_5715() && itemstack.method_7960()) {
                if (player instanceof class_3222 serverPlayer) {
                    if (serverPlayer.method_7356().method_33133() || serverPlayer.method_7308().method_33133()) {
                        this.method_5848();
                        if (this.method_60953()) this.method_5932(true, true);
                        if (this.method_6627(serverPlayer)) {
                            PlayerDataHelper.getPersistentData(serverPlayer).method_10544(
                                "LastModShoulderMountTime",
                                this.method_37908().method_8510());
                            this.method_5783(ModSounds.RUSTLE_BUN_HOP.get(), 0.8F, 1.6F);
                            return class_1269.method_29236(this.method_37908().method_8608());
                        }
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            if (itemstack.method_7960()) {
                if (!this.method_37908().method_8608()) {
                    // Sitting and the sleeping flag flip together, so the sleeping state matches
                    // method_24345 at once rather than waiting for the tick. field_6282 is
                    // cleared, navigation stops and the target is dropped.
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setRustleBunSleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    if (newSit) {
                        this.method_5783(ModSounds.RUSTLE_BUN_SLEEP.get(), 0.8F, 1.3F);
                        if (this.method_37908() instanceof class_3218 sl) {
                            sl.method_14199(
                                new class_2388(class_2398.field_11217,
                                    class_2246.field_10184.method_9564()),
                                this.method_23317(), this.method_23318() + 0.2, this.method_23321(),
                                8, 0.2, 0.1, 0.2, 0.03);
                        }
                    } else {
                        this.method_5783(ModSounds.RUSTLE_BUN_AMBIENT.get(), 0.8F, 1.4F);
                        triggerBounce();
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }
        // Everything not handled above goes to the parent, including owners holding other items
        // and every non-owner interaction with a tamed entity.
        return super.method_5992(player, hand);
    }

    @Override
    protected void method_5958() {
        // After the parent runs, an entity that is awake, on the ground (method_24828) and moving
        // horizontally has a 25% chance per call to hop. The hop adds 0.28 upward velocity, plays
        // a sound pitched 1.4 to 1.7 and triggers the bounce.
        super.method_5958();
        if (!isRustleBunSleeping() && this.method_24828()
                && (this.method_18798().field_1352 != 0 || this.method_18798().field_1350 != 0)) {
            // Occasional extra hop while moving
            if (this.field_5974.method_43057() < 0.25F) {
                this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
                this.method_5783(ModSounds.RUSTLE_BUN_HOP.get(), 0.45F,
                    1.4F + this.field_5974.method_43057() * 0.3F);
                triggerBounce();
            }
        }
    }

    /**
     * Exactly the four items used by the class_1391 goal. This test also steers method_5992 into
     * its food branch and blocks release from method_60952.
     */
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_17516) || stack.method_31574(class_1802.field_17517)
            || stack.method_31574(class_1802.field_16998) || stack.method_31574(class_1802.field_28659);
    }

    @Nullable
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        RustleBunEntity baby = ModEntities.RUSTLE_BUN.get().method_5883(level);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    @Nullable
    protected class_3414 method_5994() {
        // Sleeping swaps the ambient sound for the sleep sound; the two hurt-related methods below
        // share one sound.
        return isRustleBunSleeping() ? ModSounds.RUSTLE_BUN_SLEEP.get() : ModSounds.RUSTLE_BUN_AMBIENT.get();
    }

    @Nullable
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.RUSTLE_BUN_HURT.get();
    }

    @Nullable
    protected class_3414 method_6002() {
        return ModSounds.RUSTLE_BUN_HURT.get();
    }

    @Override
    public void method_5652(class_2487 tag) {
        // Only the sleeping flag is saved. Dancing, playing and the bounce counter go back to
        // their defaults after loading.
        super.method_5652(tag);
        tag.method_10556("IsSleeping", isRustleBunSleeping());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing key leaves the default false. The next tick on the non-method_8608() side may
        // still overwrite the flag from method_24345.
        if (tag.method_10545("IsSleeping")) setRustleBunSleeping(tag.method_10577("IsSleeping"));
    }

    /**
     * A constant 3 regardless of state.
     */
    public int method_5945() { return 3; }
    /**
     * Returns false while method_60953 is true, which closes the field_8719 branch of method_5992.
     */
    public boolean method_5931() { return !this.method_60953(); }
    public class_1924 method_48926() { return super.method_37908(); }
}

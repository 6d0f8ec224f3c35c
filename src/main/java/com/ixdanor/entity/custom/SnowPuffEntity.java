/*
 * Defines a small companion mob built on class_1471 that implements CompanionCreature. Four synced
 * data entries (sleeping, bounce ticks, dancing, playing) are registered in method_5693; the goals
 * added in method_5959, the per-tick logic and the interaction handler all read and write them
 * through the accessors below. Each tick, method_5773 counts down the bounce timer and decides
 * sleep and dancing where method_8608 is false, and spawns particles where it is true. method_5992
 * routes a player's click by held item in a fixed order, and method_5958 makes the mob hop and
 * convert dropped items. Only the sleeping flag is written under "IsSleeping" by method_5652 and
 * read back by method_5749.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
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
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1924;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

public class SnowPuffEntity extends class_1471 implements CompanionCreature {

    /**
     * Synced keys, all registered on SnowPuffEntity.class, with field_13323 for the boolean
     * entries and field_13327 for the integer bounce counter. Their starting values come from
     * method_5693, so every key here must also be defined there.
     */
    private static final class_2940<Boolean> DATA_SLEEPING =
            class_2945.method_12791(SnowPuffEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS =
            class_2945.method_12791(SnowPuffEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING =
            class_2945.method_12791(SnowPuffEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING =
            class_2945.method_12791(SnowPuffEntity.class, class_2943.field_13323);

    /**
     * Starts at 300, is set to 300 again in the constructor, and is lowered by one per tick in
     * method_5773 until it reaches zero.
     */
    private int shoulderCooldown = 300;
    private int sleepParticleTimer;

    /**
     * Stays within 0 to 1 because method_5773 clamps it every tick. prevBounceAnimation keeps the
     * value from the tick before, copied just before each update.
     */
    public float bounceAnimation = 0F;
    public float prevBounceAnimation = 0F;

    public SnowPuffEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        this.shoulderCooldown = 300;
    }

    /**
     * Starts from the class_1308.method_26828 builder and sets field_23716 to 10.0 and field_23719
     * to 0.26.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0D)
                .method_26868(class_5134.field_23719, 0.26D);
    }

    public static boolean checkSnowPuffSpawnRules(class_1299<SnowPuffEntity> entityType,
                                                  class_1936 level,
                                                  class_3730 spawnType,
                                                  class_2338 pos,
                                                  class_5819 random) {
        // Required: no fluid at the position, light above 4, and a floor from the list below.

        if (!level.method_8316(pos).method_15769()) return false;

        // A floor counts if it is one of the listed blocks or carries either of the two class_3481
        // tags. Any other block rejects the spawn, even in good light.
        class_2680 below = level.method_8320(pos.method_10074());
        boolean validFloor = below.method_27852(class_2246.field_10491) || below.method_27852(class_2246.field_10477)
                || below.method_27852(class_2246.field_27879) || below.method_27852(class_2246.field_10295)
                || below.method_27852(class_2246.field_10225) || below.method_27852(class_2246.field_10384)
                || below.method_26164(class_3481.field_29823) || below.method_26164(class_3481.field_35567)
                || below.method_27852(class_2246.field_10566) || below.method_27852(class_2246.field_10340);

        // method_22335 is called with 0 as its second argument, and the check is strict: a reading
        // of 4 fails and 5 passes. The fluid check above runs first, so a spot with fluid returns
        // false before any block or light lookup.
        int light = level.method_22335(pos, 0);
        return validFloor && light > 4;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The super call comes first so the inherited entries stay registered. All four keys then
        // start cleared: not sleeping, zero bounce ticks, not dancing, not playing.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4D));
        // This goal shares priority 1 with the class_1374 goal above. The other numbers are all
        // distinct, from 0 up to 11.
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));

        // ── Playful Goals ──────────────────────────────────────
        this.field_6201.method_6277(3, new class_1341(this, 1.0D));
        // This goal takes the same class_1802.field_8543 item that method_5992 uses for taming and
        // feeding and that method_6481 accepts for breeding.
        this.field_6201.method_6277(4, new class_1391(this, 1.15D,
                class_1856.method_8091(class_1802.field_8543), false));
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(8, new class_1350(this, 1.2D, 4.0F, 1.5F));

        // ── Base Utility Goals ─────────────────────────────────
        this.field_6201.method_6277(9, new class_1394(this, 0.9D));
        this.field_6201.method_6277(10, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(11, new class_1376(this));
    }

    // ── CompanionCreature Implementation ───────────────────────

    @Override
    public boolean isDancing() {
        return this.field_6011.method_12789(DATA_DANCING);
    }

    @Override
    public void setDancing(boolean dancing) {
        this.field_6011.method_12778(DATA_DANCING, dancing);
    }

    @Override
    public boolean isCompanionPlaying() {
        return this.field_6011.method_12789(DATA_PLAYING);
    }

    @Override
    public void setCompanionPlaying(boolean playing) {
        this.field_6011.method_12778(DATA_PLAYING, playing);
    }

    public boolean isSnowPuffSleeping() {
        return this.field_6011.method_12789(DATA_SLEEPING);
    }

    public void setSnowPuffSleeping(boolean sleeping) {
        this.field_6011.method_12778(DATA_SLEEPING, sleeping);
    }

    @Override
    public boolean isCompanionSleeping() {
        return isSnowPuffSleeping();
    }

    @Override
    public void setCompanionSleeping(boolean sleeping) {
        setSnowPuffSleeping(sleeping);
    }

    public int getBounceTicks() {
        return this.field_6011.method_12789(DATA_BOUNCE_TICKS);
    }

    @Override
    public void triggerBounce() {
        // Always sets the counter to exactly 10 and does not add to it. Calling this again
        // mid-bounce restarts the countdown from 10.
        this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10);
    }

    public boolean method_32316() {
        return false;
    }

    // ── Tick ───────────────────────────────────────────────────

    @Override
    public void method_5773() {
        super.method_5773();

        // Counts down to zero and stops there, so the value never goes negative.
        if (shoulderCooldown > 0) shoulderCooldown--;

        // The copy happens before any change, so the two fields always differ by at most one
        // tick's step.
        prevBounceAnimation = bounceAnimation;
        int bTicks = getBounceTicks();
        if (bTicks > 0) {
            if (!this.method_37908().method_8608()) {
                // Only the side where method_8608 is false lowers the synced counter; the other
                // side just reads it. With the counter at 10, it reaches zero after ten ticks.
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            // Rising by 0.2 per tick, the animation goes from 0 to 1 in five ticks. Once the
            // counter is zero it falls by 0.15 per tick, so from 1 it reads 0.85, 0.70, ..., 0.10
            // after six ticks and is clamped to 0 on the seventh.
            bounceAnimation = Math.min(1F, bounceAnimation + 0.2F);
        } else {
            bounceAnimation = Math.max(0F, bounceAnimation - 0.15F);
        }

        if (!this.method_37908().method_8608()) {
            // field_6012 % 20 limits this to one hit of 1.0 every twentieth tick, taken from
            // method_48923().method_48813(). It applies while the dimension is
            // class_1937.field_25180 or while method_5809 holds.
            if ((this.method_37908().method_27983() == class_1937.field_25180 || this.method_5809()) && field_6012 % 20 == 0) {
                this.method_5643(this.method_48923().method_48813(), 1.0F);
            }

            // ── Auto-sleep Logic ─────────────────────────────
            boolean shouldSleep = this.method_24345();

            // Snow cover only forces sleep on a mob where method_6181 is false. Otherwise the
            // state simply mirrors method_24345.
            if (!this.method_6181() && this.method_37908().method_23886() && isUnderSnowCover()) {
                shouldSleep = true;
            }

            // The flag is written only when it changes, so the synced value is not set again on
            // every tick.
            if (this.isSnowPuffSleeping() != shouldSleep) {
                this.setSnowPuffSleeping(shouldSleep);
            }

            // ── Dancing Logic ────────────────────────────────
            if (isDancing()) {
                // Dancing is cleared once any of these three conditions holds. The check runs
                // after the sleep update above, so a mob that just fell asleep stops dancing in
                // the same tick.
                if (this.method_24345() || this.method_5765() || this.isSnowPuffSleeping()) {
                    setDancing(false);
                }
            }
        }

        if (this.method_37908().method_8608()) {
            if (this.field_5974.method_43057() < 0.35F) {
                // The x and z offsets fall within ±0.175 of the mob's position, and the height is
                // 0.05 to 0.30 above it. The check before it passes on about 35% of ticks.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.35;
                double py = this.method_23318() + this.field_5974.method_43058() * 0.25 + 0.05;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.35;
                this.method_37908().method_8406(class_2398.field_28013, px, py, pz, 0, 0.01, 0);
            }

            if (this.field_5974.method_43057() < 0.15F) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4;
                double py = this.method_23318() + 0.35;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4;
                this.method_37908().method_8406(class_2398.field_11213, px, py, pz, 0, 0, 0);
            }

            // The counter lives only on this side and advances only while sleeping, so a
            // field_11251 particle appears on every 35th sleeping tick. The counter is never
            // reset, so waking and sleeping again picks up the count where it stopped.
            if (isSnowPuffSleeping() && ++sleepParticleTimer % 35 == 0) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2;
                double py = this.method_23318() + 0.38;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2;
                this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0, 0.015, 0);
            }

            // About 8% of dancing ticks emit a particle. The random value from 0 to 1 goes into
            // the first velocity argument, the other two are 0.
            if (this.isDancing() && this.field_5974.method_43057() < 0.08F) {
                this.method_37908().method_8406(class_2398.field_11224,
                        this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.method_23318() + 0.5,
                        this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.field_5974.method_43058(), 0, 0);
            }
        }
    }

    /**
     * Checks the block at the mob's own position against field_10477, and the block beneath
     * against field_10491 or field_27879. All three blocks are also valid spawn floors.
     */
    private boolean isUnderSnowCover() {
        class_2338 pos = this.method_24515();
        class_1937 level = this.method_37908();
        return level.method_8320(pos).method_27852(class_2246.field_10477)
                || level.method_8320(pos.method_10074()).method_27852(class_2246.field_10491)
                || level.method_8320(pos.method_10074()).method_27852(class_2246.field_27879);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Branches are tested in a fixed order and each returns on a match. The
        // class_1802.field_8543 checks come after the method_60953 branch, which rejects items
        // that method_6481 accepts, and only what matches none falls through to super at the end.
        class_1799 itemstack = player.method_5998(hand);

        if (itemstack.method_31574(class_1802.field_8448)) {
            // The item's own method_7920 decides the outcome. The mob bounces only when
            // method_23665 reports success; otherwise the click is still consumed instead of
            // reaching the later branches.
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                this.triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
                // method_5931 gates this branch and is true only while method_60953 is false.
                // Players where field_7477 is set keep their item, and any sitting or sleep state
                // is cleared before the sound and bounce.
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);

                if (this.method_24345() || this.isCompanionSleeping()) {
                    this.method_24346(false);
                    this.method_6179(false);
                    this.setCompanionSleeping(false);
                }

                this.method_5783(class_3417.field_15062, 1.0F, 1.2F);
                this.triggerBounce();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        if (this.method_60953() && this.method_60952() == player && !player.method_5715() && !this.method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                // The second argument is true only when field_7477 is not set for the player.
                // Sneaking, or holding an item method_6481 accepts, skips this branch.
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0F, 1.2F);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        if (itemstack.method_31574(class_1802.field_8543)) {
            // The item is used up on both sides before the roll, so it is consumed whether or not
            // taming succeeds.
            if (!this.method_6181()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }

                if (!this.method_37908().method_8608()) {
                    // method_43048(3) gives 0, 1 or 2, so taming succeeds on a one-in-three
                    // chance. Success sets the owner, stops navigation, clears the target, sets
                    // method_24346 and sends status byte 7; failure sends byte 6 with the hurt
                    // sound.
                    if (this.field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.SNOW_PUFF_TAME.get(), 1.0F, 1.2F);
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(ModSounds.SNOW_PUFF_HURT.get(), 0.6F, 1.5F);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else {
                // Healing comes first: while method_6032 is below method_6063, the item only
                // restores 2.0 and the frost reward below is skipped. The reward path is reached
                // only at full health.
                if (this.method_6032() < this.method_6063()) {
                    if (!player.method_31549().field_7477) {
                        itemstack.method_7934(1);
                    }
                    this.method_6025(2.0F);
                    this.method_5783(class_3417.field_15165, 0.8F, 1.5F);
                    if (this.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_11201,
                                this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                                3, 0.2, 0.2, 0.2, 0.02);
                    }
                    return class_1269.method_29236(this.method_37908().method_8608());
                }

                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }

                // While method_6109 holds, the current method_5618 value is passed negated to
                // method_41321 before the result goes to method_5620.
                if (this.method_6109()) {
                    this.method_5620(this.method_41321(-this.method_5618()), true);
                }

                if (!this.method_37908().method_8608()) {
                    this.triggerBounce();
                    this.method_5783(ModSounds.SNOW_PUFF_HOP.get(), 1.0F, 1.4F);
                    this.method_5783(class_3417.field_14945, 1.0F, 1.2F);

                    if (this.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_28013,
                                this.method_23317(), this.method_23318() + 0.35, this.method_23321(),
                                10, 0.2, 0.2, 0.2, 0.05);
                    }

                    class_1799 frost = new class_1799(ModItems.FROST_SNOWBALL.get());
                    // If method_7270 does not accept the new FROST_SNOWBALL stack for the player,
                    // the mob drops it with method_5775 instead.
                    if (!player.method_7270(frost)) {
                        this.method_5775(frost);
                    }
                    // method_6480 is called with the player only when method_5618 is zero and
                    // method_6482 holds.
                    if (this.method_5618() == 0 && this.method_6482()) {
                        this.method_6480(player);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        if (this.method_6181() && this.method_6171(player)) {
            if (player.method_5715() && itemstack.method_7960()) {
                if (player instanceof class_3222 serverPlayer) {
                    // Mounting is tried only when method_33133 holds for either method_7356 or
                    // method_7308 of the server player. Before the attempt the mob runs
                    // method_5848, and method_5932 as well if method_60953 holds.
                    if (serverPlayer.method_7356().method_33133() ||
                            serverPlayer.method_7308().method_33133()) {

                        this.method_5848();
                        if (this.method_60953()) {
                            this.method_5932(true, true);
                        }

                        if (this.method_6627(serverPlayer)) {
                            // The world time from method_8510 is stored in the player's persistent
                            // data only when method_6627 succeeds. Either way this sneaking,
                            // empty-handed branch consumes the click.
                            PlayerDataHelper.getPersistentData(serverPlayer).method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
                            this.method_5783(ModSounds.SNOW_PUFF_HOP.get(), 0.8F, 1.6F);
                            return class_1269.method_29236(this.method_37908().method_8608());
                        }
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            if (itemstack.method_7960()) {
                if (!this.method_37908().method_8608()) {
                    // The new value is the opposite of method_24345, and both method_24346 and the
                    // synced sleep flag take it, so a click toggles the two together. Waking also
                    // plays the ambient sound and a bounce, while sitting plays the sleep sound.
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setSnowPuffSleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    if (newSit) {
                        this.method_5783(ModSounds.SNOW_PUFF_SLEEP.get(), 0.8F, 1.3F);
                    } else {
                        this.method_5783(ModSounds.SNOW_PUFF_AMBIENT.get(), 0.8F, 1.4F);
                        this.triggerBounce();
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        return super.method_5992(player, hand);
    }

    @Override
    protected void method_5958() {
        super.method_5958();

        // Both behaviours pause while the mob sleeps.
        if (!isSnowPuffSleeping()) {
            // ── Scatter: hop randomly when moving on ground ──
            if (this.method_24828()
                    && (this.method_18798().field_1352 != 0 || this.method_18798().field_1350 != 0)
                    && this.field_5974.method_43057() < 0.25F) {
                // Adds 0.28 upward velocity. This happens only on the ground with some horizontal
                // speed, and on about a quarter of the ticks that meet those conditions.
                this.method_18799(this.method_18798().method_1031(0, 0.28D, 0));
                this.method_5783(ModSounds.SNOW_PUFF_HOP.get(), 0.4F, 1.5F + this.field_5974.method_43057() * 0.3F);
                this.triggerBounce();
            }

            // ── Turn loose snowballs into frost snowballs ──
            if (this.field_6012 % 12 == 0) {
                // Runs on every twelfth tick and searches the bounding box grown by 1.2. The
                // filter keeps live item entities holding the class_1802.field_8543 item but not
                // FROST_SNOWBALL.
                List<class_1542> items = this.method_37908().method_8390(
                        class_1542.class,
                        this.method_5829().method_1014(1.2),
                        item -> item.method_5805()
                                && item.method_6983().method_31574(class_1802.field_8543)
                                && !item.method_6983().method_31574(ModItems.FROST_SNOWBALL.get())
                );
                if (!items.isEmpty()) {
                    // Only the first match is used, and it loses one item per scan. The entity is
                    // removed once its stack is empty, so a stack of 3 takes three scans, 36
                    // ticks, to turn fully into three FROST_SNOWBALL drops.
                    class_1542 snowballItem = items.get(0);
                    snowballItem.method_6983().method_7934(1);
                    if (snowballItem.method_6983().method_7960()) {
                        snowballItem.method_31472();
                    }
                    this.triggerBounce();
                    this.method_5783(ModSounds.SNOW_PUFF_HOP.get(), 1.0F, 1.4F);
                    this.method_5783(class_3417.field_14945, 1.0F, 1.2F);

                    if (this.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_28013,
                                this.method_23317(), this.method_23318() + 0.35, this.method_23321(),
                                10, 0.2, 0.2, 0.2, 0.05);
                    }

                    this.method_5775(new class_1799(ModItems.FROST_SNOWBALL.get()));
                }
            }
        }
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // This is the same item used for taming and feeding in method_5992. That is why the
        // method_60953 branch there never fires while it is held.
        return stack.method_31574(class_1802.field_8543);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        // The new mob comes from ModEntities.SNOW_PUFF and may be null, which is returned as is.
        // Only when this parent's method_6139 is non-null does the baby get that value through
        // method_6174 and the flags true, false through method_6173.
        SnowPuffEntity baby = ModEntities.SNOW_PUFF.get().method_5883(level);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    @Nullable
    @Override
    protected class_3414 method_5994() {
        // A sleeping mob plays the sleep sound where it would otherwise play its ambient sound.
        // The hurt sound serves for both method_6011 and method_6002.
        return this.isSnowPuffSleeping() ? ModSounds.SNOW_PUFF_SLEEP.get() : ModSounds.SNOW_PUFF_AMBIENT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.SNOW_PUFF_HURT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return ModSounds.SNOW_PUFF_HURT.get();
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only the sleep flag is saved here. Dancing, playing and the bounce counter are not saved
        // and return to their method_5693 defaults on load.
        tag.method_10556("IsSleeping", this.isSnowPuffSleeping());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // If the key is missing, the flag keeps the false value from method_5693.
        if (tag.method_10545("IsSleeping")) {
            setSnowPuffSleeping(tag.method_10577("IsSleeping"));
        }
    }

    public int method_5945() {
        return 3;
    }

    @Override
    public boolean method_5931() {
        // While method_60953 holds, this is false, which turns off the class_1802.field_8719
        // branch of method_5992.
        return !this.method_60953();
    }

    public class_1924 method_48926() {
        // Returns the same level as method_37908, typed as class_1924.
        return super.method_37908();
    }
}

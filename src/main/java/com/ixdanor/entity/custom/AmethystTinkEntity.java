/*
 * Runs a small companion creature whose state lives in synced tracked values: sleeping, a bounce
 * countdown, dancing, playing and shielding. method_5773 drives it every tick, first counting down
 * the bounce and drawing client particles, then on the server scanning for class_1588 to enter or
 * leave shield mode, pinning it while shielded, and otherwise running dance bounces, amethyst
 * resonance and a sleep check every 40 ticks. method_5992 handles player items in a fixed order:
 * leash, name tag, wake-up, feeding (taming, healing, growing, breeding), then owner-only shoulder
 * mount or sit toggle. method_5643 can force shield mode and cut incoming damage. setShielding is
 * the single entry point that clears bouncing, dancing and playing and freezes the facing used
 * while pinned.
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

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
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
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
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
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_8111;

public class AmethystTinkEntity extends class_1471 implements CompanionCreature {

    /**
     * Each key is registered against this class and must get a default in method_5693 before it is
     * read; DATA_BOUNCE_TICKS holds an int, the other four hold booleans.
     */
    private static final class_2940<Boolean> DATA_SLEEPING =
            class_2945.method_12791(AmethystTinkEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS =
            class_2945.method_12791(AmethystTinkEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING =
            class_2945.method_12791(AmethystTinkEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING =
            class_2945.method_12791(AmethystTinkEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_SHIELDING =
            class_2945.method_12791(AmethystTinkEntity.class, class_2943.field_13323);

    /**
     * Counts server ticks up to 40, then calls updateSleepState and restarts at zero.
     */
    private int sleepCheckTimer = 0;
    /**
     * Counts idle server ticks up to 120 between resonance attempts; it is reset whether or not
     * the block below is amethyst.
     */
    private int resonanceTimer = 0;
    /**
     * Minimum remaining shield ticks: 40 when a monster is spotted, 60 after a hit. It is not
     * saved, so a shield restored from NBT may end as soon as no monster is within 7.5.
     */
    private int shieldHoldTimer = 0;
    private int shoulderCooldown = 0;
    /**
     * Captured only when shielding switches from off to on, and re-applied to all three yaw fields
     * every shielded tick.
     */
    private float shieldYaw = 0;

    public AmethystTinkEntity(class_1299<? extends class_1471> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Refuses a position whose fluid state fails method_15769 or whose block fails both
     * method_26215 and method_45474. It always accepts a spot above one of the four listed blocks;
     * otherwise it accepts only at Y <= 0 when the block below passes method_26216, so y = -10
     * over such a block passes but y = 5 does not.
     */
    public static boolean checkAmethystTinkSpawnRules(class_1299<AmethystTinkEntity> type,
                                                      class_1936 level,
                                                      class_3730 spawnType,
                                                      class_2338 pos,
                                                      class_5819 random) {
        if (!level.method_8316(pos).method_15769()) return false;
        class_2680 state = level.method_8320(pos);
        if (!state.method_26215() && !state.method_45474()) return false;
        class_2680 below = level.method_8320(pos.method_10074());
        boolean isGeodeBlock = below.method_27852(class_2246.field_27159)
                || below.method_27852(class_2246.field_27160)
                || below.method_27852(class_2246.field_27114)
                || below.method_27852(class_2246.field_29032);
        if (isGeodeBlock) return true;
        return pos.method_10264() <= 0 && below.method_26216(level, pos.method_10074());
    }

    /**
     * Priorities 0 to 12 are all distinct and lower numbers win, so CowardlyHideGoal (2) and the
     * 1.35-speed goal (3) preempt dancing (5), football (6) and companion play (7).
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1386(this));
        this.field_6201.method_6277(2, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(3, new class_1374(this, 1.35));
        this.field_6201.method_6277(4, new class_1341(this, 1.1));
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        // These six items must match the list in method_6481, or the creature would follow items
        // it won't eat, or eat items it won't follow.
        this.field_6201.method_6277(8, new class_1391(this, 1.15,
                class_1856.method_8091(class_1802.field_27063, class_1802.field_27020,
                        class_1802.field_27069, class_1802.field_27066,
                        class_1802.field_27067, class_1802.field_27068), false));
        this.field_6201.method_6277(9, new class_1350(this, 1.25, 4.0f, 1.5f));
        this.field_6201.method_6277(10, new class_1394(this, 1.0));
        this.field_6201.method_6277(11, new class_1361(this, class_1657.class, 6.0f));
        this.field_6201.method_6277(12, new class_1376(this));
    }

    /**
     * Builds on method_26828 with 14.0 for field_23716 and 0.27 for field_23719.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 14.0D)
                .method_26868(class_5134.field_23719, 0.27D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The parent's defaults come first; every key declared above then gets its starting value
        // here.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
        builder.method_56912(DATA_SHIELDING, false);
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
     * The same flag backs isCompanionSleeping and setCompanionSleeping, so goals and this class
     * always see one sleep state.
     */
    public boolean isTinkSleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }

    public void setTinkSleeping(boolean sleeping) {
        this.field_6011.method_12778(DATA_SLEEPING, sleeping);
    }

    @Override
    public boolean isCompanionSleeping() { return isTinkSleeping(); }

    @Override
    public void setCompanionSleeping(boolean sleeping) { setTinkSleeping(sleeping); }

    public boolean isShielding() { return this.field_6011.method_12789(DATA_SHIELDING); }

    public void setShielding(boolean shielding) {
        // Only the off-to-on transition captures the yaw and clears bounce, dancing and playing;
        // calling it again while already shielding keeps the first yaw.
        if (shielding && !isShielding()) {
            this.shieldYaw = this.method_36454();
            setBounceTicks(0);
            setDancing(false);
            setCompanionPlaying(false);
        }
        this.field_6011.method_12778(DATA_SHIELDING, shielding);
    }

    @Override
    protected boolean method_6062() {
        // Adds shielding as a second way to make this return true, on top of the parent's answer.
        return super.method_6062() || isShielding();
    }

    @Override
    public void method_6005(double strength, double x, double z) {
        // Ignores the push entirely while shielding, so nothing moves it off the spot method_5773
        // pins it to.
        if (isShielding()) return;
        super.method_6005(strength, x, z);
    }

    /** 0 = idle, >0 = bouncing. Decreases by one every tick. */
    public int getBounceTicks() { return this.field_6011.method_12789(DATA_BOUNCE_TICKS); }
    public void setBounceTicks(int ticks) { this.field_6011.method_12778(DATA_BOUNCE_TICKS, ticks); }

    @Override
    public void triggerBounce() {
        // Twelve ticks of bounce also drive the client sparkles. The 0.36 upward kick is added
        // only when method_24828 holds, so triggers in mid-air don't stack lift. Pitch ranges from
        // 1.4 up to just under 1.8.
        setBounceTicks(12);
        if (this.method_24828()) {
            this.method_18799(this.method_18798().method_1031(0.0D, 0.36D, 0.0D));
        }
        this.method_5783(class_3417.field_26980, 0.9F, 1.4F + this.field_5974.method_43057() * 0.4F);
    }

    @Override
    public void method_5652(class_2487 compound) {
        // Only sleeping and shielding are saved; dancing, playing, bounce ticks and all timers
        // fall back to defaults on reload.
        super.method_5652(compound);
        compound.method_10556("IsSleeping", this.isTinkSleeping());
        compound.method_10556("IsShielding", this.isShielding());
    }

    @Override
    public void method_5749(class_2487 compound) {
        super.method_5749(compound);
        this.setTinkSleeping(compound.method_10577("IsSleeping"));
        // Going through setShielding means a restored shield also clears bounce, dancing and
        // playing and captures the current yaw.
        this.setShielding(compound.method_10577("IsShielding"));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (shoulderCooldown > 0) shoulderCooldown--;

        // The value read before the decrement is what the client sparkle check below uses, so the
        // last bounce tick still sparkles.
        int bounce = getBounceTicks();
        if (bounce > 0) setBounceTicks(bounce - 1);

        if (method_37908().method_8608()) {
            // Client-side cosmetic effects
            if ((isDancing() || bounce > 0) && field_5974.method_43048(4) == 0) {
                method_37908().method_8406(class_2398.field_11207,
                        method_23322(0.6), method_23318() + 0.35, method_23325(0.6),
                        0.0, 0.03, 0.0);
            }
            return;
        }

        // While method_5765 holds, none of the shield, dance, resonance or sleep logic runs.
        if (method_5765()) return;

        // ---- Shield mode: freeze in place, hostile detection ----
        if (shieldHoldTimer > 0) shieldHoldTimer--;

        boolean dangerNearby = false;
        // The scan runs every 10 ticks over the bounding box grown by 6.5, counting only entities
        // that pass method_5805. On the other nine ticks dangerNearby stays false.
        if (this.field_6012 % 10 == 0) {
            List<class_1588> monsters = method_37908().method_8390(
                    class_1588.class, method_5829().method_1014(6.5D), class_1309::method_5805);
            dangerNearby = !monsters.isEmpty();
            if (dangerNearby && !isShielding()) {
                // Trigger shield mode
                setShielding(true);
                shieldHoldTimer = 40; // hold for at least 2 seconds
                method_5783(class_3417.field_26982, 1.0F, 1.5F);
                method_5783(class_3417.field_26980, 0.9F, 1.7F);
            }
        }

        // While shielding, navigation is stopped and velocity becomes (0, min(0, y), 0): a rising
        // 0.2 turns to 0, while a falling -0.3 is kept so it still drops.
        if (isShielding()) {
            // Keep pinned while shielding — freeze completely
            this.method_5942().method_6340();
            // Drop horizontal and upward motion each tick; falling still applies
            this.method_18800(0.0D, Math.min(0.0D, this.method_18798().field_1351), 0.0D);
            this.method_36456(shieldYaw);
            this.field_6283 = shieldYaw;
            this.field_6241 = shieldYaw;
            this.method_36457(0.0F);
            // Exit shield when no danger and hold timer expired
            if (!dangerNearby && shieldHoldTimer <= 0) {
                List<class_1588> monsters = method_37908().method_8390(
                        class_1588.class, method_5829().method_1014(7.5D), class_1309::method_5805);
                if (monsters.isEmpty()) {
                    setShielding(false);
                    method_5783(class_3417.field_26980, 0.7F, 1.8F);
                }
            }
            // The early return skips dancing, resonance and the sleep check for as long as it
            // shields.
            return;
        }

        // ---- Dancing bounce loop ----
        if (isDancing()) {
            // Bounces come every 14 grounded ticks, while each bounce lasts 12, leaving two idle
            // ticks between hops.
            if (this.method_24828() && this.field_6012 % 14 == 0) {
                triggerBounce();
                if (method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11224,
                            method_23317(), method_23318() + 0.55, method_23321(),
                            1, 0.15, 0.1, 0.15, field_5974.method_43058());
                }
            }
        } else if (!isTinkSleeping()) {
            // Resonate now and then when idling on amethyst
            if (++resonanceTimer >= 120) {
                resonanceTimer = 0;
                class_2680 below = method_37908().method_8320(method_24515().method_10074());
                // Only three of the four spawn blocks count here; field_29032 does not make it
                // resonate.
                if (below.method_27852(class_2246.field_27159)
                        || below.method_27852(class_2246.field_27160)
                        || below.method_27852(class_2246.field_27114)) {
                    method_5783(class_3417.field_43154,
                            0.7F, 1.2F + field_5974.method_43057() * 0.3F);
                    if (method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_11207,
                                method_23317(), method_23318() + 0.3, method_23321(), 3, 0.2, 0.2, 0.2, 0.01);
                    }
                }
            }
        }

        // Runs after either the dance or the idle branch, never while shielding.
        if (++sleepCheckTimer >= 40) {
            sleepCheckTimer = 0;
            updateSleepState();
        }

        if (isTinkSleeping()) {
            // Navigation is cancelled on every tick asleep, so movement goals can't carry it off.
            this.method_5942().method_6340();
        }
    }

    private void updateSleepState() {
        // Sleep needs all of these at once: not method_24345, not dancing, not shielding,
        // method_23886 true, method_22339 at its position below 5, no player within 3.5
        // (method_18460 returns null) and method_24828. The sound plays only on the transition
        // into sleep; waking is silent.
        boolean shouldSleep = !method_24345() && !isDancing() && !isShielding()
                && method_37908().method_23886()
                && method_37908().method_22339(method_24515()) < 5
                && method_37908().method_18460(this, 3.5D) == null
                && method_24828();
        if (shouldSleep) {
            if (!isTinkSleeping()) {
                setTinkSleeping(true);
                this.method_5783(ModSounds.AMETHYST_TINK_SLEEP.get(), 0.6F, 1.3F);
            }
        } else {
            if (isTinkSleeping()) {
                setTinkSleeping(false);
            }
        }
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // Same six items as the goal at priority 8.
        return stack.method_31574(class_1802.field_27063)
                || stack.method_31574(class_1802.field_27020)
                || stack.method_31574(class_1802.field_27069)
                || stack.method_31574(class_1802.field_27066)
                || stack.method_31574(class_1802.field_27067)
                || stack.method_31574(class_1802.field_27068);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        // Leash
        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!method_37908().method_8608()) {
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
            }
            // Both sides return the same result from method_29236, but only the server attaches
            // the leash and consumes the item.
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Name tag
        if (itemstack.method_31574(class_1802.field_8448) && itemstack.method_7964() != null
                && !itemstack.method_7964().getString().isEmpty()) {
            if (!method_37908().method_8608()) {
                this.method_5665(itemstack.method_7964());
                this.method_5971();
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Sleep wake-up
        if (isTinkSleeping()) setTinkSleeping(false);

        // Taming and feeding
        if (method_6481(itemstack)) {
            if (!method_6181()) {
                // The item is consumed on both sides before the server roll, so the held stack
                // shrinks even when taming fails.
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!method_37908().method_8608()) {
                    // Taming succeeds on a 1-in-2 roll; success broadcasts status 7 and failure
                    // status 6.
                    if (this.field_5974.method_43048(2) == 0) {
                        this.method_6170(player);
                        if (player instanceof class_3222 sPlayer) {
                            ModAdvancements.grant(sPlayer, "first_friend");
                        }
                        this.field_6189.method_6340();
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.AMETHYST_TINK_TAME.get(), 1.0F, 1.4F);
                        this.method_5783(class_3417.field_26980, 1.0F, 1.5F);
                        triggerBounce();
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                    }
                }
                return class_1269.method_29236(method_37908().method_8608());
            }
            // Tamed feeding takes the first case that applies: heal 4 when hurt (10/14 becomes
            // 14/14), else age a baby, else breed when method_5618 is 0 and method_6482 holds. If
            // none apply, the non-empty hand fails the next check and the parent handles it.
            boolean success = false;
            if (this.method_6032() < this.method_6063()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_6025(4.0F);
                success = true;
            } else if (method_6109()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_5620(this.method_41321(-this.method_5618()), true);
                success = true;
            } else if (this.method_5618() == 0 && method_6482()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!method_37908().method_8608()) { this.method_6480(player); }
                success = true;
            }
            if (success) {
                this.method_5783(class_3417.field_26942, 0.8F, 1.5F);
                this.method_5783(class_3417.field_26980, 0.9F, 1.6F);
                triggerBounce();
                if (method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11201, method_23317(), method_23318() + 0.3, method_23321(), 3, 0.2, 0.2, 0.2, 0.02);
                    serverLevel.method_14199(class_2398.field_11207, method_23317(), method_23318() + 0.3, method_23321(), 5, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(method_37908().method_8608());
            }
        }

        // Tamed actions
        if (method_6181() && method_6171(player) && itemstack.method_7960()) {
            if (player.method_5715()) {
                // Shoulder mount when a shoulder is free
                if (!method_37908().method_8608() && player instanceof class_3222 sPlayer
                        && (sPlayer.method_7356().method_33133() || sPlayer.method_7308().method_33133())) {
                    // Sit, sleep, shield, method_5848 and any leash are all cleared before
                    // mounting, so none of them survive on the shoulder.
                    this.method_24346(false);
                    this.method_6179(false);
                    this.setTinkSleeping(false);
                    this.setShielding(false);
                    this.method_5848();
                    if (this.method_60953()) {
                        this.method_5932(true, true);
                    }

                    // The game time is recorded under LastModShoulderMountTime only when
                    // method_6627 succeeds; a failed mount falls back to the plain result below.
                    if (this.method_6627(sPlayer)) {
                        PlayerDataHelper.getPersistentData(sPlayer).method_10544(
                                "LastModShoulderMountTime", method_37908().method_8510());
                        this.method_5783(ModSounds.AMETHYST_TINK_HOP.get(), 0.9F, 1.6F);
                        this.method_5783(class_3417.field_26980, 0.9F, 1.7F);
                        return class_1269.field_5812;
                    }
                }
                return class_1269.method_29236(method_37908().method_8608());
            }
            if (!method_37908().method_8608()) {
                // Both method_24346 and method_6179 get the same new value, so the two sit flags
                // never diverge.
                boolean newSit = !this.method_24345();
                this.method_24346(newSit);
                this.method_6179(newSit);
                this.field_6282 = false;
                this.field_6189.method_6340();
                this.triggerBounce();
            }
            return class_1269.method_29236(method_37908().method_8608());
        }

        // Anything not handled above, including feeding that changed nothing, goes to the parent.
        return super.method_5992(player, hand);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Moving horizontally on the ground, awake and unshielded, it hops on a 1-in-14 roll per
        // call.
        if (!isTinkSleeping() && !isShielding() && method_24828()
                && (this.method_18798().field_1352 != 0.0D || this.method_18798().field_1350 != 0.0D)
                && this.field_5974.method_43048(14) == 0) {
            triggerBounce();
            this.method_5783(ModSounds.AMETHYST_TINK_HOP.get(), 0.45F,
                    1.3F + this.field_5974.method_43057() * 0.4F);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Any hit wakes it, even one that then skips the shield.
        if (isTinkSleeping()) {
            setTinkSleeping(false);
        }
        // Server only. It shields unless the damage is one of the two excluded class_8111 types or
        // the attacker is a player for whom method_6171 holds.
        if (!method_37908().method_8608()
                && !source.method_49708(class_8111.field_44869)
                && !source.method_49708(class_8111.field_42347)
                && !(source.method_5529() instanceof class_1657 player && method_6171(player))) {
            setShielding(true);
            // The timer is reset to 60 even when already shielding, while the saved yaw is kept.
            shieldHoldTimer = 60; // stay in shield mode for at least 3 seconds after being hit
            this.method_5783(class_3417.field_26982, 1.0F, 1.6F);
            this.method_5783(class_3417.field_15150, 0.6F, 1.8F);
            if (method_37908() instanceof class_3218 serverLevel) {
                serverLevel.method_14199(
                        new class_2388(class_2398.field_11217,
                                class_2246.field_27159.method_9564()),
                        method_23317(), method_23318() + 0.25, method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
            }
            // A 10-point hit becomes 1.5 before reaching the parent.
            amount *= 0.15f; // soak 85% of the hit
        }
        return super.method_5643(source, amount);
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        // The cast assumes the registered type creates this class; otherParent is never read, so
        // the baby inherits only this parent's owner and tamed state.
        AmethystTinkEntity baby = ModEntities.AMETHYST_TINK.get().method_5883(level);
        if (baby != null && method_6181()) {
            baby.method_6174(method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    @Override
    protected class_3414 method_5994() {
        // A sleeping creature uses the sleep sound as its ambient sound.
        return isTinkSleeping()
                ? ModSounds.AMETHYST_TINK_SLEEP.get()
                : ModSounds.AMETHYST_TINK_AMBIENT.get();
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return ModSounds.AMETHYST_TINK_HURT.get();
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.AMETHYST_TINK_HURT.get();
    }

    @Override
    protected float method_6107() { return 0.65F; }

    /** Only wild, unnamed tinks may despawn. */
    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        // The distance is ignored: tamed or named creatures never despawn, wild unnamed ones
        // always may.
        return !method_6181() && !method_16914();
    }

    @Override
    public boolean method_5931() {
        // Leashing is refused while method_60953 holds; the shoulder branch drops an existing
        // leash under the same check.
        return !method_60953();
    }

    @Override
    public boolean method_5810() { return !isShielding(); }

    @Override
    public class_1924 method_48926() {
        // Returns the same level as method_37908, through the parent.
        return super.method_37908();
    }
}

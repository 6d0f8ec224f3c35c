/*
 * Defines a tameable mob whose state lives in four tracked values (sleeping, bounce countdown,
 * dancing, playing) that both sides read. Each tick, the side where method_8608() is true only
 * draws particles from those flags. The other side runs the sleep cycle, counts the bounce down
 * and stops dancing when the mob can't dance. Player clicks go through method_5992, whose branch
 * order (name tag, lead, unleash, food, owner actions, then the parent class) decides which action
 * wins. Dancing or playing also plants petals and flowers around the mob in method_5958, and the
 * sleeping flag is saved under "IsSleeping".
 */
package com.ixdanor.entity.custom;

import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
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
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1924;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_8103;

/**
 * Sleep, dance, play and bounce state is kept in tracked values so both sides agree on it; the
 * plain fields below hold only local counters and animation progress.
 */
public class PetalletEntity extends class_1471 implements CompanionCreature {
    /**
     * Tracker keys; each gets its starting value in method_5693, and DATA_BOUNCE_TICKS holds the
     * remaining bounce countdown.
     */
    private static final class_2940<Boolean> DATA_SLEEPING     = class_2945.method_12791(PetalletEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS = class_2945.method_12791(PetalletEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING      = class_2945.method_12791(PetalletEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING      = class_2945.method_12791(PetalletEntity.class, class_2943.field_13323);

    /**
     * Counts sleeping ticks on the particle side and is never reset, so Z particles fall on every
     * 35th count, carried across naps.
     */
    private int sleepParticleTimer;
    private int shoulderCooldown = 300;
    /**
     * bounceAnimation runs from 0 to 1; prevBounceAnimation is copied from it before each update,
     * so the pair gives the value at the start and end of a tick.
     */
    public float bounceAnimation    = 0.0F;
    public float prevBounceAnimation = 0.0F;

    public PetalletEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        this.shoulderCooldown = 300;
    }

    /**
     * Base attributes from class_1308.method_26828, with field_23716 set to 10.0 and field_23719
     * set to 0.27.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.27);
    }

    public static boolean checkPetalletSpawnRules(class_1299<PetalletEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 pos, class_5819 random) {
        // Rejects any position whose fluid state is not empty according to method_15769.
        if (!level.method_8316(pos).method_15769()) return false;
        class_2680 below = level.method_8320(pos.method_10074());
        // The floor counts if it matches tag field_35567 or is one of the five listed blocks.
        boolean validFloor = below.method_26164(class_3481.field_35567) || below.method_27852(class_2246.field_42750) || below.method_27852(class_2246.field_42731) || below.method_27852(class_2246.field_42729) || below.method_27852(class_2246.field_10219) || below.method_27852(class_2246.field_10566);
        // method_22335 with 0 must exceed 4, so a reading of 4 fails and 5 passes.
        return validFloor && level.method_22335(pos, 0) > 4;
    }

    /**
     * Starting values: awake, no bounce, not dancing, not playing.
     */
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    /**
     * Goals are added with priorities 0 through 12; CowardlyHideGoal and class_1374 share priority
     * 1, and the dance, football and play goals sit between 4 and 8.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4));
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new class_1341(this, 1.0));
        // The predicate passes only for a non-null player whose method_6047 stack is in tag
        // field_42612 and for whom method_6171 is false.
        this.field_6201.method_6277(4, new class_1338(this, class_1657.class, 8.0f, 1.2, 1.4, player -> player != null && player.method_6047().method_31573(class_3489.field_42612) && !this.method_6171(player)));
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(8, new class_1350(this, 1.1, 4.0f, 1.5f));
        // The four items here match method_6481; change both together, or this goal and the food
        // checks will disagree.
        this.field_6201.method_6277(9, new class_1391(this, 1.15, class_1856.method_8091(class_1802.field_42696, class_1802.field_42688, class_1802.field_28652, class_1802.field_16998), false));
        this.field_6201.method_6277(10, new class_1394(this, 0.9));
        this.field_6201.method_6277(11, new class_1361(this, class_1657.class, 6.0f));
        this.field_6201.method_6277(12, new class_1376(this));
    }

    /**
     * Food check used by the taming, healing, growth and breeding branches of method_5992, and to
     * keep the unleash branch from taking a food click.
     */
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_42696)
                || stack.method_31574(class_1802.field_42688)
                || stack.method_31574(class_1802.field_28652)
                || stack.method_31574(class_1802.field_16998);
    }

    /**
     * Reads and writes the tracked flag directly, so a change reaches the other side through the
     * tracker.
     */
    public boolean isPetalletSleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }
    public void setPetalletSleeping(boolean sleeping) { this.field_6011.method_12778(DATA_SLEEPING, sleeping); }

    /**
     * The companion-named methods forward to the same tracked flags, so callers using either name
     * see one state.
     */
    public boolean isCompanionSleeping() { return isPetalletSleeping(); }
    public void setCompanionSleeping(boolean sleeping) { setPetalletSleeping(sleeping); }
    public boolean isDancing() { return this.field_6011.method_12789(DATA_DANCING); }
    public void setDancing(boolean dancing) { this.field_6011.method_12778(DATA_DANCING, dancing); }
    public boolean isCompanionPlaying() { return this.field_6011.method_12789(DATA_PLAYING); }
    public void setCompanionPlaying(boolean playing) { this.field_6011.method_12778(DATA_PLAYING, playing); }

    /** Triggers a visible bounce animation on this petallet. */
    public void triggerBounce() {
        // Writes only where method_8608() is false, and the other side receives the value through
        // the tracker. Calling it mid-bounce restarts the countdown at 12.
        if (!this.method_37908().method_8608()) {
            this.field_6011.method_12778(DATA_BOUNCE_TICKS, 12);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Bounce animation update
        this.prevBounceAnimation = this.bounceAnimation;
        // Read on both sides, so the local animation follows the synced countdown.
        int bounceTicks = this.field_6011.method_12789(DATA_BOUNCE_TICKS);
        if (bounceTicks > 0) {
            // Rises 0.2 per tick while the countdown runs: from 0 it reaches 1.0 on the fifth of
            // the 12 ticks set by triggerBounce and holds there.
            this.bounceAnimation = Math.min(1.0F, this.bounceAnimation + 0.2F);
            if (!this.method_37908().method_8608()) {
                // Only this side counts down; the other side sees the lower value once the tracker
                // sends it.
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bounceTicks - 1);
            }
        } else {
            // Falls 0.15 per tick once the countdown is 0: from 1.0 it clamps to 0 on the seventh
            // tick (1.0 − 7×0.15 = −0.05).
            this.bounceAnimation = Math.max(0.0F, this.bounceAnimation - 0.15F);
        }

        if (this.shoulderCooldown > 0) this.shoulderCooldown--;

        if (this.method_37908().method_8608()) {
            // A squared velocity length above 0.001 counts as moving.
            boolean isMoving = this.method_18798().method_37268() > 0.001;
            // The else-if chain gives at most one petal per tick, with moving taking precedence:
            // 45% when moving, otherwise 35% when dancing, otherwise 8% when sleeping.
            if (isMoving && this.field_5974.method_43057() < 0.45F) {
                spawnCherryPetalParticle();
            } else if (this.isDancing() && this.field_5974.method_43057() < 0.35F) {
                spawnCherryPetalParticle();
            } else if (this.isPetalletSleeping() && this.field_5974.method_43057() < 0.08F) {
                spawnCherryPetalParticle();
            }

            // Sleep Z's
            if (this.isPetalletSleeping() && ++this.sleepParticleTimer % 35 == 0) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2;
                double py = this.method_23318() + 0.38;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2;
                this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0.0, 0.015, 0.0);
            }
            // Music notes while dancing
            if (this.isDancing() && this.field_5974.method_43057() < 0.08F) {
                // An 8% chance per tick; the note spawns within ±0.2 on x and z and 0.5 up, with a
                // random 0–1 value in the first velocity slot.
                this.method_37908().method_8406(class_2398.field_11224,
                    this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4,
                    this.method_23318() + 0.5,
                    this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4,
                    this.field_5974.method_43058(), 0.0, 0.0);
            }
        } else {
            // The sleep cycle runs first, so a mob that has just fallen asleep also stops dancing
            // in the same tick.
            this.handleSleepCycle();
            // Dancing is cleared whenever method_24345, method_5765 or the sleeping flag is true.
            if (this.isDancing() && (this.method_24345() || this.method_5765() || this.isPetalletSleeping())) {
                this.setDancing(false);
            }
        }
    }

    /**
     * Spawns one field_43379 particle within ±0.2 of the mob on x and z and 0.15–0.45 above its
     * position, drifting down at 0.02 with up to ±0.025 sideways.
     */
    private void spawnCherryPetalParticle() {
        double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4;
        double py = this.method_23318() + 0.15 + this.field_5974.method_43058() * 0.3;
        double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4;
        this.method_37908().method_8406(class_2398.field_43379, px, py, pz, (this.field_5974.method_43058() - 0.5) * 0.05, -0.02, (this.field_5974.method_43058() - 0.5) * 0.05);
    }

    /**
     * Called once per tick from the branch where method_8608() is false.
     */
    private void handleSleepCycle() {
        if (this.isPetalletSleeping()) {
            // A sleeper wakes when method_5799 or method_5809 is true, or when method_8530 holds
            // and method_24345 does not. The early return stops it from being rolled back to sleep
            // in the same tick.
            if (this.method_5799() || this.method_5809() || (this.method_37908().method_8530() && !this.method_24345())) {
                this.setPetalletSleeping(false);
            }
            return;
        }
        // Falling asleep needs method_23886 and method_24828 true and method_24345 false, and then
        // a 1-in-350 roll per tick, so about 350 qualifying ticks pass on average first.
        if (!this.method_24345() && !this.isPetalletSleeping()
                && this.method_37908().method_23886()
                && this.method_24828()
                && this.field_5974.method_43048(350) == 0) {
            this.setPetalletSleeping(true);
        }
    }

    /**
     * Branches are tried in order and the first match returns; anything not handled falls through
     * to super.method_5992. Most branches change state only where method_8608() is false, but all
     * return method_29236 of that flag on both sides.
     */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        // ── Name tag ─────────────────────────────────────────────────────
        if (itemstack.method_31574(class_1802.field_8448)) {
            // The name tag applies itself first; on an accepted result the mob bounces, and
            // otherwise the click still ends here instead of reaching later branches.
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                this.triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // ── Lead → attach leash ──────────────────────────────────────────
        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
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

        // ── Unleash when held by this player ─────────────────────────────
        if (this.method_60953() && this.method_60952() == player && !player.method_5715() && !this.method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0F, 1.2F);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // ── Taming food ───────────────────────────────────────────────────
        if (this.method_6481(itemstack)) {
            // For an untamed mob the item is used on both sides, but the 1-in-3 roll runs only
            // where method_8608() is false. Success calls method_6170 with the player, halts
            // field_6189, clears method_5980, sets method_24346 and the sleeping flag, and sends
            // status byte 7; failure sends byte 6.
            if (!this.method_6181()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!this.method_37908().method_8608()) {
                    if (this.field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.setPetalletSleeping(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.PETALLET_TAME.get(), 1.0F, 1.3F);
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(class_3417.field_17617, 0.8F, 1.4F);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6032() < this.method_6063()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_6025(3.0F);
                this.method_5783(class_3417.field_17617, 0.8F, 1.4F);
                if (this.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11201,
                        this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                        3, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6109()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_5620(this.method_41321(-this.method_5618()), true);
                this.method_5783(class_3417.field_17617, 0.8F, 1.4F);
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_5618() == 0 && this.method_6482()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!this.method_37908().method_8608()) {
                    this.method_6480(player);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        // ── Sneak = shoulder mount (owner only) ──────────────────────────
        if (this.method_6181() && this.method_6171(player)) {
            // Needs method_5715 and an empty hand, and does work only when the player is a
            // class_3222. It is refused when both method_7356 and method_7308 are non-empty.
            if (player.method_5715() && itemstack.method_7960()) {
                if (player instanceof class_3222 serverPlayer) {
                    if (!serverPlayer.method_7356().method_33133() && !serverPlayer.method_7308().method_33133()) {
                        return class_1269.method_29236(this.method_37908().method_8608());
                    }
                    // Before method_6627 is tried, method_5848 runs and any lead is dropped. Only
                    // on success is the method_8510 time stored under "LastModShoulderMountTime";
                    // a failed attempt returns the same result anyway.
                    this.method_5848();
                    if (this.method_60953()) this.method_5932(true, true);
                    if (this.method_6627(serverPlayer)) {
                        PlayerDataHelper.getPersistentData(serverPlayer)
                            .method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
                        this.method_5783(ModSounds.PETALLET_TAME.get(), 0.8F, 1.4F);
                        return class_1269.method_29236(this.method_37908().method_8608());
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // ── Empty hand: toggle sit/sleep ─────────────────────────────────
            if (itemstack.method_7960()) {
                // Flips method_24346 and sets the sleeping flag to the same value, so the two
                // match after this click. It also clears field_6282, halts field_6189 and clears
                // method_5980.
                if (!this.method_37908().method_8608()) {
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setPetalletSleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    this.method_5783(ModSounds.PETALLET_HOP.get(), 0.7F, 1.3F);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        return super.method_5992(player, hand);
    }

    /**
     * Sources in tag field_42246 deal 1.5 times the amount, so 4.0 becomes 6.0. The sleeping flag
     * is cleared before super runs, so even a rejected hit wakes the mob.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42246)) {
            amount *= 1.5F;
        }
        this.setPetalletSleeping(false);
        return super.method_5643(source, amount);
    }

    /**
     * The ambient sound depends on the sleeping flag; the hurt and death sounds both use
     * PETALLET_HURT.
     */
    @Nullable protected class_3414 method_5994() { return isPetalletSleeping() ? ModSounds.PETALLET_SLEEP.get() : ModSounds.PETALLET_AMBIENT.get(); }
    @Nullable protected class_3414 method_6011(class_1282 damageSource) { return ModSounds.PETALLET_HURT.get(); }
    @Nullable protected class_3414 method_6002() { return ModSounds.PETALLET_HURT.get(); }

    /**
     * Runs super first, then two independent effects each call: a random hop and, while dancing or
     * playing, planting near the mob.
     */
    protected void method_5958() {
        super.method_5958();
        // A hop needs the mob awake, method_24828 true and a nonzero x or z velocity, then a 25%
        // roll. It adds 0.28 to the y velocity and plays a sound at a pitch from 1.5 to 1.8.
        if (!this.isPetalletSleeping() && this.method_24828()
                && (this.method_18798().field_1352 != 0.0 || this.method_18798().field_1350 != 0.0)
                && this.field_5974.method_43057() < 0.25F) {
            this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
            this.method_5783(ModSounds.PETALLET_HOP.get(), 0.4F, 1.5F + this.field_5974.method_43057() * 0.3F);
            this.triggerBounce();
        }

        // Checked only when field_6012 is a multiple of 25, then passes a 45% roll.
        if ((this.isDancing() || this.isCompanionPlaying()) && this.field_6012 % 25 == 0 && this.field_5974.method_43057() < 0.45F) {
            // Plant petals or flowers at a nearby spot
            int ox = this.field_5974.method_43048(5) - 2; 
            // method_43048(5) gives 0 to 4, so both offsets fall in −2 to 2, a 5×5 area centred on
            // the mob's block.
            int oz = this.field_5974.method_43048(5) - 2;
            class_2338 targetPos = this.method_24515().method_10069(ox, 0, oz);
            class_2338 plantPos = targetPos;

            // If the spot at the mob's level is neither method_26215 nor field_42750, the block
            // one up is used instead; it is not checked again, so an occupied upper spot leads to
            // nothing being placed.
            if (!this.method_37908().method_8320(plantPos).method_26215() && !this.method_37908().method_8320(plantPos).method_27852(class_2246.field_42750)) {
                plantPos = targetPos.method_10084();
            }

            class_2680 current = this.method_37908().method_8320(plantPos);
            class_2680 floor = this.method_37908().method_8320(plantPos.method_10074());
            // The block under plantPos must match tag field_29822 or be one of the two listed
            // blocks.
            boolean validFloor = floor.method_26164(class_3481.field_29822) || floor.method_27852(class_2246.field_10219) || floor.method_27852(class_2246.field_28681);

            if (validFloor) {
                if (current.method_27852(class_2246.field_42750)) {
                    // An existing field_42750 gains one on field_42835 while it is below 4, so 2
                    // becomes 3, and it stops at 4.
                    int amount = current.method_11654(class_2741.field_42835);
                    if (amount < 4) {
                        this.method_37908().method_8652(plantPos, current.method_11657(class_2741.field_42835, amount + 1), 3);
                        this.method_5783(class_3417.field_42554, 0.7F, 1.4F);
                    }
                } else if (current.method_26215()) {
                    // For an empty spot, 65% places a default field_42750 and the rest place one
                    // of the ten listed blocks, picked uniformly.
                    if (this.field_5974.method_43057() < 0.65F) {
                        this.method_37908().method_8652(plantPos, class_2246.field_42750.method_9564(), 3);
                        this.method_5783(class_3417.field_42554, 0.7F, 1.3F);
                    } else {
                        class_2248[] flowers = new class_2248[]{class_2246.field_10182, class_2246.field_10449, class_2246.field_10226, class_2246.field_10573, class_2246.field_10270, class_2246.field_10315, class_2246.field_10156, class_2246.field_10554, class_2246.field_9995, class_2246.field_10548};
                        class_2248 picked = flowers[this.field_5974.method_43048(flowers.length)];
                        this.method_37908().method_8652(plantPos, picked.method_9564(), 3);
                        this.method_5783(class_3417.field_14653, 0.7F, 1.3F);
                    }
                    // Particles are sent only when the level is a class_3218, and only after
                    // placing into an empty spot, never after a field_42835 increase.
                    if (this.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_43379, plantPos.method_10263() + 0.5, plantPos.method_10264() + 0.3, plantPos.method_10260() + 0.5, 6, 0.2, 0.1, 0.2, 0.05);
                        sl.method_14199(class_2398.field_11211, plantPos.method_10263() + 0.5, plantPos.method_10264() + 0.2, plantPos.method_10260() + 0.5, 3, 0.2, 0.1, 0.2, 0.02);
                    }
                }
            }
        }
    }

    /**
     * Writes the sleeping flag under "IsSleeping"; method_5749 reads the same key, so rename both
     * together.
     */
    public void method_5652(class_2487 compound) {
        super.method_5652(compound);
        compound.method_10556("IsSleeping", this.isPetalletSleeping());
    }

    public void method_5749(class_2487 compound) {
        super.method_5749(compound);
        this.setPetalletSleeping(compound.method_10577("IsSleeping"));
    }

    /**
     * Override breeding to set the baby Petallet as tamed to the same owner.
     */
    @Nullable
    public class_1296 method_5613(class_3218 serverLevel, class_1296 ageableMob) {
        // ageableMob is ignored: the baby copies only this parent's method_6139 value, and when
        // that is null the baby is returned without an owner. A null from method_5883 is returned
        // as is.
        PetalletEntity baby = ModEntities.PETALLET.get().method_5883(serverLevel);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    public int method_5945() { return 3; }
    /**
     * Gates the lead branch of method_5992: true only while method_60953 is false.
     */
    public boolean method_5931() { return !this.method_60953(); }

    @Override
    public class_1924 method_48926() { return super.method_37908(); }
}

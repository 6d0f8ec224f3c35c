/*
 * Implements a tameable pet mob built on class_1471 that also satisfies CompanionCreature. Six
 * synced values registered in method_5693 carry sleep, moss, dancing, playing, held-stick and a
 * bounce countdown. The accessors wrap these values so that the goals added in method_5959 and the
 * nested AvoidTntGoal can read and set them. Each tick, method_5773 recomputes sleep, clears
 * dancing, regrows moss and, in the method_8608 branch, emits particles; method_5958 adds hops,
 * crushing of dropped stone items and an ore scan. Player use runs through one ordered chain in
 * method_5992, and sleep, moss, stick and the moss timer persist through method_5652 and
 * method_5749.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.FetchStickGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1471;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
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
import net.minecraft.class_243;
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
import net.minecraft.class_5532;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

public class PebblePupEntity extends class_1471 implements CompanionCreature {

    /**
     * Each key is registered against this class and must receive a default in method_5693.
     * DATA_BOUNCE_TICKS is the only integer; the rest are boolean flags read through the accessors
     * below.
     */
    private static final class_2940<Boolean> DATA_SLEEPING     = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_HAS_MOSS     = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_DANCING      = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING      = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_HOLDING_STICK = class_2945.method_12791(PebblePupEntity.class, class_2943.field_13323);

    /**
     * Counts only ticks spent asleep in the method_8608 branch and is never reset or saved, so the
     * first Z after falling asleep appears whenever the running count next reaches a multiple of
     * 35.
     */
    private int sleepParticleTimer = 0;

    /** Countdown ticks until the next valid shoulder mount. */
    private int shoulderCooldown = 300;

    /** Countdown until the moss accessory can regrow after being sheared. */
    private int mossGrowTimer = 1200;

    /** Countdown until the next "sniff" ore detection check. */
    private int oreSniffCooldown = 100;

    /**
     * Goes up by 0.2 per tick while DATA_BOUNCE_TICKS is above zero and down by 0.15 otherwise,
     * clamped to 0..1. After triggerBounce sets 10 ticks from rest, it reaches 1.0 on the fifth
     * tick and holds for the remaining five. It then falls back to 0 in seven ticks (1.0, 0.85, …
     * 0.1, then clamped to 0).
     */
    public float bounceAnimation     = 0.0f;
    /**
     * Copied from bounceAnimation at the start of each method_5773 before the update, so the pair
     * holds this tick's value and the previous tick's value.
     */
    public float prevBounceAnimation = 0.0f;

    public PebblePupEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        this.shoulderCooldown = 300;
    }

    // ---- Attributes ---------------------------------------------------------

    public static class_5132.class_5133 createAttributes() {
        // Starts from class_1308.method_26828 and sets three attribute values: 12.0, 4.0 and 0.25.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 12.0)
                .method_26868(class_5134.field_23724,  4.0)
                .method_26868(class_5134.field_23719,  0.25);
    }

    /**
     * Static spawn predicate that rejects early at each stage: the spot itself, the block beneath,
     * a biome restriction, then a final sky-and-height test. For example, y = 30 with no
     * method_8311 view passes as underground, and y = 90 with a view in a field_36512 biome passes
     * as a peak. By contrast, y = 60 without a view fails because it is neither at or below 55 nor
     * under open sky.
     */
    public static boolean checkPebblePupSpawnRules(class_1299<PebblePupEntity> entityType,
                                                  class_1936 level,
                                                  class_3730 spawnType,
                                                  class_2338 pos,
                                                  class_5819 random) {
        // Requires method_15769 to hold for the fluid state at pos, and the block state there must
        // pass method_26215 or method_45474.
        if (!level.method_8316(pos).method_15769()) return false;
        class_2680 state = level.method_8320(pos);
        if (!state.method_26215() && !state.method_45474()) return false;

        // The floor is the block one below pos; it must match one of the listed blocks or fall in
        // one of the three tags. The last tag is built with namespace c and path ores in the
        // field_41254 registry.
        class_2680 below = level.method_8320(pos.method_10074());
        boolean validFloor =
                below.method_27852(class_2246.field_10340) ||
                below.method_27852(class_2246.field_10445) ||
                below.method_27852(class_2246.field_28888) ||
                below.method_27852(class_2246.field_29031) ||
                below.method_27852(class_2246.field_27165) ||
                below.method_27852(class_2246.field_10115) ||
                below.method_27852(class_2246.field_10508) ||
                below.method_27852(class_2246.field_10474) ||
                below.method_27852(class_2246.field_28049) ||
                below.method_27852(class_2246.field_28048) ||
                below.method_27852(class_2246.field_10255) ||
                below.method_27852(class_2246.field_27114) ||
                below.method_27852(class_2246.field_29032) ||
                below.method_27852(class_2246.field_28681) ||
                below.method_27852(class_2246.field_27159) ||
                below.method_27852(class_2246.field_27160) ||
                below.method_26164(class_3481.field_25806) ||
                below.method_26164(class_3481.field_29822) ||
                below.method_27852(class_2246.field_10566) ||
                below.method_26164(class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("c", "ores")));
        if (!validFloor) return false;

        // In the field_36510, field_36509 and field_36511 biome tags the pup may only spawn
        // without a method_8311 view and at y 40 or lower, a stricter cap than the 55 used below.
        // For example, y = 48 underground passes elsewhere but fails here.
        class_6880<class_1959> biome = level.method_23753(pos);
        if (biome.method_40220(class_6908.field_36510) || biome.method_40220(class_6908.field_36509) || biome.method_40220(class_6908.field_36511)) {
            if (level.method_8311(pos) || pos.method_10264() > 40) return false;
        }

        boolean canSeeSky = level.method_8311(pos);
        boolean isUnderground = !canSeeSky && pos.method_10264() <= 55;
        // Peaks need both the sky view and the field_36512 biome tag at y 80 or higher; anywhere
        // else with a sky view the spawn fails.
        boolean isMountainPeak = canSeeSky && biome.method_40220(class_6908.field_36512) && pos.method_10264() >= 80;

        return isUnderground || isMountainPeak;
    }

    // ---- SynchedData --------------------------------------------------------

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Runs the parent first so its keys exist; each key declared above gets its starting value
        // here, and a key left out would have no entry when its accessor reads it.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING,      false);
        builder.method_56912(DATA_BOUNCE_TICKS,  0);
        builder.method_56912(DATA_HAS_MOSS,      false);
        builder.method_56912(DATA_DANCING,       false);
        builder.method_56912(DATA_PLAYING,       false);
        builder.method_56912(DATA_HOLDING_STICK, false);
    }

    // ---- Goals --------------------------------------------------------------

    @Override
    protected void method_5959() {
        // Priorities run from 0 to 13. AvoidTntGoal, the class_1338 flee from class_1548 and
        // CowardlyHideGoal all share priority 1, even though CowardlyHideGoal is added after the
        // priority 2 goal, so the number given, not the call order, is what ranks it.
        this.field_6201.method_6277(0,  new class_1347(this));
        this.field_6201.method_6277(1,  new AvoidTntGoal(this));
        this.field_6201.method_6277(1,  new class_1338(this, class_1548.class, 6.0F, 1.3, 1.5));
        this.field_6201.method_6277(2,  new class_1374(this, 1.35));
        this.field_6201.method_6277(1,  new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(3,  new class_1386(this));
        this.field_6201.method_6277(4,  new class_1341(this, 1.0));
        // The ingredient lists the same fourteen items that isOreItem accepts; the items given to
        // class_1391 and the items the pup can be fed stay equal only while both lists are edited
        // together.
        this.field_6201.method_6277(5,  new class_1391(this, 1.15,
                class_1856.method_8091(
                    class_1802.field_33400,
                    class_1802.field_33401,
                    class_1802.field_33402,
                    class_1802.field_8599,
                    class_1802.field_29020,
                    class_1802.field_27018,
                    class_1802.field_29211,
                    class_1802.field_8775,
                    class_1802.field_29019,
                    class_1802.field_23140,
                    class_1802.field_8713,
                    class_1802.field_8665,
                    class_1802.field_8476,
                    class_1802.field_29212
                ), false));
        this.field_6201.method_6277(6, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(7, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(8, new FetchStickGoal(this));
        this.field_6201.method_6277(9, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(10, new class_1350(this, 1.2, 4.0F, 1.5F));
        this.field_6201.method_6277(11, new class_1394(this, 0.9));
        this.field_6201.method_6277(12, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(13, new class_1376(this));
    }

    /**
     * Dancing is also cleared from method_5773 whenever method_24345 or method_5765 is true or the
     * pup is asleep.
     */
    @Override public boolean isDancing()      { return this.field_6011.method_12789(DATA_DANCING); }
    @Override public void setDancing(boolean v) { this.field_6011.method_12778(DATA_DANCING, v); }

    @Override public boolean isCompanionPlaying()      { return this.field_6011.method_12789(DATA_PLAYING); }
    @Override public void    setCompanionPlaying(boolean v) { this.field_6011.method_12778(DATA_PLAYING, v); }

    /**
     * Outside this accessor, the stick flag is touched in this class only by the owner taking it
     * with an empty hand, by saving and loading, and by the stick drop in method_6099.
     */
    public boolean isHoldingStick()          { return this.field_6011.method_12789(DATA_HOLDING_STICK); }
    public void    setHoldingStick(boolean v) { this.field_6011.method_12778(DATA_HOLDING_STICK, v); }

    /** PebblePup-specific sleep state. */
    public boolean isPebblePupSleeping()          { return this.field_6011.method_12789(DATA_SLEEPING); }
    public void    setPebblePupSleeping(boolean v) { this.field_6011.method_12778(DATA_SLEEPING, v); }

    /**
     * Companion sleep is the same DATA_SLEEPING flag, not the method_24345 sit flag. Because
     * method_5773 recomputes DATA_SLEEPING every tick in its non-method_8608 branch, a value
     * written here only lasts while method_24345 or the wild night-on-stone rule agrees with it.
     */
    @Override public boolean isCompanionSleeping()             { return isPebblePupSleeping(); }
    @Override public void    setCompanionSleeping(boolean sleeping) { setPebblePupSleeping(sleeping); }

    public int getBounceTicks() { return this.field_6011.method_12789(DATA_BOUNCE_TICKS); }

    /**
     * Overwrites the counter with 10 rather than adding to it, so repeated triggers during a
     * bounce just restart the ten-tick window.
     */
    @Override
    public void triggerBounce() {
        this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10);
    }

    /**
     * Moss changes through the regrowth roll in method_5773, the field_8324 and field_8868
     * interactions, and loading; while it is true, the regrowth timer is frozen.
     */
    public boolean hasMoss()              { return this.field_6011.method_12789(DATA_HAS_MOSS); }
    public void    setHasMoss(boolean v)  { this.field_6011.method_12778(DATA_HAS_MOSS, v); }

    // ---- Tick ---------------------------------------------------------------

    @Override
    public void method_5773() {
        // The parent tick runs first, before the bounce, sleep and moss updates.
        super.method_5773();

        // Countdowns (Ticked if not on cooldown)
        if (this.shoulderCooldown > 0) { this.shoulderCooldown--; }

        // Bounce animation
        this.prevBounceAnimation = this.bounceAnimation;
        // The counter is lowered only when method_8608 is false, and that write is what the other
        // side reads; both branches then animate from the value they read, so neither keeps its
        // own countdown.
        int bTicks = getBounceTicks();
        if (bTicks > 0) {
            if (!this.method_37908().method_8608()) {
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            this.bounceAnimation = Math.min(1.0f, this.bounceAnimation + 0.2f);
        } else {
            this.bounceAnimation = Math.max(0.0f, this.bounceAnimation - 0.15f);
        }

        if (!this.method_37908().method_8608()) {
            // Sleeping logic
            boolean shouldSleep = this.method_24345();
            // Starts from the sit flag. An untamed pup (method_6181 false) is also forced asleep
            // while the level's method_23886 holds and the block below is one of the three
            // isNearStone types. A tamed pup therefore sleeps exactly when it sits.
            if (!this.method_6181() && this.method_37908().method_23886() && this.isNearStone()) {
                shouldSleep = true;
            }
            // Writes only on change, so the synced entry is not set to the same value every tick.
            if (this.isPebblePupSleeping() != shouldSleep) {
                setPebblePupSleeping(shouldSleep);
            }

            // Dancing logic
            if (this.isDancing() && (this.method_24345() || this.method_5765() || this.isPebblePupSleeping())) {
                // Runs after the sleep update, so a pup that fell asleep this tick stops dancing
                // in the same tick.
                setDancing(false);
            }

            // Moss growth
            if (!this.hasMoss() && --this.mossGrowTimer <= 0) {
                // The timer is decremented only while moss is absent, since the && stops
                // evaluation otherwise. At zero it is reset to 1200 to 2399 ticks, and moss
                // returns on a 40% roll, or always when isNearMossBlock holds. A failed roll waits
                // a whole new interval, so from a fresh 1200 with two failed rolls the third
                // chance comes at least 3600 ticks later.
                this.mossGrowTimer = 1200 + this.field_5974.method_43048(1200);
                if (this.field_5974.method_43057() < 0.40F || this.isNearMossBlock()) {
                    this.setHasMoss(true);
                }
            }
        }

        // Particles
        if (this.method_37908().method_8608()) {
            // Walking dust (stone breaking below)
            if (this.method_18798().method_37268() > 0.002 && this.field_5974.method_43057() < 0.3f) {
                // On a 30% roll while the method_37268 speed measure is above 0.002, spawns one
                // field_11217 particle using field_10340. It is offset up to 0.15 on x and z,
                // since (r − 0.5) × 0.3 lies in −0.15 to 0.15.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.3;
                double py = this.method_23318() + 0.05;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.3;
                this.method_37908().method_8406(new class_2388(class_2398.field_11217, class_2246.field_10340.method_9564()), px, py, pz, 0, 0.05, 0);
            }

            // Idle dust cloud
            if (this.field_5974.method_43057() < 0.08f) {
                // An 8% chance per tick, spread ±0.175 horizontally, 0.35 above the feet, with an
                // upward speed of 0.02.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.35;
                double py = this.method_23318() + 0.35;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.35;
                this.method_37908().method_8406(class_2398.field_11205, px, py, pz, 0, 0.02, 0);
            }

            // Sleeping Zs
            if (this.isPebblePupSleeping() && ++this.sleepParticleTimer % 35 == 0) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2;
                double py = this.method_23318() + 0.38;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2;
                this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0, 0.015, 0);
            }

            // Music notes.
            if (this.isDancing() && this.field_5974.method_43057() < 0.08f) {
                this.method_37908().method_8406(class_2398.field_11224,
                        this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.method_23318() + 0.5,
                        this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.field_5974.method_43058(), 0, 0);
            }
        }
    }

    /**
     * Looks only at the single block below method_24515, not a surrounding area, and matches three
     * block types; it feeds the wild sleep rule in method_5773.
     */
    private boolean isNearStone() {
        class_2338 pos = this.method_24515().method_10074();
        class_2680 state = this.method_37908().method_8320(pos);
        return state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_28888);
    }

    /**
     * Checks the same single block below, matched against field_28681 only; a match turns the 40%
     * moss roll into a sure regrowth.
     */
    private boolean isNearMossBlock() {
        class_2338 pos = this.method_24515().method_10074();
        return this.method_37908().method_8320(pos).method_27852(class_2246.field_28681);
    }

    /** 
     * Checks if an itemstack is one of the ore items the pup eats.
     */
    private boolean isOreItem(class_1799 stack) {
        // Accepts exactly the fourteen items also given to class_1391 in method_5959; method_6481
        // and the holder-release check both go through it.
        return stack.method_31574(class_1802.field_33400) ||
               stack.method_31574(class_1802.field_33401) ||
               stack.method_31574(class_1802.field_33402) ||
               stack.method_31574(class_1802.field_8599)  ||
               stack.method_31574(class_1802.field_29020) ||
               stack.method_31574(class_1802.field_27018) ||
               stack.method_31574(class_1802.field_29211) ||
               stack.method_31574(class_1802.field_8775)  ||
               stack.method_31574(class_1802.field_29019) ||
               stack.method_31574(class_1802.field_23140) ||
               stack.method_31574(class_1802.field_8713)  ||
               stack.method_31574(class_1802.field_8665)  ||
               stack.method_31574(class_1802.field_8476)  ||
               stack.method_31574(class_1802.field_29212);
    }

    /**
     * Interaction runs through an ordered chain where the first matching branch returns, so order
     * decides conflicts. field_8448 comes first, attaching with field_8719 beats the holder
     * release, and ore feeding is checked before the owner's empty-hand actions. An ore item on a
     * tamed, full-health pup that is not method_6109 and fails the method_5618 == 0 and
     * method_6482 test falls through unconsumed to the later checks and finally to super.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        // Items with their own entity interaction
        if (itemstack.method_31574(class_1802.field_8448)) {
            // Delegates to the stack's own method_7920 and bounces only when the result passes
            // method_23665; otherwise it still returns here instead of falling through.
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) { triggerBounce(); return result; }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Attach to the player and wake the pup up
        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (this.method_24345() || this.isCompanionSleeping()) {
                    this.method_24346(false);
                    this.method_6179(false); // unsit
                    this.setCompanionSleeping(false);
                }
                this.method_5783(class_3417.field_15062, 1.0f, 1.2f);
                this.triggerBounce();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Holder releases the pup when using it without sneaking
        if (this.method_60953() && this.method_60952() == player
                && !player.method_5715()
                && !this.method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0f, 1.2f);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Ore feeding: taming, healing, growing up and breeding
        if (isOreItem(itemstack)) {
        // The item is taken before the roll and on both sides, so every attempt costs one item
        // whether or not it succeeds, three items on average. The roll (method_43048(3) == 0) runs
        // only where method_8608 is false. Success makes the player the owner via method_6170,
        // stops navigation, drops the target, sits the pup and broadcasts status byte 7; failure
        // broadcasts byte 6.
        if (!this.method_6181()) {
            // WILD STATE: 1/3 chance to tame
            if (!player.method_31549().field_7477) {
                itemstack.method_7934(1);
            }
            
            if (!this.method_37908().method_8608()) {
                if (this.field_5974.method_43048(3) == 0) {
                    this.method_6170(player);
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    this.method_24346(true);
                    this.method_37908().method_8421(this, (byte) 7);
                    this.method_5783(ModSounds.PEBBLE_PUP_TAME.get(), 1.0f, 1.2f);
                } else {
                    this.method_37908().method_8421(this, (byte) 6);
                    this.method_5783(ModSounds.PEBBLE_PUP_HURT.get(), 0.6f, 1.5f);
                }
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        } else {
            // Adds 3.0 health per item while health is below method_6063, so a gap of 6 takes two
            // items (6 → 3 → 0).
            if (this.method_6032() < this.method_6063()) {
                // TAMED STATE: Healing
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_6025(3.0f);
                this.method_5783(class_3417.field_15026, 0.8f, 1.5f);
                if (this.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.3, this.method_23321(), 3, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6109()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                this.method_5620(this.method_41321(-this.method_5618()), true);
                this.method_5783(class_3417.field_15026, 0.8f, 1.5f);
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_5618() == 0 && this.method_6482()) {
                // BREEDING
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!this.method_37908().method_8608()) {
                    this.method_6480(player);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }
        }

        // Rock breaks
        if (itemstack.method_31574(class_1802.field_20412) || itemstack.method_31574(class_1802.field_29025)) {
            if (!player.method_31549().field_7477) itemstack.method_7934(1);
            if (!this.method_37908().method_8608()) {
                this.triggerBounce();
                this.method_5783(class_3417.field_15026, 1.0f, 0.7f);
                if (this.method_37908() instanceof class_3218 sl)
                    sl.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10445.method_9564()), this.method_23317(), this.method_23318() + 0.25, this.method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
                class_1799 dropStack = this.field_5974.method_43057() < 0.25F ? new class_1799(class_1802.field_27063) : new class_1799(class_1802.field_8145);
                class_1542 drop = new class_1542(this.method_37908(), this.method_23317(), this.method_23318() + 0.2, this.method_23321(), dropStack);
                // The direction to the player is normalised and scaled to 0.2, but only its x and
                // z parts are used, with a fixed 0.22 upward. For example, a player 5 blocks due
                // east on the same level gives a velocity of (0.2, 0.22, 0).
                class_243 dir = player.method_19538().method_1020(this.method_19538()).method_1029().method_1021(0.2);
                drop.method_18800(dir.field_1352, 0.22, dir.field_1350);
                this.method_37908().method_8649(drop);
                this.method_5783(class_3417.field_15197, 0.8f, 1.5f);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Moss / Shears
        if (itemstack.method_31574(class_1802.field_8324) && !this.hasMoss()) {
            if (!player.method_31549().field_7477) itemstack.method_7934(1);
            if (!this.method_37908().method_8608()) {
                this.setHasMoss(true);
                this.method_5783(class_3417.field_28599, 1.0f, 1.2f);
                this.method_37908().method_8421(this, (byte) 7);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }
        // Damages the used stack by 1 in the slot matching the hand (field_6173 for field_5808,
        // otherwise field_6171) and drops one field_28653. mossGrowTimer is not reset, so if the
        // moss came from the regrowth roll, the next roll is 1200 to 2399 ticks after this
        // removal.
        if (itemstack.method_31574(class_1802.field_8868) && this.hasMoss()) {
            if (!this.method_37908().method_8608()) {
                this.setHasMoss(false);
                this.method_5783(class_3417.field_14975, 1.0f, 1.0f);
                itemstack.method_7970(1, player, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
                class_1542 drop = new class_1542(this.method_37908(), this.method_23317(), this.method_23318() + 0.2, this.method_23321(), new class_1799(class_1802.field_28653));
                this.method_37908().method_8649(drop);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Stick pickup
        if (this.isHoldingStick() && itemstack.method_7960() && this.method_6181() && this.method_6171(player)) {
            if (!this.method_37908().method_8608()) {
                this.setHoldingStick(false);
                if (!player.method_7270(new class_1799(class_1802.field_8600))) this.method_5775(new class_1799(class_1802.field_8600));
                this.method_5783(class_3417.field_15197, 0.8f, 1.4f);
                this.triggerBounce();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Owner interactions
        if (this.method_6181() && this.method_6171(player)) {
            // Sneak + empty hand -> shoulder mount
            if (player.method_5715() && itemstack.method_7960()) {
                // Mounting needs a class_3222 player for whom method_33133 is true on method_7356
                // or method_7308. Riders are cleared and any attachment is released first. The
                // value of method_8510 is stored under "LastModShoulderMountTime" only when
                // method_6627 succeeds.
                if (player instanceof class_3222 serverPlayer && (serverPlayer.method_7356().method_33133() || serverPlayer.method_7308().method_33133())) {
                    this.method_5848(); // Clear other riders
                    if (this.method_60953()) this.method_5932(true, true);
                    if (this.method_6627(serverPlayer)) {
                        PlayerDataHelper.getPersistentData(serverPlayer).method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
                        this.method_5783(ModSounds.PEBBLE_PUP_HOP.get(), 0.8f, 1.5f);
                        return class_1269.method_29236(this.method_37908().method_8608());
                    }
                }
                // Returns here even when mounting fails, so a sneaking owner with an empty hand
                // never reaches the sit toggle below.
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // Sneak + right-click with empty hand is reserved for shoulder mounting only.

            // Empty hand toggles sitting and sleeping
            if (itemstack.method_7960()) {
                // Sit and sleep are toggled together while field_6282 is cleared, navigation is
                // stopped and the target is dropped. Waking plays the ambient sound and bounces;
                // sitting plays the sleep sound.
                if (!this.method_37908().method_8608()) {
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setPebblePupSleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    
                    if (newSit) {
                        this.method_5783(ModSounds.PEBBLE_PUP_SLEEP.get(), 0.8f, 1.3f);
                    } else {
                        this.method_5783(ModSounds.PEBBLE_PUP_AMBIENT.get(), 0.8f, 1.4f);
                        this.triggerBounce();
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }
        
        // Anything unmatched, including any use by a non-owner that no branch above handled, goes
        // to the parent's handling.
        return super.method_5992(player, hand);
    }

    // ---- Idle behavior ------------------------------------------------------

    @Override
    protected void method_5958() {
        // The parent runs first; then come three independent behaviours, and the first two are
        // skipped while sleeping.
        super.method_5958();

        // Random small hop while moving on the ground
        if (!this.isPebblePupSleeping() && this.method_24828()
                && (this.method_18798().field_1352 != 0.0 || this.method_18798().field_1350 != 0.0)
                && this.field_5974.method_43057() < 0.25F) {
            // Fires on a 25% roll per call while method_24828 holds and x or z velocity is
            // nonzero, adding 0.28 to vertical velocity.
            this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
            this.method_5783(ModSounds.PEBBLE_PUP_HOP.get(), 0.4f, 1.5f + this.field_5974.method_43057() * 0.3f);
            this.triggerBounce();
        }

        // Break nearby dropped stone items
        if (!this.isPebblePupSleeping() && this.field_6012 % 12 == 0) {
            // On every 12th value of field_6012, finds live item entities within 1.2 of the
            // bounding box that hold field_20412 or field_29025. It crushes one item from the
            // first one found and discards that entity once its stack is empty. A dropped stack of
            // 5 is used up over five such checks, 48 ticks from the first to the last.
            List<class_1542> stones = this.method_37908().method_8390(class_1542.class, this.method_5829().method_1014(1.2),
                    item -> item.method_5805() && (item.method_6983().method_31574(class_1802.field_20412) || item.method_6983().method_31574(class_1802.field_29025)));
            if (!stones.isEmpty()) {
                class_1542 stoneItem = stones.get(0);
                stoneItem.method_6983().method_7934(1);
                if (stoneItem.method_6983().method_7960()) stoneItem.method_31472();
                this.triggerBounce();
                this.method_5783(class_3417.field_15026, 1.0f, 0.7f);
                if (this.method_37908() instanceof class_3218 sl)
                    sl.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10445.method_9564()), this.method_23317(), this.method_23318() + 0.25, this.method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
                class_1799 dropStack = this.field_5974.method_43057() < 0.25F ? new class_1799(class_1802.field_27063) : new class_1799(class_1802.field_8145);
                class_1542 drop = new class_1542(this.method_37908(), this.method_23317(), this.method_23318() + 0.2, this.method_23321(), dropStack);
                // Unlike the interaction, this drop gets only the straight upward 0.22.
                drop.method_18800(0.0, 0.22, 0.0);
                this.method_37908().method_8649(drop);
                this.method_5783(class_3417.field_15197, 0.8f, 1.5f);
            }
        }

        // "Sniff" for nearby ores
        if (this.oreSniffCooldown > 0) this.oreSniffCooldown--;
        // The cooldown ticks down every call but stays at 0 when no ore is found, so scanning
        // repeats on every 40th value of field_6012 until a hit. Here, y below 60 counts as
        // underground even with a method_8311 view, so a pup under open sky at y 50 still scans.
        if (this.oreSniffCooldown <= 0 && !this.isPebblePupSleeping() && !this.method_24345()) {
            boolean underground = this.method_23318() < 60.0 || !this.method_37908().method_8311(this.method_24515());
            if (underground && this.field_6012 % 40 == 0) {
                class_2338 origin = this.method_24515();
                class_2338 foundOre = null;
                // The box spans −6..6 on x and z and −4..4 on y, so 13 × 9 × 13 = 1521 positions
                // are read per scan, stopping at the first one in any of the eight tags.
                // method_10062 keeps a copy because method_10097 reuses one position object across
                // iterations.
                for (class_2338 pos : class_2338.method_10097(origin.method_10069(-6, -4, -6), origin.method_10069(6, 4, 6))) {
                    class_2680 s = this.method_37908().method_8320(pos);
                    if (s.method_26164(class_3481.field_29193)
                            || s.method_26164(class_3481.field_28988)
                            || s.method_26164(class_3481.field_29195)
                            || s.method_26164(class_3481.field_23062)
                            || s.method_26164(class_3481.field_28989)
                            || s.method_26164(class_3481.field_28991)
                            || s.method_26164(class_3481.field_28990)
                            || s.method_26164(class_3481.field_29194)) {
                        foundOre = pos.method_10062();
                        break;
                    }
                }
                if (foundOre != null) {
                    // With one call per tick, a hit at a multiple of 40 leaves the cooldown at 0
                    // after 260 ticks, and the next multiple of 40 puts the next scan 280 ticks
                    // after the hit.
                    this.oreSniffCooldown = 260;
                    // Turns toward the centre of the found block (+0.5 on each axis) with 40.0 for
                    // both rotation limits, then hops with the same 0.28 boost as the idle hop.
                    this.method_5988().method_6230(foundOre.method_10263() + 0.5, foundOre.method_10264() + 0.5, foundOre.method_10260() + 0.5, 40.0f, 40.0f);
                    this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
                    this.triggerBounce();
                    this.method_5783(ModSounds.PEBBLE_PUP_HOP.get(), 1.0f, 1.7f);
                    if (this.method_37908() instanceof class_3218 sl)
                        sl.method_14199(class_2398.field_29644, this.method_23317(), this.method_23318() + 0.35, this.method_23321(), 8, 0.2, 0.2, 0.2, 0.08);
                }
            }
        }
    }

    // ---- Misc / Data --------------------------------------------------------

    public boolean method_6481(class_1799 stack) {
        // Routes to isOreItem, so this check, the class_1391 list and feeding share one set of
        // items.
        return isOreItem(stack);
    }

    @Nullable
    public class_1296 method_5613(class_3218 serverLevel, class_1296 mate) {
        // Builds the offspring from the registered PEBBLE_PUP type, and mate is not used.
        // Ownership is copied only when this parent has a method_6139 value, after which
        // method_6173(true, false) is called on the baby; a null from method_5883 is returned as
        // is.
        PebblePupEntity baby = ModEntities.PEBBLE_PUP.get().method_5883(serverLevel);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    /**
     * Writes four keys next to the parent data; the names must match the ones read in method_5749.
     */
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("IsSleeping",  this.isPebblePupSleeping());
        tag.method_10556("HasMoss",     this.hasMoss());
        tag.method_10556("HoldingStick", this.isHoldingStick());
        tag.method_10569("MossGrowTimer", this.mossGrowTimer);
    }

    /**
     * Missing boolean keys read as false, and MossGrowTimer is applied only when present;
     * otherwise the 1200 initializer stays. The loaded sleep flag is recomputed from the sit state
     * by the next method_5773 pass where method_8608 is false.
     */
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setPebblePupSleeping(tag.method_10577("IsSleeping"));
        this.setHasMoss(tag.method_10577("HasMoss"));
        this.setHoldingStick(tag.method_10577("HoldingStick"));
        if (tag.method_10545("MossGrowTimer")) this.mossGrowTimer = tag.method_10550("MossGrowTimer");
    }

    /**
     * The ambient sound switches to the sleep sound while DATA_SLEEPING is set; both hurt-related
     * overrides return the same sound.
     */
    @Nullable @Override protected class_3414 method_5994() { return this.isPebblePupSleeping() ? ModSounds.PEBBLE_PUP_SLEEP.get() : ModSounds.PEBBLE_PUP_AMBIENT.get(); }
    @Nullable @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.PEBBLE_PUP_HURT.get(); }
    @Nullable @Override protected class_3414 method_6002() { return ModSounds.PEBBLE_PUP_HURT.get(); }
    @Override protected float method_6107() { return 0.6f; }

    @Override public int method_5945() { return 1; }

    // Drops the held stick on death
    @Override protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
        // Runs after the parent's drops, and the held-stick flag is left unchanged.
        super.method_6099(level, source, recentlyHit);
        if (this.isHoldingStick()) {
            this.method_5706(class_1802.field_8600);
        }
    }
    
    /**
     * True only while the pup is wild and has no custom name.
     */
    public boolean method_5974(double distanceToClosestPlayer) {
        // The distance argument is ignored, so any untamed pup for which method_16914 is false
        // qualifies at any range.
        return !method_6181() && !method_16914();
    }

    /**
     * Available only while the pup is not already attached.
     */
    public boolean method_5931() {
        // Also gates the field_8719 branch of method_5992.
        return !this.method_60953();
    }

    /**
     * Returns the entity's level.
     */
    public class_1924 method_48926() {
        return super.method_37908();
    }

    // ---- Nested Goals -------------------------------------------------------

    public static class AvoidTntGoal extends class_1352 {
        /**
         * Holds the pup it steers, the class_1541 entity chosen in method_6264 and the flee point
         * computed from it.
         */
        private final PebblePupEntity mob;
        private class_1541 tnt;
        private double fleeX, fleeY, fleeZ;
        /**
         * Declares only the field_18405 control.
         */
        public AvoidTntGoal(PebblePupEntity mob) { this.mob = mob; this.method_6265(EnumSet.of(class_1352.class_4134.field_18405)); }
        
        public boolean method_6264() {
            // Scans a box grown by 8.0 and takes the first class_1541 in the list, which need not
            // be the closest.
            List<class_1541> list = mob.method_37908().method_18467(class_1541.class, mob.method_5829().method_1014(8.0));
            if (list.isEmpty()) return false;
            this.tnt = list.get(0);
            // class_5532.method_31511 is asked for a point using 16 and 7 and the chosen entity's
            // position; a null result means the goal does not start.
            class_243 pos = class_5532.method_31511(mob, 16, 7, this.tnt.method_19538());
            if (pos == null) return false;
            this.fleeX = pos.field_1352; this.fleeY = pos.field_1351; this.fleeZ = pos.field_1350;
            return true;
        }
        
        /**
         * Continues while navigation is not method_6357 and the chosen entity is still
         * method_5805, so the flight ends when the path finishes or the entity is gone.
         */
        public boolean method_6266() { return !mob.method_5942().method_6357() && tnt != null && tnt.method_5805(); }
        /**
         * Starts a single move to the stored point at speed 1.5 and bounces; the point is not
         * recomputed while the goal runs.
         */
        public void method_6269() { mob.method_5942().method_6337(fleeX, fleeY, fleeZ, 1.5); mob.triggerBounce(); }
    }
}

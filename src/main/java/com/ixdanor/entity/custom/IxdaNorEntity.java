/*
 * Defines a tameable companion mob whose behavior rests on four values synced from server to
 * clients: sleeping, dancing, playing and a bounce countdown. The server tick decides sleep from
 * the sit state and tree cover, clears dancing, and counts down spore drops and a gardening timer
 * that plants around the mob. The client tick only reads the synced values to spawn particles and
 * ease the bounce animation. Player interaction is a chain of ordered checks on the held item,
 * ending in taming, healing, growth, breeding, shoulder mounting or toggling sit, and the timers
 * and sleep flag are saved and restored with the entity.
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

import java.util.ArrayList;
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
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1924;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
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
import net.minecraft.class_3830;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6908;

/**
 * Implements CompanionCreature by backing its dancing, playing and sleeping accessors with synced
 * data entries, so state set on the server reaches every client.
 */
public class IxdaNorEntity extends class_1471 implements CompanionCreature {

    // ── Synced data ──────────────────────────────────────────────────────────
    private static final class_2940<Boolean> DATA_SLEEPING =
            class_2945.method_12791(IxdaNorEntity.class, class_2943.field_13323);
    /**
     * Remaining bounce ticks, set to 10 by triggerBounce and counted down only on the server, so
     * clients follow the synced value instead of running their own countdown.
     */
    private static final class_2940<Integer> DATA_BOUNCE_TICKS =
            class_2945.method_12791(IxdaNorEntity.class, class_2943.field_13327);
    /**
     * Dancing flag, cleared by the server tick whenever the mob sits, is in the method_5765 state
     * or sleeps.
     */
    private static final class_2940<Boolean> DATA_DANCING =
            class_2945.method_12791(IxdaNorEntity.class, class_2943.field_13323);
    
    /**
     * Playing flag, only stored and read here through the CompanionCreature accessors.
     */
    private static final class_2940<Boolean> DATA_PLAYING =
            class_2945.method_12791(IxdaNorEntity.class, class_2943.field_13323);
    /**
     * Ticks until the next spore item drop; counted down only on the server and saved under
     * SporeDropTimer.
     */
    private int sporeDropTimer;
    /**
     * Client-only counter that advances only while sleeping, so sleep particles appear on every
     * 35th such tick.
     */
    private int sleepParticleTimer;
    private int shoulderCooldown = 300;
    /**
     * Ticks spent sleeping under canopy; reaching 4800 triggers tryGardenPlanting and a reset,
     * while outside that state it drains by 2 per tick.
     */
    private int gardenerTimer = 0;
    // ── Animation lerp ───────────────────────────────────────────────────────
    public float bounceAnimation     = 0f;
    /**
     * Bounce value of the previous tick, kept so rendering can blend between it and
     * bounceAnimation; both stay within 0 to 1.
     */
    public float prevBounceAnimation = 0f;

    public IxdaNorEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        // The first drop comes after 3000 to 5999 ticks, since method_43048(3000) yields 0 to
        // 2999.
        this.sporeDropTimer = field_5974.method_43048(3000) + 3000;
        this.shoulderCooldown = 300;
    }

    // ── Attributes ───────────────────────────────────────────────────────────
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.26);
    }

    // ── Spawn rules ──────────────────────────────────────────────────────────
    public static boolean checkIxdaNorSpawnRules(
            class_1299<IxdaNorEntity> entityType,
            class_1936 level,
            class_3730 spawnType,
            class_2338 pos,
            class_5819 random) {
        // The fluid state at the spot must satisfy method_15769 and the biome must not be in
        // field_36515; any other spot falls through to the final false.
        if (level.method_8316(pos).method_15769() &&
                !level.method_23753(pos).method_40220(class_6908.field_36515)) {

            // The block under the spawn position decides whether the floor counts, and it must
            // match one of the listed tags or blocks.
            class_2680 below = level.method_8320(pos.method_10074());
            
            // Allowed natural floors
            boolean isNaturalFloor = below.method_26164(class_3481.field_35567)
                    || below.method_27852(class_2246.field_28681)
                    || below.method_27852(class_2246.field_28680)
                    || below.method_27852(class_2246.field_10520)
                    || below.method_27852(class_2246.field_10253)
                    || below.method_27852(class_2246.field_28685)
                    || below.method_27852(class_2246.field_10566)
                    || below.method_27852(class_2246.field_37576)
                    || below.method_27852(class_2246.field_10460)
                    || below.method_26164(class_3481.field_15503)
                    || below.method_27852(class_2246.field_28678)
                    || below.method_27852(class_2246.field_28679);

            if (!isNaturalFloor) {
                return false;
            }

            // Lush caves always allow spawning; elsewhere the spot needs some light
            boolean isLushCaves = level.method_23753(pos).method_40225(class_1972.field_29218);
            // A biome matching field_29218 skips the light test, so a spot there passes even in
            // full darkness.
            if (isLushCaves) {
                return true;
            }

            // Elsewhere method_22335 with 0 must exceed 4, so a value of 5 passes and 4 fails.
            return level.method_22335(pos, 0) > 4;
        }
        return false;
    }

    // ── SynchedEntityData ────────────────────────────────────────────────────
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Registers the four synced entries with their defaults after the parent's entries, so the
        // accessors below have values to read from the first tick.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING,     false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING,      false);
        builder.method_56912(DATA_PLAYING,      false);
    }

    // ── AI Goals ─────────────────────────────────────────────────────────────
    @Override
    protected void method_5959() {
        // Lower priority numbers take precedence; CowardlyHideGoal shares priority 1 with
        // class_1374, and the custom dance, football and play goals sit between the food-driven
        // goal and the wandering and looking goals.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4));
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new class_1341(this, 1.0));

        // Built from the same two items that method_6481 accepts and that tame, heal, grow and
        // breed the mob, at speed 1.15.
        this.field_6201.method_6277(4, new class_1391(this, 1.15,
                class_1856.method_8091(class_1802.field_16998, class_1802.field_28659), false));

       this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
    this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
    this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));

        this.field_6201.method_6277(8, new class_1350(this, 1.2, 4.0f, 1.5f));
        this.field_6201.method_6277(9, new class_1394(this, 0.9));
        this.field_6201.method_6277(10, new class_1361(this, class_1657.class, 6f));
        this.field_6201.method_6277(11, new class_1376(this));
    }

    /**
     * Dancing reads and writes the synced entry, so a change made on the server shows up on
     * clients.
     */
    @Override public boolean isDancing()                    { return this.field_6011.method_12789(DATA_DANCING); }
    @Override public void    setDancing(boolean v)          { this.field_6011.method_12778(DATA_DANCING, v); }
    
    
     @Override
    public boolean isCompanionPlaying() { return this.field_6011.method_12789(DATA_PLAYING); }

    @Override
    public void setCompanionPlaying(boolean playing) { this.field_6011.method_12778(DATA_PLAYING, playing); }
    // ── Sleeping ─────────────────────────────────────────────────────────────
    public boolean isHopperSleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }
    /**
     * Sleeping is a synced flag kept apart from the sit state; the server tick recomputes it every
     * tick, so a value set elsewhere lasts only until then unless the sit state or canopy rule
     * agrees.
     */
    public void setHopperSleeping(boolean v) { this.field_6011.method_12778(DATA_SLEEPING, v); }
    @Override
    public boolean isCompanionSleeping() {
        // The companion sleep state is the same flag as the hopper sleep state.
        return isHopperSleeping();
    }

    @Override
    public void setCompanionSleeping(boolean sleeping) {
        setHopperSleeping(sleeping);
    }


    // ── Bounce sync data ─────────────────────────────────────────────────────
    public int  getBounceTicks()      { return this.field_6011.method_12789(DATA_BOUNCE_TICKS); }

    /**
     * Server calls this to trigger a synced bounce animation on clients.
     * Duration: 10 ticks.
     */
    @Override
    public void triggerBounce() {
        // Setting 10 restarts the countdown even mid-bounce; at 0.2 per tick the animation value
        // reaches 1 after 5 of those ticks.
        this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10);
    }

    // ── Tick ─────────────────────────────────────────────────────────────────
 @Override
    public void method_5773() {
        super.method_5773();

        if (this.shoulderCooldown > 0) {
            this.shoulderCooldown--;
        }

        // Storing the old value first lets rendering blend between this tick and the last.
        this.prevBounceAnimation = this.bounceAnimation;
        int bTicks = getBounceTicks();
        if (bTicks > 0) {
            // Only the server decrements, so the synced count falls from 10 to 0 over 10 server
            // ticks while clients just read it.
            if (!method_37908().method_8608()) {
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            // Rises 0.2 per tick while bounce ticks remain and falls 0.15 once they run out; from
            // 1 it takes 7 ticks to reach 0, since 1 minus 7 times 0.15 is below 0 and is clamped.
            this.bounceAnimation = Math.min(1f, this.bounceAnimation + 0.2f);
        } else {
            this.bounceAnimation = Math.max(0f, this.bounceAnimation - 0.15f);
        }

        if (!method_37908().method_8608()) {
            // Sleep follows the sit state, and an untamed mob also sleeps under canopy while
            // method_23886() holds.
            boolean shouldSleep = this.method_24345();
            if (!method_6181() && method_37908().method_23886() && isUnderTreeCanopy()) {
                shouldSleep = true;
            }

            // Writes only on a change, avoiding a synced update every tick.
            if (isHopperSleeping() != shouldSleep) {
                setHopperSleeping(shouldSleep);
            }

            // Dancing stops as soon as the mob sits, is in the method_5765 state or sleeps.
            if (isDancing() && (this.method_24345() || method_5765() || isHopperSleeping())) {
                setDancing(false);
            }

            // Drop Spores naturally
            if (--this.sporeDropTimer <= 0) {
                // The pre-decrement means a timer loaded as 0 or below drops at once on the first
                // server tick; the next wait is 2400 to 5999 ticks.
                this.method_5706(ModItems.MOSSY_SPORES.get());
                this.method_5783(class_3417.field_15219, 0.8f, 1.6f);
                this.sporeDropTimer = this.field_5974.method_43048(3600) + 2400;
            }

            // THE GARDENER: If sleeping under trees for a long time, beautify the forest floor
            if (isHopperSleeping() && isUnderTreeCanopy()) {
                // Counts only on ticks that are both sleeping and under canopy; the value survives
                // saves through GardenerTimer.
                this.gardenerTimer++;
                // 4 minutes (4800 ticks) of happy sleep under trees
                if (this.gardenerTimer >= 4800) {
                    // Reset before planting, so an attempt that finds no free spot still waits
                    // another full 4800 ticks.
                    this.gardenerTimer = 0; 
                    tryGardenPlanting();
                }
            } else if (this.gardenerTimer > 0) {
                // Leaving the state drains 2 per tick, so 4000 accumulated ticks take 2000 ticks
                // to vanish instead of resetting at once.
                this.gardenerTimer = Math.max(0, this.gardenerTimer - 2);
            }

            // Ambient particles in dim light
            if (this.field_6012 % 25 == 0 && method_37908().method_22339(method_24515()) <= 5) {
                ((class_3218) method_37908()).method_14199(class_2398.field_28479,
                        method_23317(), method_23318() + 0.35, method_23321(), 1, 0.1, 0.1, 0.1, 0.01);
            }
        }

        // ── Client-side ambient particles ─────────────────────────────────────
        if (method_37908().method_8608()) {
            // Small ambient particles around the body
            if (field_5974.method_43057() < 0.35f) {
                // Body particles come at a 35 percent chance per tick, up to 0.225 blocks off
                // sideways and 0.1 to 0.45 blocks up.
                double px = method_23317() + (field_5974.method_43058() - 0.5) * 0.45;
                double py = method_23318() + field_5974.method_43058() * 0.35 + 0.1;
                double pz = method_23321() + (field_5974.method_43058() - 0.5) * 0.45;
                method_37908().method_8406(class_2398.field_28803, px, py, pz, 0.0, 0.01, 0.0);
            }

            // Time-of-day ambient particles
            if (method_37908().method_23886() && field_5974.method_43057() < 0.2f) {
                // A 20 percent chance per tick while method_23886() holds, spread within 0.175
                // blocks of the body.
                double px = method_23317() + (field_5974.method_43058() - 0.5) * 0.35;
                double py = method_23318() + 0.3;
                double pz = method_23321() + (field_5974.method_43058() - 0.5) * 0.35;
                method_37908().method_8406(class_2398.field_28479, px, py, pz, 0.0, 0.02, 0.0);
            }

            // Sleep particles
            if (isHopperSleeping() && ++this.sleepParticleTimer % 35 == 0) {
                // The counter sits after the && test, so it advances only while sleeping.
                double px = method_23317() + (field_5974.method_43058() - 0.5) * 0.2;
                double py = method_23318() + 0.38;
                double pz = method_23321() + (field_5974.method_43058() - 0.5) * 0.2;
                method_37908().method_8406(class_2398.field_11251, px, py, pz, 0.0, 0.015, 0.0);
            }

            // Dance notes
            if (isDancing() && field_5974.method_43057() < 0.08f) {
                // Note particles appear at an 8 percent chance per tick, with the x velocity
                // argument given a random value from 0 to 1.
                method_37908().method_8406(class_2398.field_11224,
                        method_23317() + (field_5974.method_43058() - 0.5) * 0.4,
                        method_23318() + 0.5,
                        method_23321() + (field_5974.method_43058() - 0.5) * 0.4,
                        field_5974.method_43058(), 0.0, 0.0);
            }
        }
    }  private boolean isUnderTreeCanopy() {
        // Scans the 12 blocks directly above the mob's block position, starting one up, for any
        // block in tag field_15503; anything higher never counts.
        class_2338.class_2339 pos = method_24515().method_25503();
        for (int i = 0; i < 12; i++) {
            pos.method_10100(0, 1, 0);
            class_2680 state = method_37908().method_8320(pos);
            if (state.method_26164(class_3481.field_15503)) {
                return true;
            }
        }
        return false;
    }

    private void tryGardenPlanting() {
        // Runs only on a server world; on a client world it returns at once.
        if (!(method_37908() instanceof class_3218 serverLevel)) return;
        
        class_2338 origin = method_24515();
        List<class_2338> validSpots = new ArrayList<>();
        
        // Checks the 3 by 3 square at the mob's own height, center included; a spot qualifies when
        // method_26215 holds for it and the block beneath is in tag field_29822 or is one of the
        // two listed blocks.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 target = origin.method_10069(x, 0, z);
                if (serverLevel.method_8320(target).method_26215()) {
                    class_2680 below = serverLevel.method_8320(target.method_10074());
                    if (below.method_26164(class_3481.field_29822) || below.method_27852(class_2246.field_28681)
                            || below.method_27852(class_2246.field_10219)) {
                        validSpots.add(target);
                    }
                }
            }
        }
        
        if (!validSpots.isEmpty()) {
            // One qualifying spot and one of four plants are picked uniformly; the default branch
            // covers choice 3.
            class_2338 spot = validSpots.get(this.field_5974.method_43048(validSpots.size()));
            int choice = this.field_5974.method_43048(4);
            class_2680 plantState;
            switch (choice) {
                // The first choice also sets property field_17000 to 1.
                case 0 -> plantState = class_2246.field_16999.method_9564().method_11657(class_3830.field_17000, 1);
                case 1 -> plantState = class_2246.field_10112.method_9564();
                case 2 -> plantState = class_2246.field_28680.method_9564();
                default -> plantState = class_2246.field_28679.method_9564();
            }
            
            // A planting passes flag 3 with the block change and is followed by particles at the
            // spot and a sound.
            serverLevel.method_8652(spot, plantState, 3);
            serverLevel.method_14199(class_2398.field_11211, 
                    spot.method_10263() + 0.5, spot.method_10264() + 0.3, spot.method_10260() + 0.5, 
                    6, 0.2, 0.2, 0.2, 0.05);
            this.method_5783(class_3417.field_33433, 0.7f, 1.2f);
        }
    }

    // ── Interaction ──────────────────────────────────────────────────────────
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Checks run top to bottom and the first match returns, so an item handled higher up never
        // reaches later branches; anything unmatched goes to the parent at the end.
        class_1799 itemstack = player.method_5998(hand);

        // The item's own entity interaction runs first; on success the mob bounces and that result
        // is returned, otherwise a side-based result is returned with no bounce.
        if (itemstack.method_31574(class_1802.field_8448)) {
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                this.triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Applies only when method_5931 holds, meaning method_60953 is false; the server calls
        // method_60964, consumes one item unless field_7477 holds, and clears both the sit state
        // and the sleep flag.
        if (itemstack.method_31574(class_1802.field_8719) && method_5931()) {
                if (!method_37908().method_8608()) {
                    method_60964(player, true);
                    if (!player.method_31549().field_7477) {
                        itemstack.method_7934(1);
                    }
                    if (method_24345() || isCompanionSleeping()) {
                        method_24346(false);
                        method_6179(false);
                        setCompanionSleeping(false);
                    }
                    this.method_5783(class_3417.field_15062, 1.0f, 1.2f);
                    this.triggerBounce();
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // When method_60953 holds and method_60952 is this player, a non-sneaking click with
            // anything but a food item calls method_5932, whose second argument is false for a
            // player where field_7477 holds.
            if (this.method_60953() && method_60952() == player && !player.method_5715()
                    && !this.method_6481(itemstack)) {
                if (!this.method_37908().method_8608()) {
                    this.method_5932(true, !player.method_31549().field_7477);
                    this.method_5783(class_3417.field_15184, 1.0f, 1.2f);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

        // Untamed
        if (itemstack.method_31574(class_1802.field_16998) || itemstack.method_31574(class_1802.field_28659)) {
            if (!this.method_6181()) {
                // The item is consumed on both sides before the taming roll, unless field_7477
                // holds.
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                if (!method_37908().method_8608()) {
                    // A 1 in 3 roll succeeds: method_6170, field_6189.method_6340,
                    // method_5980(null) and method_24346(true) run, then status 7 is broadcast
                    // with the tame sound; a failed roll broadcasts status 6 with a quieter hurt
                    // sound.
                    if (this.field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.HOPPER_TAME.get(), 1.0f, 1.2f);
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(ModSounds.HOPPER_HURT.get(), 0.6f, 1.5f);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // Tamed healing
            if (this.method_6032() < this.method_6063()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                this.method_6025(2.0f);
                this.method_5783(class_3417.field_20614, 0.8f, 1.5f);
                if (this.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11201, method_23317(), method_23318() + 0.3, method_23321(),
                            3, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // Baby Growth
            if (this.method_6109()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                // Passes the negated method_5618 value through method_41321, with true as the
                // second argument.
                this.method_5620(method_41321(-this.method_5618()), true);
                this.method_5783(class_3417.field_20614, 0.8f, 1.5f);
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // Breeding
            if (this.method_5618() == 0 && this.method_6482()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                if (!method_37908().method_8608()) {
                    this.method_6480(player);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        // Shoulder / Sit
        if (method_6181() && method_6171(player)) {
            // Shift + Empty Hand -> Shoulder Mount
            if (player.method_5715() && itemstack.method_7960()) {
                // Needs a server-side player for whom either method_33133 check holds; on a
                // client, or when neither holds, the click is still consumed without mounting.
                if (player instanceof class_3222 serverPlayer && 
                   (serverPlayer.method_7356().method_33133() || serverPlayer.method_7308().method_33133())) {
                   
                   // method_5848 runs, and method_5932(true, true) runs when method_60953 holds,
                   // before method_6627 is tried.
                   this.method_5848();
                   if (this.method_60953()) {
                       this.method_5932(true, true);
                   }
                   
                   if (this.method_6627(serverPlayer)) {
                       // A successful method_6627 stores the current world time under
                       // LastModShoulderMountTime in the player's persistent data.
                       PlayerDataHelper.getPersistentData(serverPlayer)
                               .method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
                       this.method_5783(ModSounds.HOPPER_HOP.get(), 0.8f, 1.6f);
                       return class_1269.method_29236(this.method_37908().method_8608());
                   }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            // Empty Hand -> Toggle Sit alone
            if (itemstack.method_7960()) {
                // The sleep flag is set together with the sit state, so the tick's sleep check
                // then agrees; field_6282 is cleared and field_6189.method_6340 and
                // method_5980(null) run.
                if (!this.method_37908().method_8608()) {
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setHopperSleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    // Sitting plays the sleep sound; standing up plays the ambient sound and
                    // bounces.
                    if (newSit) {
                        this.method_5783(ModSounds.HOPPER_SLEEP.get(), 0.8f, 1.3f);
                    } else {
                        this.method_5783(ModSounds.HOPPER_AMBIENT.get(), 0.8f, 1.4f);
                        this.triggerBounce();
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        return super.method_5992(player, hand);
    }

    // ── Jump Update ──────────────────────────────────────────────────────────
    @Override
    protected void method_5958() {
        // After the parent update, an awake mob for which method_24828 holds and that has nonzero
        // horizontal velocity gets a 25 percent chance per call of an extra 0.28 upward velocity,
        // a hop sound pitched 1.5 to 1.8 and a bounce.
        super.method_5958();
        if (!this.isHopperSleeping()
                && this.method_24828()
                && (this.method_18798().field_1352 != 0.0 || this.method_18798().field_1350 != 0.0)
                && this.field_5974.method_43057() < 0.25f) {
            this.method_18799(this.method_18798().method_1031(0.0, 0.28, 0.0));
            this.method_5783(ModSounds.HOPPER_HOP.get(), 0.4f, 1.5f + this.field_5974.method_43057() * 0.3f);
            this.triggerBounce();
        }
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // The same two items used by the food goal and the feeding branch of method_5992.
        return stack.method_31574(class_1802.field_16998) || stack.method_31574(class_1802.field_28659);
    }

    @Nullable @Override
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        // A null result from the registered type is returned as is; otherwise, when this parent
        // has a method_6139 value, it is copied to the baby and method_6173(true, false) is
        // applied.
        IxdaNorEntity baby = ModEntities.MOSSY_HOPPER.get().method_5883(level);
        if (baby != null && method_6139() != null) {
            baby.method_6174(method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    // ── Sounds ───────────────────────────────────────────────────────────────
    @Nullable @Override
    protected class_3414 method_5994() {
        // The ambient sound switches to the sleep sound while the sleeping flag is set.
        return isHopperSleeping() ? ModSounds.HOPPER_SLEEP.get() : ModSounds.HOPPER_AMBIENT.get();
    }

    @Nullable @Override
    protected class_3414 method_6011(class_1282 source) {
        // Damage and death both use the hurt sound.
        return ModSounds.HOPPER_HURT.get();
    }

    @Nullable @Override
    protected class_3414 method_6002() {
        return ModSounds.HOPPER_HURT.get();
    }

    // ── Save / Load ──────────────────────────────────────────────────────────
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only the sleep flag, spore timer and gardener timer are saved beyond the parent's data;
        // dancing, playing and the bounce countdown return to their defaults after a load.
        tag.method_10556("IsSleeping", isHopperSleeping());
        tag.method_10569("SporeDropTimer", this.sporeDropTimer);
        tag.method_10569("GardenerTimer", this.gardenerTimer);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Each key is read only if present, so a tag without it keeps the constructor's random
        // spore timer and a gardener timer of 0; the loaded sleep flag is recomputed by the next
        // server tick.
        if (tag.method_10545("IsSleeping")) setHopperSleeping(tag.method_10577("IsSleeping"));
        if (tag.method_10545("SporeDropTimer")) {
            this.sporeDropTimer = tag.method_10550("SporeDropTimer");
        }
        if (tag.method_10545("GardenerTimer")) {
            this.gardenerTimer = tag.method_10550("GardenerTimer");
        }
    }

    @Override
    public boolean method_5931() {
        // True exactly when method_60953 is false, which gates the method_60964 branch in
        // method_5992.
        return !method_60953();
    }

    @Override
    public class_1924 method_48926() {
        // Returns the same world the parent's method_37908 gives.
        return super.method_37908();
    }
}

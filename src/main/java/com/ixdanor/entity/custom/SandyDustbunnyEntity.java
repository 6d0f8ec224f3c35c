/*
 * Defines a tameable companion mob and its nested campfire goal. Four synced data values
 * (sleeping, bounce countdown, dancing, playing) are registered in method_5693 and read or written
 * by the tick loop, the interaction handler and the companion goals registered in method_5959.
 * Each tick, method_5773 advances the bounce animation, sets or clears the sleeping flag on the
 * server, and spawns particles on the client. method_5992 tries the player's click handlers in a
 * fixed order; the first one that matches returns. method_5958 adds random hops and, every 30
 * calls, scans for either of two block types to stare at.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import java.util.EnumSet;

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
import net.minecraft.class_1352;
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
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_3922;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_8111;

public class SandyDustbunnyEntity extends class_1471 implements CompanionCreature {

    /**
     * Synced keys shared by server and client. Each gets its default in method_5693, and it must
     * be registered there before any getter or setter reads it.
     */
    private static final class_2940<Boolean> DATA_SLEEPING = class_2945.method_12791(SandyDustbunnyEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_BOUNCE_TICKS = class_2945.method_12791(SandyDustbunnyEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING = class_2945.method_12791(SandyDustbunnyEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING = class_2945.method_12791(SandyDustbunnyEntity.class, class_2943.field_13323);

    /**
     * Counts up only on the client and only while sleeping. Every 35th value spawns one particle.
     */
    private int sleepParticleTimer;
    /**
     * Decremented once per tick until it reaches zero, so it reaches zero 300 ticks after the
     * entity is created.
     */
    private int shoulderCooldown = 300;

    // ── Temple Archeology Detection ──

    /**
     * Holds the closest matching block from the last scan, or null. It is replaced every 30 calls
     * of method_5958, so it goes back to null once no such block is in range.
     */
    private class_2338 targetRelicPos = null;
    private int archeologyScanTimer = 0;

    // ── Animation State ──
    public float bounceAnimation = 0.0f;
    /**
     * Copied from bounceAnimation at the start of each tick, before that tick's change, so both
     * the previous and current values are available. bounceAnimation always stays within 0 to 1.
     */
    public float prevBounceAnimation = 0.0f;

    public SandyDustbunnyEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        // Sets the same value as the field initializer.
        this.shoulderCooldown = 300;
    }

    // ── Attributes ──

    public static class_5132.class_5133 createAttributes() {
        // Starts from the method_26828 attribute set and overrides two attributes, with 10.0 and
        // 0.26.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0D)
                .method_26868(class_5134.field_23719, 0.26D);
    }

    // ── Spawn Rules ──

    public static boolean checkSandyDustbunnySpawnRules(class_1299<SandyDustbunnyEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 pos, class_5819 random) {
        // Rejects any position whose fluid state is not empty before it looks at the floor.
        if (!level.method_8316(pos).method_15769()) return false;
        class_2680 below = level.method_8320(pos.method_10074());
        // The floor counts if it is in any of three block tags or is one of five listed blocks.
        boolean validFloor = below.method_26164(class_3481.field_15466) ||
                below.method_26164(class_3481.field_36265) ||
                below.method_27852(class_2246.field_10102) ||
                below.method_27852(class_2246.field_10534) ||
                below.method_27852(class_2246.field_9979) ||
                below.method_27852(class_2246.field_10344) ||
                below.method_27852(class_2246.field_10255) ||
                below.method_26164(class_3481.field_35567);
        // The level value at the position must be above 4, so 5 passes and 4 fails.
        return validFloor && level.method_22335(pos, 0) > 4;
    }

    // ── Entity Data ──

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The parent's keys are defined first. Then this class's four keys get their defaults:
        // awake, 0 bounce ticks, not dancing, not playing.
        super.method_5693(builder);
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    // ── Goal Registration ──

    @Override
    protected void method_5959() {
        // A lower number means higher priority. The panic goal and CowardlyHideGoal share priority
        // 1, so neither can pre-empt the other.
        this.field_6201.method_6277(0, new class_1347(this));                                          // priority 0
        this.field_6201.method_6277(1, new class_1374(this, 1.4D));                                    // priority 1: Panic (fast)
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));                                           // priority 2
        this.field_6201.method_6277(3, new class_1341(this, 1.0D));                                    // priority 3
        // The three items here are the same three that method_6481 accepts, so anything this goal
        // follows is also a taming or feeding item. Change both lists together.
        this.field_6201.method_6277(4, new class_1391(this, 1.15D, class_1856.method_8091(
                class_1802.field_17520,
                class_1802.field_8497,
                class_1802.field_17522), false)); // priority 4
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));    // priority 5: Dance
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));  // priority 6: Play soccer
        this.field_6201.method_6277(7, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(8, new class_1350(this, 1.2D, 4.0F, 1.5F));       // priority 8
        this.field_6201.method_6277(9, new CampfireFascinationGoal(this, 0.9D));                       // priority 9: Campfire attraction
        this.field_6201.method_6277(10, new class_1394(this, 0.9D));                                   // priority 10
        this.field_6201.method_6277(11, new class_1361(this, class_1657.class, 6.0F));                  // priority 11
        this.field_6201.method_6277(12, new class_1376(this));
    }

    // ── CompanionCreature Interface Implementation ──

    @Override public boolean isDancing() { return this.field_6011.method_12789(DATA_DANCING); }
    @Override public void setDancing(boolean dancing) { this.field_6011.method_12778(DATA_DANCING, dancing); }

    @Override public boolean isCompanionPlaying() { return this.field_6011.method_12789(DATA_PLAYING); }
    @Override public void setCompanionPlaying(boolean playing) { this.field_6011.method_12778(DATA_PLAYING, playing); }

    /**
     * This sleeping flag is separate from the method_24345 sitting state. The tick loop derives it
     * from sitting and cover.
     */
    public boolean isDustbunnySleeping() { return this.field_6011.method_12789(DATA_SLEEPING); }
    public void setDustbunnySleeping(boolean sleeping) { this.field_6011.method_12778(DATA_SLEEPING, sleeping); }

    /**
     * The companion interface's sleeping accessors just forward to the dustbunny-specific ones.
     */
    @Override public boolean isCompanionSleeping() { return isDustbunnySleeping(); }
    @Override public void setCompanionSleeping(boolean sleeping) { setDustbunnySleeping(sleeping); }

    public int getBounceTicks() { return this.field_6011.method_12789(DATA_BOUNCE_TICKS); }
    /**
     * Resets the countdown to 10 instead of adding to it. The server takes one off per tick, so a
     * bounce lasts 10 ticks however often it is triggered.
     */
    @Override public void triggerBounce() { this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10); }

    // ── Invulnerabilities ──

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage from any source carrying this tag is refused, and returns false without reaching
        // the parent's handling.
        if (source.method_49708(class_8111.field_42344)) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    // ── Ticking ──

    @Override
    public void method_5773() {
        super.method_5773();
        // Ticks down toward zero and never goes below it.
        if (shoulderCooldown > 0) shoulderCooldown--;

        // Bounce animation
        prevBounceAnimation = bounceAnimation;
        // Only the server decrements the synced countdown, and the client sees the new value
        // through sync. Both sides ease bounceAnimation locally: it rises 0.2 per tick and reaches
        // 1.0 after 5 ticks. After the countdown ends it falls 0.15 per tick, so from 1.0 it takes
        // 7 ticks to clamp at 0.
        int bTicks = getBounceTicks();
        if (bTicks > 0) {
            if (!method_37908().method_8608()) {
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            bounceAnimation = Math.min(1.0f, bounceAnimation + 0.2f);
        } else {
            bounceAnimation = Math.max(0.0f, bounceAnimation - 0.15f);
        }

        // Swim jump
        if (this.method_5799() && this.field_5974.method_43057() < 0.35F) {
            this.method_18799(method_18798().method_1031((this.field_5974.method_43058() - 0.5D) * 0.2D, 0.25D, (this.field_5974.method_43058() - 0.5D) * 0.2D));
            if (this.method_37908().method_8608()) {
                this.method_37908().method_8406(class_2398.field_11202, method_23317(), method_23318() + 0.2D, method_23321(), (this.field_5974.method_43058() - 0.5D) * 0.2D, 0.1D, (this.field_5974.method_43058() - 0.5D) * 0.2D);
            }
        }

        // Sleep management
        if (!this.method_37908().method_8608()) {
            // Sleep starts from the sitting state. An untamed one also sleeps when method_23886
            // holds and isUnderDesertCover finds cover, so for a tamed one sleeping always equals
            // sitting. The flag is written only when it differs.
            boolean shouldSleep = this.method_24345();
            if (!this.method_6181() && this.method_37908().method_23886() && isUnderDesertCover()) {
                shouldSleep = true;
            }
            if (isDustbunnySleeping() != shouldSleep) {
                setDustbunnySleeping(shouldSleep);
            }
            // Stop dancing if sleeping or busy
            if (isDancing() && (this.method_24345() || this.method_5765() || isDustbunnySleeping())) {
                setDancing(false);
            }
        }

        // Client-side particles
        if (this.method_37908().method_8608()) {
            // Desert dust trail (sandy blocks)
            if (this.field_5974.method_43057() < 0.3f) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 0.35D;
                double py = this.method_23318() + this.field_5974.method_43058() * 0.2D + 0.05D;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 0.35D;
                this.method_37908().method_8406(new class_2388(class_2398.field_11206, class_2246.field_10102.method_9564()), px, py, pz, 0.0D, -0.02D, 0.0D);
            }

            // Zzz when sleeping
            if (isDustbunnySleeping() && ++sleepParticleTimer % 35 == 0) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 0.2D;
                double py = this.method_23318() + 0.38D;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 0.2D;
                this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0.0D, 0.015D, 0.0D);
            }

            // Musical notes when dancing
            if (isDancing() && this.field_5974.method_43057() < 0.08F) {
                this.method_37908().method_8406(class_2398.field_11224,
                        this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 0.4D,
                        this.method_23318() + 0.5D,
                        this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 0.4D,
                        this.field_5974.method_43058(), 0.0D, 0.0D);
            }
        }
    }

    /**
     * Counts as covered when the block at the feet or the one directly above is field_10428.
     */
    private boolean isUnderDesertCover() {
        class_2338 pos = this.method_24515();
        return this.method_37908().method_8320(pos).method_27852(class_2246.field_10428) ||
                this.method_37908().method_8320(pos.method_10084()).method_27852(class_2246.field_10428);
    }

    // ── Interaction ──

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Handlers are tried in order: field_8448 item, lead, unleash, food, then owner empty-hand
        // actions. The first match returns, so moving one changes which click wins.
        class_1799 itemstack = player.method_5998(hand);

        // Let the held item act on the entity first
        if (itemstack.method_31574(class_1802.field_8448)) {
            // The held item acts on this entity. Any outcome returns here, so this item never
            // falls through to the later branches or to super.
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Lead: if not already leashed
        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                // Sitting, method_6179 and the companion sleep flag are all cleared together.
                // Otherwise the next tick would put the mob back to sleep from the sitting state.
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
        if (this.method_60953() && this.method_60952() == player && !player.method_5715() && !method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0F, 1.2F);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // When untamed, the stack shrinks on both sides but the 1-in-3 roll (method_43048(3) == 0)
        // happens only on the server. Status byte 7 follows success and 6 follows failure.
        if (this.method_6481(itemstack)) {
            if (!this.method_6181()) {
                if (!player.method_31549().field_7477) itemstack.method_7934(1);
                if (!this.method_37908().method_8608()) {
                    if (this.field_5974.method_43048(3) == 0) {
                        // On success the player becomes owner, navigation and target are cleared,
                        // and the mob starts sitting, which also makes it sleep from the next
                        // tick.
                        this.method_6170(player);
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.DUSTBUNNY_TAME.get(), 1.0F, 1.2F);
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(ModSounds.DUSTBUNNY_HURT.get(), 0.6F, 1.5F);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else {
                // A tamed mob below full health heals 2.0 per item, so 8 of 10 becomes 10. A baby
                // instead gets its age advanced. An adult at age 0 that passes method_6482 goes
                // through method_6480. If none of these apply, the click falls through.
                if (this.method_6032() < this.method_6063()) {
                    if (!player.method_31549().field_7477) itemstack.method_7934(1);
                    this.method_6025(2.0f);
                    this.method_5783(class_3417.field_20614, 0.8F, 1.5F);
                    if (this.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 0.3D, this.method_23321(), 3, 0.2D, 0.2D, 0.2D, 0.02D);
                    }
                    return class_1269.method_29236(this.method_37908().method_8608());
                } else if (this.method_6109()) {
                    if (!player.method_31549().field_7477) itemstack.method_7934(1);
                    this.method_5620(this.method_41321(-this.method_5618()), true);
                    this.method_5783(class_3417.field_20614, 0.8F, 1.5F);
                    return class_1269.method_29236(this.method_37908().method_8608());
                } else if (this.method_5618() == 0 && this.method_6482()) {
                    if (!player.method_31549().field_7477) itemstack.method_7934(1);
                    if (!this.method_37908().method_8608()) {
                        this.method_6480(player);
                    }
                    return class_1269.method_29236(this.method_37908().method_8608());
                }
            }
        }

        // Owner-only actions. A sneaking click with an empty hand tries the shoulder mount, and a
        // plain empty-hand click toggles sitting.
        if (this.method_6181() && this.method_6171(player)) {
            if (player.method_5715() && itemstack.method_7960()) {
                if (player instanceof class_3222 serverPlayer) {
                    // Requires at least one of the player's two compounds, method_7356 or
                    // method_7308, to be empty. The mob is dismounted and unleashed before
                    // method_6627 is tried. On the client the instanceof fails and control goes
                    // straight to the return below.
                    if (serverPlayer.method_7356().method_33133() || serverPlayer.method_7308().method_33133()) {
                        this.method_5848();
                        if (this.method_60953()) {
                            this.method_5932(true, true);
                        }
                        if (this.method_6627(serverPlayer)) {
                            // On a successful mount the world time is stored under this key in the
                            // player's persistent data.
                            PlayerDataHelper.getPersistentData(serverPlayer).method_10544("LastModShoulderMountTime", this.method_37908().method_8510());
                            this.method_5783(ModSounds.DUSTBUNNY_HOP.get(), 0.8F, 1.6F);
                            return class_1269.method_29236(this.method_37908().method_8608());
                        }
                    }
                }
                // The click is consumed even when the mount fails.
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (itemstack.method_7960()) {
                if (!this.method_37908().method_8608()) {
                    // Sitting and the sleeping flag flip together. Jumping, navigation and target
                    // are cleared so the mob stops where it is. Only waking triggers a bounce.
                    boolean newSit = !this.method_24345();
                    this.method_24346(newSit);
                    this.setDustbunnySleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    if (newSit) {
                        this.method_5783(ModSounds.DUSTBUNNY_SLEEP.get(), 0.8F, 1.3F);
                    } else {
                        this.method_5783(ModSounds.DUSTBUNNY_AMBIENT.get(), 0.8F, 1.4F);
                        triggerBounce();
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        // Anything no branch above handled goes to the parent's interaction.
        return super.method_5992(player, hand);
    }

    // ── Idle Behavior ──

    @Override
    protected void method_5958() {
        super.method_5958();

        // Cute hops (only when awake and moving)
        if (!this.isDustbunnySleeping() && this.method_24828() && (this.method_18798().field_1352 != 0.0D || this.method_18798().field_1350 != 0.0D)) {
            if (this.field_5974.method_43057() < 0.25F) {
                this.method_18799(this.method_18798().method_1031(0.0D, 0.28D, 0.0D));
                this.method_5783(ModSounds.DUSTBUNNY_HOP.get(), 0.4F, 1.5F + this.field_5974.method_43057() * 0.3F);
                triggerBounce();
            }
        }

        // Temple Archeology Detection — scan every 30 ticks
        if (++archeologyScanTimer % 30 == 0) {
            targetRelicPos = findNearestSuspiciousBlock();
        }

        // If a relic is detected nearby, react
        if (targetRelicPos != null) {
            this.method_5988().method_6230(
                    targetRelicPos.method_10263() + 0.5,
                    targetRelicPos.method_10264() + 0.5,
                    targetRelicPos.method_10260() + 0.5,
                    20.0F, 20.0F);

            // Excited hops
            if (this.field_6012 % 50 == 0) {
                triggerBounce();
                this.method_5783(ModSounds.DUSTBUNNY_HOP.get(), 0.5F, 1.8F);
                if (this.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_29643, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 3, 0.15D, 0.15D, 0.15D, 0.05D);
                }
            }
        }
    }

    /**
     * Only positions holding field_42728 or field_43227 are compared. Distance is the squared
     * offset: an offset of (3, 1, -2) gives 9 + 1 + 4 = 14. Because the comparison is strict, the
     * earliest position in iteration order wins a tie.
     */
    @Nullable
    private class_2338 findNearestSuspiciousBlock() {
        class_2338 origin = this.method_24515();
        class_2338 closest = null;
        double closestDistSq = Double.MAX_VALUE;

        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-8, -4, -8), origin.method_10069(8, 4, 8))) {
            class_2680 state = this.method_37908().method_8320(pos);
            if (!state.method_27852(class_2246.field_42728) && !state.method_27852(class_2246.field_43227)) {
                continue;
            }

            double distSq = origin.method_10262(pos);
            if (distSq < closestDistSq) {
                closestDistSq = distSq;
                // method_10062 is stored rather than pos itself, so the kept position cannot
                // change as the loop advances.
                closest = pos.method_10062();
            }
        }

        return closest;
    }

    // ── Taming Items ──

    public boolean method_6481(class_1799 stack) {
        // This list matches the one used by the tempt goal in method_5959.
        return stack.method_31574(class_1802.field_17520) ||
                stack.method_31574(class_1802.field_8497) ||
                stack.method_31574(class_1802.field_17522);
    }

    // ── Breeding ──

    @Nullable
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        // The baby takes only this parent's owner, and otherParent is ignored. If this parent has
        // no owner the baby stays untamed. A null result from method_5883 is returned as is.
        SandyDustbunnyEntity baby = ModEntities.SANDY_DUSTBUNNY.get().method_5883(level);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    // ── Sounds ──

    @Nullable
    protected class_3414 method_5994() {
        // Ambient sound switches to the sleep sound while the sleeping flag is set.
        return this.isDustbunnySleeping() ? ModSounds.DUSTBUNNY_SLEEP.get() : ModSounds.DUSTBUNNY_AMBIENT.get();
    }

    @Nullable
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.DUSTBUNNY_HURT.get();
    }

    @Nullable
    protected class_3414 method_6002() {
        return ModSounds.DUSTBUNNY_HURT.get();
    }

    // ── NBT ──

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only the sleeping flag is saved here. Sitting and the other synced values are left to
        // the parent or not saved at all.
        tag.method_10556("IsSleeping", this.isDustbunnySleeping());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A tag without the key keeps the current value, which is false for a new entity.
        if (tag.method_10545("IsSleeping")) {
            this.setDustbunnySleeping(tag.method_10577("IsSleeping"));
        }
    }

    // ── Misc ──

    @Override
    public int method_5945() { return 3; }

    /**
     * True exactly when not leashed. The lead branch of method_5992 relies on this.
     */
    public boolean method_5931() { return !this.method_60953(); }

    public class_1924 method_48926() { return super.method_37908(); }

    // ── Campfire Fascination Goal ──

    static class CampfireFascinationGoal extends class_1352 {
        private final SandyDustbunnyEntity mob;
        private final double speedModifier;
        private class_2338 campfirePos;
        private int lookTime;

        public CampfireFascinationGoal(SandyDustbunnyEntity mob, double speedModifier) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Never starts while sitting, sleeping, in the method_5799 state or leashed.
            if (this.mob.method_24345() || this.mob.isDustbunnySleeping() || this.mob.method_5799() || this.mob.method_60953()) {
                return false;
            }
            // The 1-in-60 random gate runs before the 17 × 5 × 17 = 1445-position scan, so most
            // checks skip the scan.
            if (this.mob.method_59922().method_43048(60) != 0) return false;
            this.campfirePos = findNearbyLitCampfire();
            return this.campfirePos != null;
        }

        @Override
        public boolean method_6266() {
            // Stops as soon as the block leaves the tag, the mob sits, sleeps or is leashed, or
            // lookTime runs out.
            return this.campfirePos != null &&
                    !this.mob.method_24345() &&
                    !this.mob.isDustbunnySleeping() &&
                    !this.mob.method_60953() &&
                    this.mob.method_37908().method_8320(this.campfirePos).method_26164(class_3481.field_23799) &&
                    this.lookTime > 0;
        }

        @Override
        public void method_6269() {
            // Watch time is 120 to 219 ticks, counted down by method_6268.
            this.lookTime = 120 + this.mob.method_59922().method_43048(100);
            if (this.campfirePos != null) {
                this.mob.method_5942().method_6337(
                        this.campfirePos.method_10263() + 0.5,
                        this.campfirePos.method_10264(),
                        this.campfirePos.method_10260() + 0.5,
                        this.speedModifier);
            }
        }

        @Override
        public void method_6268() {
            if (this.campfirePos == null) return;
            this.lookTime--;

            double distSq = this.mob.method_5649(
                    this.campfirePos.method_10263() + 0.5,
                    this.campfirePos.method_10264() + 0.5,
                    this.campfirePos.method_10260() + 0.5);

            // Within a squared distance of 6 (about 2.45 blocks) of the block's center, the mob
            // stops walking and looks at it.
            if (distSq <= 6.0) {
                this.mob.method_5942().method_6340();
                this.mob.method_5988().method_6230(
                        this.campfirePos.method_10263() + 0.5,
                        this.campfirePos.method_10264() + 0.5,
                        this.campfirePos.method_10260() + 0.5,
                        10.0F, 10.0F);
            }
        }

        @Nullable
        private class_2338 findNearbyLitCampfire() {
            class_2338 mobPos = this.mob.method_24515();
            class_1937 level = this.mob.method_37908();

            // Returns the first match in iteration order rather than the nearest. A match must be
            // in the tag and have class_3922.field_17352 present and true.
            for (class_2338 pos : class_2338.method_10097(mobPos.method_10069(-8, -2, -8), mobPos.method_10069(8, 2, 8))) {
                class_2680 state = level.method_8320(pos);
                if (state.method_26164(class_3481.field_23799)
                        && state.method_28498(class_3922.field_17352)
                        && state.method_11654(class_3922.field_17352)) {
                    return pos.method_10062();
                }
            }
            return null;
        }
    }
}

/*
 * Defines a companion mob. The static attribute and spawn-rule helpers are used when the type is
 * set up. method_5693 registers four tracked values (sleeping, bounce ticks, dancing, playing),
 * and every getter and setter here reads or writes one of them. The per-tick method turns those
 * values into bounce animation, a recomputed sleep state and particles. The interaction handler
 * tries a fixed chain of cases and returns at the first that applies: the field_8448 item, the
 * field_8719 item, the method_60953 case, treats, then owner empty-hand actions, then the
 * superclass. Only the sleeping flag is written to the saved tag.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.entity.ai.CompanionPlayGoal;
import com.ixdanor.entity.ai.CowardlyHideGoal;
import com.ixdanor.entity.ai.DanceNearJukeboxGoal;
import com.ixdanor.entity.ai.PlayFootballWithBallGoal;
import com.ixdanor.entity.ai.RideFrogGoal;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1386;
import net.minecraft.class_1391;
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
import net.minecraft.class_2398;
import net.minecraft.class_243;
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
import net.minecraft.class_7102;

public class BogBuddyEntity extends class_1471 implements CompanionCreature {

    /**
     * Each key must get a default in method_5693 before any getter reads it. The three Boolean
     * keys share one serializer and differ only in the order they are created.
     */
    private static final class_2940<Boolean> DATA_SLEEPING =
            class_2945.method_12791(BogBuddyEntity.class, class_2943.field_13323);
    /**
     * triggerBounce sets this to 10, and method_5773 lowers it by one per tick. Any value above 0
     * drives bounceAnimation upward.
     */
    private static final class_2940<Integer> DATA_BOUNCE_TICKS =
            class_2945.method_12791(BogBuddyEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_DANCING =
            class_2945.method_12791(BogBuddyEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_PLAYING =
            class_2945.method_12791(BogBuddyEntity.class, class_2943.field_13323);

    /**
     * Advances only while sleeping, and only inside the method_8608 branch of method_5773. A sleep
     * particle appears whenever it reaches a multiple of 35.
     */
    private int sleepParticleTimer = 0;
    /**
     * Set to 300 both here and in the constructor. method_5773 counts it down by one per tick and
     * stops at 0.
     */
    private int shoulderCooldown = 300;

    /**
     * Kept within 0 to 1 by method_5773. prevBounceAnimation holds the value from before the
     * latest tick's change, so the two together give the per-tick step.
     */
    public float bounceAnimation = 0.0F;
    public float prevBounceAnimation = 0.0F;

    public BogBuddyEntity(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
        this.shoulderCooldown = 300;
    }

    /**
     * Starts from the method_26828 builder and overrides two attributes with 10.0 and 0.26.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0D)
                .method_26868(class_5134.field_23719, 0.26D);
    }

    /**
     * Spawns on the listed ground blocks or the floor tag, only where the light level is above 4.
     */
    public static boolean checkBogBuddySpawnRules(class_1299<BogBuddyEntity> entityType,
                                                   class_1936 level,
                                                   class_3730 spawnType,
                                                   class_2338 pos,
                                                   class_5819 random) {
        // The floor checked is the block directly below the spawn position, not the block at it.
        class_2680 below = level.method_8320(pos.method_10074());
        boolean validFloor = below.method_27852(class_2246.field_37576)
                || below.method_27852(class_2246.field_37547)
                || below.method_27852(class_2246.field_37546)
                || below.method_27852(class_2246.field_10460)
                || below.method_27852(class_2246.field_10219)
                || below.method_27852(class_2246.field_28681)
                || below.method_27852(class_2246.field_10566)
                || below.method_27852(class_2246.field_10382)
                || below.method_27852(class_2246.field_10588)
                || below.method_26164(class_3481.field_35567);
        // The value must be strictly greater than 4, so a reading of 4 rejects the spawn and 5
        // allows it.
        return validFloor
                && level.method_22335(pos, 0) > 4;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A new entity starts awake, with no bounce, not dancing and not playing.
        builder.method_56912(DATA_SLEEPING, false);
        builder.method_56912(DATA_BOUNCE_TICKS, 0);
        builder.method_56912(DATA_DANCING, false);
        builder.method_56912(DATA_PLAYING, false);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence. The class_1374 goal and CowardlyHideGoal share priority
        // 1, so neither of them preempts the other.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4D));
        this.field_6201.method_6277(1, new CowardlyHideGoal<>(this));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new class_1341(this, 1.0D));
        // These four items match the list in isTreat, which also serves as the breeding check.
        // Changing one list without the other makes tempting and feeding disagree.
        this.field_6201.method_6277(4, new class_1391(this, 1.15D,
                class_1856.method_8091(class_1802.field_17524, class_1802.field_8158,
                        class_1802.field_8777, class_1802.field_8696), false));
        this.field_6201.method_6277(5, new DanceNearJukeboxGoal<>(this));
        this.field_6201.method_6277(6, new PlayFootballWithBallGoal<>(this));
        this.field_6201.method_6277(7, new RideFrogGoal(this));
        this.field_6201.method_6277(8, new CompanionPlayGoal<>(this));
        this.field_6201.method_6277(9, new class_1350(this, 1.2D, 4.0F, 1.5F));
        this.field_6201.method_6277(10, new class_1379(this, 0.9D));
        this.field_6201.method_6277(11, new class_1361(this, class_7102.class, 8.0F));
        this.field_6201.method_6277(12, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(13, new class_1376(this));
    }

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

    @Override
    public class_243 method_55668(class_1297 vehicle) {
        // Only class_7102 vehicles get the offset, which is lowered by 0.25 on Y. Every other
        // vehicle uses the superclass value unchanged.
        if (vehicle instanceof class_7102) {
            return super.method_55668(vehicle).method_1031(0.0D, -0.25D, 0.0D);
        }
        return super.method_55668(vehicle);
    }

    public boolean isBogBuddySleeping() {
        return this.field_6011.method_12789(DATA_SLEEPING);
    }

    public void setBogBuddySleeping(boolean sleeping) {
        this.field_6011.method_12778(DATA_SLEEPING, sleeping);
    }

    @Override
    public boolean isCompanionSleeping() {
        // Delegates to DATA_SLEEPING, so goals that go through CompanionCreature see the same flag
        // as the class's own getter.
        return isBogBuddySleeping();
    }

    @Override
    public void setCompanionSleeping(boolean sleeping) {
        setBogBuddySleeping(sleeping);
    }

    public int getBounceTicks() {
        return this.field_6011.method_12789(DATA_BOUNCE_TICKS);
    }

    @Override
    public void triggerBounce() {
        // Overwrites rather than adds, so repeated calls restart the count at 10 instead of
        // stacking.
        this.field_6011.method_12778(DATA_BOUNCE_TICKS, 10);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.shoulderCooldown > 0) {
            this.shoulderCooldown--;
        }

        // Saved before any change so the pair records this tick's step. After
        // triggerBounce, the value climbs 0.2 per tick and reaches 1.0 by the fifth tick. Once the
        // ticks run out it falls 0.15 per tick, from 1.0 to 0.1 after six ticks and clamped to 0
        // on the seventh.
        this.prevBounceAnimation = this.bounceAnimation;
        int bTicks = this.getBounceTicks();
        if (bTicks > 0) {
            // Only the side where method_8608 is false counts the tracked value down. The other
            // side just reads it, while the animation step runs on both.
            if (!this.method_37908().method_8608()) {
                this.field_6011.method_12778(DATA_BOUNCE_TICKS, bTicks - 1);
            }
            this.bounceAnimation = Math.min(1.0F, this.bounceAnimation + 0.2F);
        } else {
            this.bounceAnimation = Math.max(0.0F, this.bounceAnimation - 0.15F);
        }

        if (!this.method_37908().method_8608()) {
            // Recomputed every tick from method_24345. It is forced true when method_6181 is
            // false, method_23886 is true and isUnderMudOrSwamp matches. Any other write to the
            // sleeping flag is therefore replaced on the next tick unless method_24345 agrees with
            // it.
            boolean shouldSleep = this.method_24345();
            if (!this.method_6181() && this.method_37908().method_23886() && isUnderMudOrSwamp()) {
                shouldSleep = true;
            }
            // Writes only on a change, so an unchanged state never rewrites the tracked value.
            if (this.isBogBuddySleeping() != shouldSleep) {
                setBogBuddySleeping(shouldSleep);
            }
            // Dancing ends as soon as the mob sits, rides something (method_5765) or sleeps.
            if (this.isDancing() && (this.method_24345() || this.method_5765() || this.isBogBuddySleeping())) {
                setDancing(false);
            }
        }

        if (this.method_37908().method_8608()) {
            // Movement particles
            if (this.method_18798().method_37268() > 0.002 && this.field_5974.method_43057() < 0.35F) {
                // Offsets fall within ±0.175 of the position. Roughly one moving tick in three
                // spawns one of two particle types, chosen by a coin flip.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.35;
                double py = this.method_23318() + 0.05;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.35;
                if (this.field_5974.method_43056()) {
                    this.method_37908().method_8406(class_2398.field_11241, px, py + 0.1, pz, 0.0, 0.02, 0.0);
                } else {
                    this.method_37908().method_8406(class_2398.field_11202, px, py, pz, 0.0, 0.05, 0.0);
                }
            }

            // Occasional ambient particle
            if (this.field_5974.method_43057() < 0.1F) {
                // This happens on about 10% of ticks, whatever the mob is doing.
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.3;
                double py = this.method_23318() + 0.35;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.3;
                this.method_37908().method_8406(class_2398.field_28079, px, py, pz, 0.0, 0.0, 0.0);
            }

            // Sleeping particles
            if (this.isBogBuddySleeping() && ++this.sleepParticleTimer % 35 == 0) {
                double px = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2;
                double py = this.method_23318() + 0.38;
                double pz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2;
                this.method_37908().method_8406(class_2398.field_11251, px, py, pz, 0.0, 0.015, 0.0);
            }

            // Dancing particles
            if (this.isDancing() && this.field_5974.method_43057() < 0.08F) {
                // The fourth argument is a random value from method_43058, not a fixed velocity
                // like the other particle calls.
                this.method_37908().method_8406(class_2398.field_11224,
                        this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.method_23318() + 0.5,
                        this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.4,
                        this.field_5974.method_43058(), 0.0, 0.0);
            }
        }
    }

    private boolean isUnderMudOrSwamp() {
        // The block below method_24515 must be one of three blocks from the spawn floor list.
        class_2338 pos = this.method_24515().method_10074();
        class_2680 state = this.method_37908().method_8320(pos);
        return state.method_27852(class_2246.field_37576) || state.method_27852(class_2246.field_37547)
                || state.method_27852(class_2246.field_10460);
    }

    private boolean isTreat(class_1799 stack) {
        // Shared by the treat branch of method_5992 and by method_6481, so what it accepts also
        // sets what counts as a breeding item.
        return stack.method_31574(class_1802.field_17524)
                || stack.method_31574(class_1802.field_8158)
                || stack.method_31574(class_1802.field_8777)
                || stack.method_31574(class_1802.field_8696);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // The cases below run in order, and each returns once it applies. An item matching an
        // earlier case never reaches the later ones.
        class_1799 itemstack = player.method_5998(hand);

        // Bounces only when method_23665 accepts the result of method_7920. Otherwise it still
        // returns without falling through.
        if (itemstack.method_31574(class_1802.field_8448)) {
            class_1269 result = itemstack.method_7920(player, this, hand);
            if (result.method_23665()) {
                this.triggerBounce();
                return result;
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Gated by method_5931, which is true only while method_60953 is false. One item is used
        // unless the abilities flag field_7477 is set. Sit, method_6179 and sleep are all cleared
        // so the tick recompute does not put the mob back to sleep.
        if (itemstack.method_31574(class_1802.field_8719) && this.method_5931()) {
            if (!this.method_37908().method_8608()) {
                this.method_60964(player, true);
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                if (this.method_24345() || this.isCompanionSleeping()) {
                    this.method_24346(false);
                    this.method_6179(false);
                    setCompanionSleeping(false);
                }
                this.method_5783(class_3417.field_15062, 1.0F, 1.2F);
                this.triggerBounce();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        // Applies only when method_60952 is this player, the player is not sneaking and the held
        // item is not a treat. The second argument to method_5932 is the negated abilities flag.
        if (this.method_60953() && this.method_60952() == player && !player.method_5715()
                && !this.method_6481(itemstack)) {
            if (!this.method_37908().method_8608()) {
                this.method_5932(true, !player.method_31549().field_7477);
                this.method_5783(class_3417.field_15184, 1.0F, 1.2F);
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }

        if (isTreat(itemstack)) {
            // In the untamed branch the item is used on both sides before the roll, so a failed
            // attempt still costs a treat.
            if (!this.method_6181()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                if (!this.method_37908().method_8608()) {
                    // One in three chance to tame
                    if (this.field_5974.method_43048(3) == 0) {
                        this.method_6170(player);
                        this.field_6189.method_6340();
                        this.method_5980(null);
                        this.method_24346(true);
                        this.method_37908().method_8421(this, (byte) 7);
                        this.method_5783(ModSounds.BOG_BUDDY_TAME.get(), 1.0F, 1.2F);
                    } else {
                        this.method_37908().method_8421(this, (byte) 6);
                        this.method_5783(ModSounds.BOG_BUDDY_HURT.get(), 0.6F, 1.5F);
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6032() < this.method_6063()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                this.method_6025(2.5F);
                this.method_5783(class_3417.field_37329, 0.8F, 1.4F);
                if (this.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11201,
                            this.method_23317(), this.method_23318() + 0.3, this.method_23321(), 3, 0.2, 0.2, 0.2, 0.02);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_6109()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                this.method_5620(this.method_41321(-this.method_5618()), true);
                this.method_5783(class_3417.field_37329, 0.8F, 1.4F);
                return class_1269.method_29236(this.method_37908().method_8608());
            } else if (this.method_5618() == 0 && this.method_6482()) {
                if (!player.method_31549().field_7477) {
                    itemstack.method_7934(1);
                }
                if (!this.method_37908().method_8608()) {
                    this.method_6480(player);
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }
        }

        if (this.method_6181() && this.method_6171(player)) {
            // Sneaking with an empty hand never toggles sitting. Both exits return the same result
            // whether or not the mount happened.
            if (player.method_5715() && itemstack.method_7960()) {
                if (player instanceof class_3222 serverPlayer) {
                    // Mount only when a shoulder slot is free
                    if (serverPlayer.method_7356().method_33133()
                            || serverPlayer.method_7308().method_33133()) {
                        this.method_5848();
                        if (this.method_60953()) {
                            this.method_5932(true, true);
                        }
                        if (this.method_6627(serverPlayer)) {
                            // Written only after method_6627 succeeds, storing method_8510 under
                            // this key in the player's persistent data.
                            PlayerDataHelper.getPersistentData(serverPlayer)
                                    .method_10544("LastModShoulderMountTime",
                                            this.method_37908().method_8510());
                            this.method_5783(ModSounds.BOG_BUDDY_HOP.get(), 0.8F, 1.6F);
                            return class_1269.method_29236(this.method_37908().method_8608());
                        }
                    }
                }
                return class_1269.method_29236(this.method_37908().method_8608());
            }

            if (itemstack.method_7960()) {
                if (!this.method_37908().method_8608()) {
                    // Sit and sleep are set together, so the next tick's recompute, which starts
                    // from method_24345, keeps the mob asleep. Sitting also stops any ride first,
                    // and both directions stop navigation and clear the target.
                    boolean newSit = !this.method_24345();
                    if (newSit) {
                        this.method_5848();
                    }
                    this.method_24346(newSit);
                    setBogBuddySleeping(newSit);
                    this.field_6282 = false;
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    if (newSit) {
                        this.method_5783(ModSounds.BOG_BUDDY_SLEEP.get(), 0.8F, 1.3F);
                    } else {
                        this.method_5783(ModSounds.BOG_BUDDY_AMBIENT.get(), 0.8F, 1.4F);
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
        // A hop needs the mob awake, method_24828 true and a nonzero X or Z velocity, and fires on
        // about a quarter of such ticks. It adds 0.28 to Y velocity and plays the hop sound at a
        // pitch between 1.5 and 1.8.
        if (!this.isBogBuddySleeping() && this.method_24828()
                && (this.method_18798().field_1352 != 0.0D || this.method_18798().field_1350 != 0.0D)
                && this.field_5974.method_43057() < 0.25F) {
            this.method_18799(this.method_18798().method_1031(0.0D, 0.28D, 0.0D));
            this.method_5783(ModSounds.BOG_BUDDY_HOP.get(), 0.4F, 1.5F + this.field_5974.method_43057() * 0.3F);
            this.triggerBounce();
        }

        // Periodically gives a nearby owner in water a short status effect
        if (this.method_5816() && this.method_6181() && this.field_6012 % 20 == 0
                && this.method_35057() instanceof class_1657 owner
                && owner.method_5805() && owner.method_5799()
                && this.method_5858(owner) < 64.0D) {
            // The effect lasts 60 ticks against a 20-tick check, so it stays unbroken while the
            // conditions hold.
            owner.method_6092(new class_1293(class_1294.field_5900,
                    60, 0, false, false, true));
            if (this.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11241,
                        this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                        4, 0.15, 0.1, 0.15, 0.05);
                sl.method_14199(class_2398.field_11222,
                        owner.method_23317(), owner.method_23318() + 0.5, owner.method_23321(),
                        1, 0.2, 0.2, 0.2, 0.0);
            }
        }
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // Breeding accepts exactly the isTreat items.
        return isTreat(stack);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        // The baby takes this parent's method_6139 value only when that value is not null, and is
        // then flagged with method_6173(true, false). If it is null, the baby is returned without
        // an owner.
        BogBuddyEntity baby = ModEntities.BOG_BUDDY.get().method_5883(level);
        if (baby != null && this.method_6139() != null) {
            baby.method_6174(this.method_6139());
            baby.method_6173(true, false);
        }
        return baby;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only IsSleeping is saved. Dancing, playing and bounce ticks fall back to their defaults
        // after a reload.
        tag.method_10556("IsSleeping", this.isBogBuddySleeping());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The restored flag lasts only until the first tick recompute, which can override it from
        // method_24345.
        setBogBuddySleeping(tag.method_10577("IsSleeping"));
    }

    @Nullable
    @Override
    protected class_3414 method_5994() {
        // The sleeping flag picks which of the two ambient sounds plays.
        return this.isBogBuddySleeping()
                ? ModSounds.BOG_BUDDY_SLEEP.get()
                : ModSounds.BOG_BUDDY_AMBIENT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6011(class_1282 source) {
        // The hurt sound also serves for method_6002.
        return ModSounds.BOG_BUDDY_HURT.get();
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return ModSounds.BOG_BUDDY_HURT.get();
    }

    @Override
    protected float method_6107() {
        // Fixed at 0.6.
        return 0.6F;
    }

    @Override
    public int method_5945() {
        // Fixed at 3.
        return 3;
    }

    @Override
    public boolean method_5931() {
        // This result gates the field_8719 item case in method_5992.
        return !this.method_60953();
    }

    @Override
    public class_1924 method_48926() {
        // Returns the level from the superclass's method_37908.
        return super.method_37908();
    }
}

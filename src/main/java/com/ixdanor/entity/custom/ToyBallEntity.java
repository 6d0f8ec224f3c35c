/*
 * Simulates a toy ball that falls, bounces with damping, rolls with friction and is pushed upward
 * while method_5799 holds; it also reacts to players and companion creatures. Each method_5773
 * call adds gravity, moves the ball, compares velocity before and after the move to find blocked
 * axes, and rebuilds the velocity from the bounce, friction and lift rules. It then advances the
 * public roll angles and plays impact effects. On the server it also runs companion kicks, guarded
 * by a per-UUID cooldown map. Player input arrives through method_5688, method_5643 and
 * method_5694, and recallToPlayer either pulls the ball in or collects it.
 */
package com.ixdanor.entity.custom;

import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_8103;

/**
 * Physics toy ball entity. Creates gentle roll, bounce, and floating behavior.
 * Used for ball games with players and companion creatures.
 */
public class ToyBallEntity extends class_1297 {
    /**
     * Counts method_5773 calls and is saved and loaded under "Age", so a reloaded ball keeps its
     * lifetime; once the count passes 24000 the ball removes itself.
     */
    private int age = 0;
  /**
   * Only ever grows, never wrapped: each tick it adds the horizontal speed times 28 on ground or
   * 12 in the air, e.g. speed 0.1 on ground adds 2.8.
   */
  public float rollAngle = 0f;
  /**
   * Set to rollAngle at the start of each tick, so the pair differs by exactly that tick's
   * increment.
   */
  public float prevRollAngle = 0f;
    // Tick at which each companion may kick the ball again
    private final Map<UUID, Integer> kickCooldowns = new HashMap<>();

    /**
     * Both constructors end here, so every ball gets field_23807 set to true.
     */
    public ToyBallEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_23807 = true;
    }

    public ToyBallEntity(class_1937 level, double x, double y, double z) {
        // Uses the registered TOY_BALL type, then places the ball at the given coordinates.
        this(ModEntities.TOY_BALL.get(), level);
        this.method_5814(x, y, z);
    }

    /**
     * Adds nothing to the builder, so age and kick cooldowns are plain fields kept separately on
     * each side.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // no data needed yet
    }

    @Override
    public void method_5773() {
        super.method_5773();

      // Saved before any roll change so this tick's increment stays recoverable.
      this.prevRollAngle = this.rollAngle;

        // Gravity of 0.038 per tick is skipped only while method_5740 is true.
        if (!this.method_5740()) {
            this.method_18799(this.method_18798().method_1031(0.0D, -0.038D, 0.0D));
        }

        // Captured before method_5784 so comparing with afterMove shows which axes the move cut
        // short.
        class_243 beforeMove = this.method_18798();
        this.method_5784(class_1313.field_6308, beforeMove);
        class_243 afterMove = this.method_18798();

        boolean impact = false;
        double nextX = afterMove.field_1352;
        double nextY = afterMove.field_1351;
        double nextZ = afterMove.field_1350;

        // An axis whose speed shrank is treated as hit; above 0.06 it reflects with 0.42 on ground
        // or 0.52 otherwise, e.g. X 0.3 on ground becomes -0.126, while slower hits simply stop
        // that axis.
        if (this.field_5976) {
            double restitution = this.method_24828() ? 0.42D : 0.52D;
            if (Math.abs(beforeMove.field_1352) > Math.abs(afterMove.field_1352)) {
                if (Math.abs(beforeMove.field_1352) > 0.06D) {
                    nextX = -beforeMove.field_1352 * restitution;
                    impact = true;
                } else {
                    nextX = 0.0D;
                }
            }
            if (Math.abs(beforeMove.field_1350) > Math.abs(afterMove.field_1350)) {
                if (Math.abs(beforeMove.field_1350) > 0.06D) {
                    nextZ = -beforeMove.field_1350 * restitution;
                    impact = true;
                } else {
                    nextZ = 0.0D;
                }
            }
        }

        // A fall faster than 0.08 rebounds at 0.58 and scrubs horizontal speed by 0.91, e.g. -0.3
        // becomes 0.174; slower falls stop so the ball comes to rest, and an upward hit reverses
        // at 0.45.
        if (this.field_5992) {
            if (beforeMove.field_1351 < 0.0D) {
                if (Math.abs(beforeMove.field_1351) > 0.08D) {
                    nextY = -beforeMove.field_1351 * 0.58D;
                    nextX *= 0.91D;
                    nextZ *= 0.91D;
                    impact = true;
                } else {
                    nextY = 0.0D;
                }
            } else if (beforeMove.field_1351 > 0.0D) {
                nextY = -beforeMove.field_1351 * 0.45D;
                impact = true;
            }
        }

        // Friction is applied after the bounce, so a bounce's horizontal speed is also damped this
        // tick.
        if (this.method_24828()) {
            nextX *= 0.935D;
            nextZ *= 0.935D;
        } else {
            nextX *= 0.99D;
            nextZ *= 0.99D;
        }

        if (this.method_5799()) {
            // Lift adds 0.04 but caps at 0.08, e.g. -0.1 becomes -0.06, and a large bounce is cut
            // down to 0.08.
            nextY = Math.min(nextY + 0.04D, 0.08D);
            nextX *= 0.84D;
            nextZ *= 0.84D;
        }

        // Measured after friction; the server calls method_5834 only when the result differs from
        // method_36361, so it is not repeated every tick.
        boolean settledOnGround = this.method_24828() && Math.abs(nextX) < 0.02D && Math.abs(nextZ) < 0.02D;
        if (!this.method_37908().method_8608() && this.method_36361() != settledOnGround) {
            this.method_5834(settledOnGround);
        }

        // Only the client spawns this particle, once every 25 ticks while settled.
        if (settledOnGround && this.method_37908().method_8608() && this.field_6012 % 25 == 0) {
            this.method_37908().method_8406(class_2398.field_28479, this.method_23317(), this.method_23318() + 0.25D, this.method_23321(), 0.0D, 0.02D, 0.0D);
        }

        // Snapping tiny speeds to zero lets friction end in true rest rather than values that
        // shrink forever.
        if (Math.abs(nextX) < 0.005D) {
            nextX = 0.0D;
        }
        if (Math.abs(nextZ) < 0.005D) {
            nextZ = 0.0D;
        }

        this.method_18800(nextX, nextY, nextZ);

        double horizontalSpeed = Math.sqrt(nextX * nextX + nextZ * nextZ);
        // Below 0.008 the yaw and roll stay unchanged, so a resting ball keeps its last facing.
        if (horizontalSpeed > 0.008D) {
            // Derives a yaw from the horizontal velocity and writes it to both method_36456 and
            // field_5982.
            float rollYaw = (float) (class_3532.method_15349(nextZ, nextX) * 57.2957763671875D) - 90.0F;
            this.method_36456(rollYaw);
            this.field_5982 = rollYaw;
          if (this.method_24828()) {
            this.rollAngle += (float) (horizontalSpeed * 28.0D);
          } else {
            this.rollAngle += (float) (horizontalSpeed * 12.0D);
          }
        }

        // Uses the largest pre-move velocity component, so a strike counts even if the move erased
        // that speed; volume is 0.2 + 0.6 × force capped at 0.55, e.g. 0.3 gives 0.38.
        double impactForce = Math.max(Math.abs(beforeMove.field_1351), Math.max(Math.abs(beforeMove.field_1352), Math.abs(beforeMove.field_1350)));
        if (impact && impactForce > 0.16D) {
            // The client spawns the particle and the server plays the sound, so each side handles
            // its own half.
            if (this.method_37908().method_8608()) {
                this.method_37908().method_8406(class_2398.field_11246, this.method_23317(), this.method_23318() + 0.1D, this.method_23321(), 0.0D, 0.04D, 0.0D);
            } else {
                float bounceVolume = (float) Math.min(0.55D, 0.2D + impactForce * 0.6D);
                float bouncePitch = 1.3F + this.field_5974.method_43057() * 0.3F;
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14560, class_3419.field_15254, bounceVolume, bouncePitch);
            }
        }

        if (!this.method_37908().method_8608()) {
            handleCompanionFootball();
        }

        // Pre-increment means removal happens on the tick the count reaches 24001, counting ticks
        // restored from "Age".
        if (++this.age > 24000) {
            this.method_31472();
        }
    }

    /**
     * Kicks the ball once for the first eligible companion off cooldown, passing it to a random
     * teammate within 14 or along the kicker's look; the break limits this to one kick per tick.
     */
    private void handleCompanionFootball() {
        class_238 contactBox = this.method_5829().method_1009(0.4D, 0.25D, 0.4D);
        // Eligible pets are live CompanionCreature mobs that are not method_5765, not sleeping,
        // and, if tamable, not method_24345.
        List<class_1314> nearbyPets = this.method_37908().method_8390(class_1314.class, contactBox, candidate ->
            candidate instanceof CompanionCreature
                && candidate.method_5805()
                && !candidate.method_5765()
                && (!(candidate instanceof class_1321 tamable) || !tamable.method_24345())
                && !((CompanionCreature) candidate).isCompanionSleeping());

        if (nearbyPets.isEmpty()) {
            return;
        }

        // The cast relies on the caller running this only when method_8608 is false.
        class_3218 serverLevel = (class_3218) this.method_37908();

        for (class_1314 pet : nearbyPets) {
            // A missing entry reads as tick 0, so a new pet may kick at once; entries are
            // overwritten but never removed.
            int readyTick = this.kickCooldowns.getOrDefault(pet.method_5667(), 0);
            if (readyTick > this.field_6012) {
                continue;
            }

            CompanionCreature companion = (CompanionCreature) pet;
            companion.triggerBounce();

            // Teammates must meet the same conditions but are not checked against cooldowns, and
            // the kicker itself is excluded.
            List<class_1314> teammates = this.method_37908().method_8390(class_1314.class, this.method_5829().method_1014(14.0D), other ->
                other != pet
                    && other instanceof CompanionCreature
                    && other.method_5805()
                    && !other.method_5765()
                    && (!(other instanceof class_1321 tamableMate) || !tamableMate.method_24345())
                    && !((CompanionCreature) other).isCompanionSleeping());

            if (!teammates.isEmpty()) {
                class_1314 mate = teammates.get(this.field_5974.method_43048(teammates.size()));
                class_243 toMate = mate.method_19538().method_1020(this.method_19538());
                double dist = Math.sqrt(toMate.field_1352 * toMate.field_1352 + toMate.field_1350 * toMate.field_1350);
                // Longer passes go faster: 0.25 + 0.018 × distance capped at 0.44, e.g. distance 5
                // gives 0.34, and the cap is reached near 10.5.
                double passSpeed = Math.min(0.44D, 0.25D + dist * 0.018D);
                // The 0.1 floor avoids dividing by a near-zero distance when the mate stands
                // almost straight above the ball.
                double vx = toMate.field_1352 / Math.max(0.1D, dist) * passSpeed;
                double vz = toMate.field_1350 / Math.max(0.1D, dist) * passSpeed;
                // The lift falls between 0.15 and 0.21, and each horizontal axis then gets jitter
                // within ±0.02.
                double vy = 0.15D + this.field_5974.method_43058() * 0.06D;
                vx += (this.field_5974.method_43058() - 0.5D) * 0.04D;
                vz += (this.field_5974.method_43058() - 0.5D) * 0.04D;
                this.method_18800(vx, vy, vz);
            } else {
                class_243 look = pet.method_5720();
                // With no teammate, the ball follows the kicker's look at speed 0.34 to 0.42 with
                // a fixed lift of 0.16.
                double kickSpeed = 0.34D + this.field_5974.method_43058() * 0.08D;
                this.method_18800(look.field_1352 * kickSpeed, 0.16D, look.field_1350 * kickSpeed);
            }

            // field_6007 is set after every velocity change in this class.
            this.field_6007 = true;
            pet.method_5783(class_3417.field_14788, 0.5F, 1.6F + this.field_5974.method_43057() * 0.2F);
            pet.method_5783(ModSounds.HOPPER_HOP.get(), 0.35F, 1.7F + this.field_5974.method_43057() * 0.2F);
            serverLevel.method_14199(class_2398.field_11224, this.method_23317(), this.method_23318() + 0.3D, this.method_23321(), 2, 0.15D, 0.15D, 0.15D, 0.0D);
            serverLevel.method_14199(class_2398.field_11211, pet.method_23317(), pet.method_23318() + 0.3D, pet.method_23321(), 2, 0.15D, 0.15D, 0.15D, 0.05D);
            // The kicker waits 40 ticks, keyed by its method_5667.
            this.kickCooldowns.put(pet.method_5667(), this.field_6012 + 40);
            break;
        }
    }

    /**
     * Only the server acts: sneaking nudges the ball along the look, and otherwise the item goes
     * to the player through method_7270 or is dropped with method_5775; the ball is removed either
     * way.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!this.method_37908().method_8608()) {
            if (player.method_5715()) {
                // Shift + roll gently
                class_243 look = player.method_5720();
                this.method_18800(look.field_1352 * 0.42D, 0.14D, look.field_1350 * 0.42D);
                this.field_6007 = true;
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14788, class_3419.field_15248, 0.6F, 1.5F);
              } else {
                // Pick up ball back
                class_1799 ball = new class_1799(ModItems.TOY_BALL.get());
                if (player.method_7270(ball)) {
                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15197, class_3419.field_15248, 0.8F, 1.5F);
                    this.method_31472();
                } else {
                    this.method_5775(ball);
                    this.method_31472();
                }
            }
        }
        return class_1269.method_29236(this.method_37908().method_8608());
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The client, or a ball already method_31481, ignores the hit.
        if (this.method_37908().method_8608() || this.method_31481()) return false;
        // A player's hit kicks rather than destroys, at 0.76 when method_5624 holds and 0.62
        // otherwise, with 0.25 lift.
        if (source.method_5529() instanceof class_1657 player) {
            class_243 look = player.method_5720();
            double kickPower = player.method_5624() ? 0.76D : 0.62D;
            double lift = 0.25D;
            this.method_18800(look.field_1352 * kickPower, lift, look.field_1350 * kickPower);
            this.field_6007 = true;
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14788, class_3419.field_15248, 0.8F, 1.3F);
            return true;
        }

        // Any other source removes the ball, dropping an item only when it is above method_31607
        // and the source lacks the field_42242 tag.
        if (this.method_23318() > this.method_37908().method_31607() && !source.method_48789(class_8103.field_42242)) {
            // Non-player strike sends the ball back as an item.
            this.method_5706(ModItems.TOY_BALL.get());
        }
        this.method_31472();
        return true;
    }

    @Override
    public void method_5697(class_1297 entity) {
        // Entities can bump the ball; players kick it through method_5694 instead.
        if (entity instanceof class_1657) {
            return;
        } else {
            super.method_5697(entity);
        }
    }

    /**
     * Pushes the ball along the player's horizontal look, using straight +Z when that look's
     * squared length is under 1e-4, at speed 0.46 when method_5624 holds, 0.22 when method_5715
     * holds and 0.35 otherwise.
     */
    @Override
    public void method_5694(class_1657 player) {
        if (!this.method_37908().method_8608() && this.method_5805()) {
            class_243 look = player.method_5720();
            class_243 horizontalLook = new class_243(look.field_1352, 0.0D, look.field_1350);
            class_243 kickDir = horizontalLook.method_1027() < 1.0E-4D ? new class_243(0.0D, 0.0D, 1.0D) : horizontalLook.method_1029();

            // Movement since field_6014 and field_5969; only moves over 0.02 per tick, squared
            // 4e-4, are considered.
            double playerDx = player.method_23317() - player.field_6014;
            double playerDz = player.method_23321() - player.field_5969;
            double playerDistSq = playerDx * playerDx + playerDz * playerDz;
            if (playerDistSq > 4.0E-4D) {
                double moveDot = playerDx * kickDir.field_1352 + playerDz * kickDir.field_1350;
                // Moving against the look direction pushes the ball along the movement instead
                if (moveDot < -0.01D) {
                    double playerDist = Math.sqrt(playerDistSq);
                    kickDir = new class_243(playerDx / playerDist, 0.0D, playerDz / playerDist);
                }
            }

            double speed = player.method_5624() ? 0.46D : (player.method_5715() ? 0.22D : 0.35D);
            // On ground the lift is a fixed 0.12; in the air it keeps any faster upward speed,
            // with a floor of 0.06.
            double lift = this.method_24828() ? 0.12D : Math.max(this.method_18798().field_1351, 0.06D);
            this.method_18800(kickDir.field_1352 * speed, lift, kickDir.field_1350 * speed);
            this.field_6007 = true;
            // The sound plays only when field_6012 is a multiple of 6, limiting repeats during
            // sustained contact.
            if (this.field_6012 % 6 == 0) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14788, class_3419.field_15248, 0.4F, 1.5F);
            }
        }
        super.method_5694(player);
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return true;
    }

    @Override
    protected class_1297.class_5799 method_33570() {
        return class_1297.class_5799.field_28630;
    }

    @Override
    protected void method_5749(class_2487 compound) {
        // A compound without "Age" leaves age at 0.
        if (compound.method_10545("Age")) {
            this.age = compound.method_10550("Age");
        }
    }

    @Override
    protected void method_5652(class_2487 compound) {
        compound.method_10569("Age", this.age);
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    /**
     * Recalls this ball back to the player via whistle.
     * Picks the ball up when close, otherwise pulls it toward the player with an upward arc.
     */
    public void recallToPlayer(class_1657 player) {
        // The target sits 0.6 above the player's position, so the pull arcs toward the body.
        class_243 toPlayer = player.method_19538().method_1031(0.0D, 0.6D, 0.0D).method_1020(this.method_19538());
        double dist = toPlayer.method_1033();
        // Within 1.6 the ball is collected, with a status message and particles, instead of being
        // pulled.
        if (dist < 1.6D) {
            // Already close enough
            class_1799 ball = new class_1799(ModItems.TOY_BALL.get());
            if (player.method_7270(ball)) {
                this.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15197, class_3419.field_15248, 0.8F, 1.5F);
            } else {
                this.method_5775(ball);
            }
            if (this.method_37908() instanceof class_3218 serverLevel) {
                serverLevel.method_14199(class_2398.field_11211, this.method_23317(), this.method_23318() + 0.3D, this.method_23321(), 6, 0.2D, 0.2D, 0.2D, 0.05D);
            }
            player.method_7353(class_2561.method_43471("message.mossy_hopper.whistle.ball_recalled"), true);
            this.method_31472();
            return;
        }

        // Push ball toward player with upward arc
        double pullSpeed = Math.min(0.55D, 0.28D + dist * 0.02D);
        // Pull speed is 0.28 + 0.02 × distance capped at 0.55, e.g. 6 gives 0.40; vertical speed
        // gets 0.10 extra and never drops below 0.15.
        class_243 norm = toPlayer.method_1029();
        double vy = Math.max(norm.field_1351 * pullSpeed + 0.10D, 0.15D);
        this.method_18800(norm.field_1352 * pullSpeed, vy, norm.field_1350 * pullSpeed);
        this.field_6007 = true;

        if (this.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11224, this.method_23317(), this.method_23318() + 0.25D, this.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}

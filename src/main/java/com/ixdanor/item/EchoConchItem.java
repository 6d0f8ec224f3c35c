/*
 * Implements a held conch item. While it is in use, it replays a blow sound every 16 used ticks
 * and emits particles ahead of the player. When the player is underwater, it also draws a particle
 * beam to the nearest sonar target every 8 used ticks. Releasing after at least 8 used ticks, or
 * completing the use, runs triggerConchPulse. The pulse puts the item on a 60-tick cooldown, plays
 * sounds, calls nearby owned Splashlets and Bog Buddies toward the player, draws the beam with
 * target sounds and grants an advancement. The target search and beam drawing are static so they
 * can run from any origin; only findClosestUnderwaterChest reads the radius from ModConfig.
 */
package com.ixdanor.item;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.config.ModConfig;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.registry.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.joml.Vector3f;

public class EchoConchItem extends class_1792 {

    /**
     * method_7852 and method_7840 subtract the remaining count from this value to get usedTicks,
     * so both rely on method_7881 returning it unchanged.
     */
    private static final int CONCH_USE_DURATION = 72000;

    /**
     * Particle built from colour vector (0.2, 0.95, 1.0) and 1.05, spawned once per step along the
     * beam toward a found target.
     */
    private static final class_2390 SONAR_BEAM_PARTICLE =
            new class_2390(new Vector3f(0.2F, 0.95F, 1.0F), 1.05F);
    /**
     * Yellow-orange particle (1.0, 0.82, 0.15) with 1.25, used for the box outline around the
     * target and the column above it.
     */
    private static final class_2390 CHEST_OUTLINE_PARTICLE =
            new class_2390(new Vector3f(1.0F, 0.82F, 0.15F), 1.25F);
    /**
     * Block tag mossy_hopper:sonar_targets; its blocks count as primary targets, together with
     * four fixed blocks in findClosestUnderwaterChestAt.
     */
    public static final class_6862<class_2248> SONAR_TARGETS = class_6862.method_40092(
            class_7924.field_41254,
            class_2960.method_60655("mossy_hopper", "sonar_targets"));
    /**
     * Block tag mossy_hopper:sonar_secondary_targets; its blocks are fallback targets, returned
     * only when no primary target qualifies in range.
     */
    public static final class_6862<class_2248> SONAR_SECONDARY_TARGETS = class_6862.method_40092(
            class_7924.field_41254,
            class_2960.method_60655("mossy_hopper", "sonar_secondary_targets"));

    public EchoConchItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_39058;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        return CONCH_USE_DURATION;
    }

    /**
     * Calls method_6019(hand) on the player and plays two start sounds with the player as first
     * argument, then returns the unchanged stack; the pulse itself comes later from method_7840 or
     * method_7861.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);
        player.method_6019(hand);

        // Primary use-start sound: conch blast.
        level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.ECHO_CONCH_BLOW.get(), class_3419.field_15248,
                0.90f, 0.85f);

        // Layered conch start chirp.
        level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_26980, class_3419.field_15248,
                0.80f, 1.10f);

        return class_1271.method_22428(itemstack);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 livingEntity, class_1799 stack, int count) {
        if (!(livingEntity instanceof class_1657 player)) return;

        // usedTicks rises by one as count falls from CONCH_USE_DURATION; e.g. count 71984 gives
        // usedTicks 16.
        int usedTicks = method_7881(stack, livingEntity) - count;
        // Replays the blow every 16 used ticks, skipping usedTicks 0. Pitch alternates: 1.05 at
        // multiples of 32 (32, 64) and 0.95 at the odd multiples (16, 48).
        if (usedTicks > 0 && usedTicks % 16 == 0) {
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.ECHO_CONCH_BLOW.get(), class_3419.field_15248,
                    0.70f, 0.95f + (usedTicks % 32 == 0 ? 0.10f : 0.0f));
        }

        // Runs only when method_8608() is false and the level is a class_3218, every 8 used ticks
        // while underwater, with playTargetSound false. Each run scans the whole search box, so
        // its cost grows with the configured radius.
        if (!level.method_8608() && level instanceof class_3218 sl) {
            if (usedTicks % 8 == 0 && isPlayerUnderwater(player)) {
                class_2338 closestSecret = findClosestUnderwaterChest(level, player);
                if (closestSecret != null) spawnExactTreasureBeam(sl, player, closestSecret, false);
            }
        }

        // Trail runs when method_8608() is true, timed by player.field_6012 rather than usedTicks.
        // Each point sits 0.6 along the method_5720() vector and 0.2 below method_23320(),
        // jittered by up to ±0.1 per axis. It drifts at a tenth of that vector horizontally and
        // 0.05 upward.
        if (level.method_8608() && player.field_6012 % 4 == 0) {
            double forward = 0.60D;
            double px = player.method_23317() + player.method_5720().field_1352 * forward;
            double py = player.method_23320() - 0.20D + player.method_5720().field_1351 * forward;
            double pz = player.method_23321() + player.method_5720().field_1350 * forward;

            level.method_8406(class_2398.field_11247,
                    px + (level.field_9229.method_43058() - 0.5D) * 0.20D,
                    py + (level.field_9229.method_43058() - 0.5D) * 0.20D,
                    pz + (level.field_9229.method_43058() - 0.5D) * 0.20D,
                    player.method_5720().field_1352 * 0.10D,
                    0.05D,
                    player.method_5720().field_1350 * 0.10D);
        }
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 livingEntity, int timeLeft) {
        if (!(livingEntity instanceof class_1657 player)) return;

        // Release fires the pulse only after 8 used ticks; e.g. timeLeft 71995 gives usedTicks 5,
        // so nothing happens and no cooldown is set.
        int usedTicks = method_7881(stack, livingEntity) - timeLeft;
        if (usedTicks >= 8) triggerConchPulse(level, player);
    }

    /**
     * Fires the pulse without the 8-tick check used on release and returns the same stack, so the
     * conch is not used up.
     */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 livingEntity) {
        if (livingEntity instanceof class_1657 player) triggerConchPulse(level, player);
        return stack;
    }

    /**
     * Shared by the release and finish paths. The 60-tick entry for this item on method_7357() and
     * the three sounds run whenever this is called. The companion calls, beam and advancement run
     * only on the class_3218 branch.
     */
    private void triggerConchPulse(class_1937 level, class_1657 player) {
        player.method_7357().method_7906(this, 60);

        // Primary confirmation sound: conch blow.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.ECHO_CONCH_BLOW.get(), class_3419.field_15248,
                0.90f, 0.85f);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_26980, class_3419.field_15248,
                1.00f, 0.85f);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.SPLASHLET_POP.get(), class_3419.field_15248,
                1.00f, 1.10f);

        if (!level.method_8608() && level instanceof class_3218 sl) {
            // Matches Splashlets in the player's bounding box grown by 48 on every side that pass
            // method_5805, method_6181 and method_6171(player); the Bog Buddy query below uses the
            // same box and filter.
            List<SplashletEntity> splashlets = level.method_8390(
                    SplashletEntity.class,
                    player.method_5829().method_1014(48.0D),
                    s -> s.method_5805() && s.method_6181() && s.method_6171(player)
            );

            // Each match has both flag setters cleared and its sleeping flag reset before it
            // bounces. It is then sent toward the player via method_5942().method_6335 at 1.35,
            // and 3 particles spawn 0.35 above it.
            for (SplashletEntity splashlet : splashlets) {
                splashlet.method_24346(false);
                splashlet.method_6179(false);
                splashlet.setSplashletSleeping(false);

                // Sonar pulse acts as a visible wake-up cue.
                splashlet.triggerBounce();
                splashlet.method_5942().method_6335(player, 1.35D);
                sl.method_14199(class_2398.field_11201,
                        splashlet.method_23317(), splashlet.method_23318() + 0.35D, splashlet.method_23321(),
                        3, 0.15D, 0.15D, 0.15D, 0.02D);
            }

            // Bog Buddies are called a little slower than Splashlets and are not woken from sleep.
            List<BogBuddyEntity> bogBuddies = level.method_8390(
                    BogBuddyEntity.class,
                    player.method_5829().method_1014(48.0D),
                    b -> b.method_5805() && b.method_6181() && b.method_6171(player)
            );

            // Same steps as the Splashlet loop, except setSplashletSleeping is not called and the
            // speed is 1.25.
            for (BogBuddyEntity buddy : bogBuddies) {
                buddy.method_24346(false);
                buddy.method_6179(false);
                buddy.triggerBounce();
                buddy.method_5942().method_6335(player, 1.25D);
                sl.method_14199(class_2398.field_11201,
                        buddy.method_23317(), buddy.method_23318() + 0.35D, buddy.method_23321(),
                        3, 0.15D, 0.15D, 0.15D, 0.02D);
            }

            // Unlike the silent 8-tick beam, the pulse passes true, so the confirmation sounds
            // also play at the target.
            if (isPlayerUnderwater(player)) {
                class_2338 closestSecret = findClosestUnderwaterChest(level, player);
                if (closestSecret != null) spawnExactTreasureBeam(sl, player, closestSecret, true);
            }

            // Granted on every pulse by a class_3222 player, whether or not any companion or
            // target was found.
            if (player instanceof class_3222 sp) {
                ModAdvancements.grant(sp, "call_of_the_depths");
            }
        }
    }

    /**
     * True if any of the three checks holds; the third passes the same water tag
     * class_3486.field_15517 that the block check below uses.
     */
    private boolean isPlayerUnderwater(class_1657 player) {
        return player.method_5799()
                || player.method_5816()
                || player.method_5777(class_3486.field_15517);
    }

    /**
     * Checks 7 positions straight up (pos to pos+6) and then the four horizontal neighbours; it
     * never checks below or diagonally. E.g. water only at pos+7 fails.
     */
    public static boolean isBlockUnderwaterOrBuriedInSeabed(class_1937 level, class_2338 pos) {
        // Water at the block or up to six blocks above it
        for (int dy = 0; dy <= 6; dy++) {
            if (level.method_8316(pos.method_10086(dy)).method_15767(class_3486.field_15517)) {
                return true;
            }
        }
        // Water directly beside the block
        return level.method_8316(pos.method_10095()).method_15767(class_3486.field_15517) ||
            level.method_8316(pos.method_10072()).method_15767(class_3486.field_15517) ||
            level.method_8316(pos.method_10078()).method_15767(class_3486.field_15517) ||
            level.method_8316(pos.method_10067()).method_15767(class_3486.field_15517);
    }

    @Nullable
    private class_2338 findClosestUnderwaterChest(class_1937 level, class_1657 player) {
        int horizontalRadius = ModConfig.get().echoConchSonarRadius;
        // The vertical radius is 0.625 of the horizontal one, rounded and clamped to 4..32; e.g.
        // 24 gives 15, 4 gives 2.5, rounded to 3 then raised to 4, and 64 gives 40, capped to 32.
        int verticalRadius = Math.max(4, Math.min(32, (int) Math.round(horizontalRadius * 0.625D)));
        return findClosestUnderwaterChestAt(level, player.method_24515(), horizontalRadius, verticalRadius);
    }

    /**
     * Scans every position in origin ± (h, v, h) inclusive, (2h+1)²(2v+1) in all; e.g. h 24, v 15
     * gives 49·49·31 = 74,431 state reads. Returns the nearest primary target, else the nearest
     * secondary one, else null.
     */
    @Nullable
    public static class_2338 findClosestUnderwaterChestAt(class_1937 level, class_2338 origin, int horizontalRadius, int verticalRadius) {
        class_2338 closestChest = null;
        double closestChestDistSq = Double.MAX_VALUE;
        class_2338 closestOtherSecret = null;
        double closestOtherDistSq = Double.MAX_VALUE;

        for (class_2338 checkPos : class_2338.method_10097(
                origin.method_10069(-horizontalRadius, -verticalRadius, -horizontalRadius),
                origin.method_10069(horizontalRadius, verticalRadius, horizontalRadius)
        )) {
            class_2680 s = level.method_8320(checkPos);

            boolean isChest = s.method_26164(SONAR_TARGETS)
                    || s.method_27852(class_2246.field_10034) || s.method_27852(class_2246.field_10380)
                    || s.method_27852(class_2246.field_16328) || s.method_27852(class_2246.field_10443);

            // Secondary blocks are tested only when the state is not primary, so a block in both
            // groups counts as primary.
            boolean isOther = !isChest && (s.method_26164(SONAR_SECONDARY_TARGETS)
                    || s.method_27852(class_2246.field_10502) || s.method_27852(class_2246.field_42728)
                    || s.method_27852(class_2246.field_43227) || s.method_27852(class_2246.field_10562));

            // Non-targets are dropped before the water test, which can make up to 11 fluid reads.
            if (!isChest && !isOther) continue;

            // Only blocks underwater or next to water count
            if (!isBlockUnderwaterOrBuriedInSeabed(level, checkPos)) continue;

            // Squared distance avoids a square root. The strict < below keeps the first position
            // met when two targets are equally near.
            double dSq = checkPos.method_10262(origin);

            if (isChest) {
                if (dSq < closestChestDistSq) {
                    closestChestDistSq = dSq;
                    closestChest = checkPos.method_10062();
                }
            } else if (closestChest == null) {
                if (dSq < closestOtherDistSq) {
                    closestOtherDistSq = dSq;
                    closestOtherSecret = checkPos.method_10062();
                }
            }
        }
        return closestChest != null ? closestChest : closestOtherSecret;
    }

    private void spawnExactTreasureBeam(class_3218 sl, class_1657 player, class_2338 chestPos, boolean playTargetSound) {
        // The beam starts 1.0 above the player's method_23318() height.
        spawnExactTreasureBeamFromPos(sl, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), chestPos, playTargetSound);
    }

    /**
     * Aims at the centre of chestPos and draws a beam, a box outline and a column of 10 points
     * above it, plus optional sounds. It returns early when the start is within 0.2 of the centre,
     * which also keeps the division below away from a near-zero dist.
     */
    public static void spawnExactTreasureBeamFromPos(class_3218 sl, double startX, double startY, double startZ, class_2338 chestPos, boolean playTargetSound) {
        double targetX = chestPos.method_10263() + 0.5D;
        double targetY = chestPos.method_10264() + 0.5D;
        double targetZ = chestPos.method_10260() + 0.5D;

        double dx = targetX - startX;
        double dy = targetY - startY;
        double dz = targetZ - startZ;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        if (dist < 0.2D) return;

        double dirX = dx / dist;
        double dirY = dy / dist;
        double dirZ = dz / dist;

        // Starting at 0.8 leaves a gap at the start. E.g. dist 2.0 gives steps 0.8, 1.15, 1.5 and
        // 1.85; with dist ≤ 0.8 no beam step is drawn, but the outline still is.
        for (double d = 0.8D; d < dist; d += 0.35D) {
            double px = startX + dirX * d;
            double py = startY + dirY * d;
            double pz = startZ + dirZ * d;

            sl.method_14199(SONAR_BEAM_PARTICLE, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            // The extra particle appears when (int)(d·3) is even: 0.8 gives 2 (drawn), 1.15 gives
            // 3 (skipped), 1.5 gives 4 (drawn), so about every other step.
            if ((int) (d * 3.0D) % 2 == 0) {
                sl.method_14199(class_2398.field_11207, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // The box is inset 0.05 from each block face, so each edge spans 0.9.
        double minX = chestPos.method_10263() + 0.05D;
        double minY = chestPos.method_10264() + 0.05D;
        double minZ = chestPos.method_10260() + 0.05D;
        double maxX = chestPos.method_10263() + 0.95D;
        double maxY = chestPos.method_10264() + 0.95D;
        double maxZ = chestPos.method_10260() + 0.95D;

        // t takes 0, 0.25, 0.5, 0.75 and 1.0 exactly, giving 5 points on each of 12 edges. The
        // three groups below draw the edges along x, z and y; the 60 spawns cover 44 distinct
        // points because each corner is drawn three times.
        for (double t = 0.0D; t <= 1.0D; t += 0.25D) {
            double x = minX + (maxX - minX) * t;
            double y = minY + (maxY - minY) * t;
            double z = minZ + (maxZ - minZ) * t;

            sl.method_14199(CHEST_OUTLINE_PARTICLE, x, minY, minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, x, minY, maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, x, maxY, minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, x, maxY, maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);

            sl.method_14199(CHEST_OUTLINE_PARTICLE, minX, minY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, maxX, minY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, minX, maxY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, maxX, maxY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);

            sl.method_14199(CHEST_OUTLINE_PARTICLE, minX, y, minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, maxX, y, minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, minX, y, maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(CHEST_OUTLINE_PARTICLE, maxX, y, maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // Both particle kinds rise in 10 steps from 0.45 to 4.5 above the target centre.
        for (int h = 1; h <= 10; h++) {
            double py = targetY + h * 0.45D;
            sl.method_14199(CHEST_OUTLINE_PARTICLE, targetX, py, targetZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.method_14199(class_2398.field_11207, targetX, py, targetZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // Only the pulse passes true; the periodic beam stays silent at the target.
        if (playTargetSound) {
            // Treasure confirmation sounds at the target.
            sl.method_43128(null, targetX, targetY, targetZ, class_3417.field_26980, class_3419.field_15245, 1.40f, 1.50f);
            sl.method_43128(null, targetX, targetY, targetZ, class_3417.field_14700, class_3419.field_15245, 1.10f, 1.30f);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        super.method_7851(stack, context, tooltip, flag);
        // Two translated lines follow the default ones, each with its own formatting.
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.echo_conch.desc1").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.echo_conch.desc2").method_27692(class_124.field_1080));
    }
}

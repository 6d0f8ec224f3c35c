/*
 * Releases a stored Splashlet where the player aims. It ray-traces to a block, picks a water
 * position at or beside it and places water there if that state passes method_26215 or
 * method_45474. It then spawns a tamed, awake Splashlet that carries over the stack's custom name
 * and the stored owner and health. Sounds and a stat follow on every call that passes the
 * permission checks. Unless field_7477 is set on method_31549(), the player gets a new
 * class_1802.field_8550 stack back. The tooltip reads the same custom data to mark tamed contents.
 */
package com.ixdanor.item;

import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2402;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3486;
import net.minecraft.class_3612;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SplashletBucketItem extends class_1792 {

    public SplashletBucketItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        // The first trace uses field_1345. If it does not return a block hit (field_1332), a
        // second trace with field_1348 replaces it.
        class_3965 hitResult = method_7872(
                level,
                player,
                class_3959.class_242.field_1345);

        if (hitResult.method_17783() != class_239.class_240.field_1332) {
            hitResult = method_7872(
                    level,
                    player,
                    class_3959.class_242.field_1348);
        }

        // A miss, or any other non-block result, returns method_22430 with the stack untouched.
        if (hitResult.method_17783() == class_239.class_240.field_1333) {
            return class_1271.method_22430(itemstack);
        }

        if (hitResult.method_17783() != class_239.class_240.field_1332) {
            return class_1271.method_22430(itemstack);
        }

        class_2338 clickedPos = hitResult.method_17777();
        class_2350 direction = hitResult.method_17780();
        // targetPos is the neighbour on the hit face; e.g. the upper face of (10,63,5) gives
        // (10,64,5).
        class_2338 targetPos = clickedPos.method_10093(direction);

        // Both checks must pass, method_8505 on the clicked block and method_7343 on the
        // neighbour; otherwise the use ends with method_22431.
        if (level.method_8505(player, clickedPos)
                && player.method_7343(targetPos, direction, itemstack)) {
            class_2680 clickedState = level.method_8320(clickedPos);

            // The clicked block is used if its fluid is water, or if it is a class_2402 whose
            // method_10310 accepts class_3612.field_15910 for this player. Otherwise the neighbour
            // on the hit face is used.
            class_2338 placeWaterPos =
                    clickedState.method_26227().method_15767(class_3486.field_15517)
                            ? clickedPos
                            : clickedState.method_26204() instanceof class_2402 containerBlock
                            && containerBlock.method_10310(player, level, clickedPos, clickedState,
                            class_3612.field_15910)
                            ? clickedPos
                            : targetPos;

            if (!level.method_8608()) {
                class_2680 targetState = level.method_8320(placeWaterPos);

                // Water is set with flags 11 only when the state passes method_26215 or
                // method_45474; any other state is kept, and the Splashlet still spawns at that
                // position.
                if (targetState.method_26215() || targetState.method_45474()) {
                    level.method_8652(placeWaterPos, class_2246.field_10382.method_9564(), 11);
                }

                // If method_5883 returns null, no entity appears, but the sounds, stat and
                // returned stack below still apply.
                SplashletEntity splashlet =
                        ModEntities.SPLASHLET.get().method_5883(level);

                if (splashlet != null) {
                    splashlet.method_5808(
                            placeWaterPos.method_10263() + 0.5D,
                            placeWaterPos.method_10264() + 0.10D,
                            placeWaterPos.method_10260() + 0.5D,
                            player.method_36454(),
                            0.0F
                    );

                    // Without custom data, tag stays null, so the owner falls back to the user's
                    // UUID and health keeps the entity's default.
                    class_9279 customData = itemstack.method_57824(class_9334.field_49628);
                    class_2487 tag = customData != null ? customData.method_57461() : null;

                    class_2561 customName = itemstack.method_57824(class_9334.field_49631);
                    if (customName != null) {
                        splashlet.method_5665(customName);
                    }

                    UUID ownerUUID = player.method_5667();
                    // A stored Owner wins over the user, so the released Splashlet belongs to that
                    // UUID even when another player empties the bucket.
                    if (tag != null && tag.method_25928("Owner")) {
                        ownerUUID = tag.method_25926("Owner");
                    }

                    // Taming, owner and the three awake flags are all set before method_8649, so
                    // the entity enters the level already owned and awake.
                    splashlet.method_6173(true, false);
                    splashlet.method_6174(ownerUUID);
                    splashlet.method_5971();

                    splashlet.method_24346(false);
                    splashlet.method_6179(false);
                    splashlet.setSplashletSleeping(false);

                    // method_10545 only checks that the key exists; the value read by method_10583
                    // is applied before spawning.
                    if (tag != null && tag.method_10545("Health")) {
                        splashlet.method_6033(tag.method_10583("Health"));
                    }

                    level.method_8649(splashlet);

                    if (level instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(
                                class_2398.field_11201,
                                splashlet.method_23317(),
                                splashlet.method_23318() + 0.35D,
                                splashlet.method_23321(),
                                5,
                                0.20D,
                                0.20D,
                                0.20D,
                                0.02D
                        );
                    }
                }
            }

            // These three sounds and the stat run outside the method_8608 check, at placeWaterPos
            // with the player as first argument.
            level.method_8396(player, placeWaterPos,
                    class_3417.field_28294, class_3419.field_15254, 1.0F, 1.0F);

            level.method_8396(player, placeWaterPos,
                    ModSounds.SPLASHLET_TAME.get(), class_3419.field_15254, 0.90F, 1.20F);

            level.method_8396(player, placeWaterPos,
                    ModSounds.SPLASHLET_POP.get(), class_3419.field_15254, 0.80F, 1.40F);

            player.method_7259(class_3468.field_15372.method_14956(this));

            // Only when field_7477 is clear does the hand get a new class_1802.field_8550 stack;
            // otherwise the original stack is kept.
            if (!player.method_31549().field_7477) {
                return class_1271.method_29237(new class_1799(class_1802.field_8550), level.method_8608());
            }

            return class_1271.method_29237(itemstack, level.method_8608());
        }

        return class_1271.method_22431(itemstack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        super.method_7851(stack, context, tooltip, flag);
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        // The tamed line appears only when custom data exists and its Tame boolean is true; the
        // description line is always added after it.
        if (customData != null && customData.method_57461().method_10577("Tame")) {
            tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.splashlet_bucket.tamed").method_27692(class_124.field_1075));
        }
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.splashlet_bucket.desc").method_27692(class_124.field_1080));
    }
}

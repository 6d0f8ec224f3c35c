/*
 * A pinwheel with two effects. Using it sends a gust along the player's look direction on the
 * server. The gust boosts and sets dancing every owned companion nearby, launches toy balls in
 * front of the player, and briefly speeds up the player. The item is then put on a 25-tick
 * cooldown. While held and moving, it also leaves a wind trail on the client every fourth game
 * tick. On the server at that same cadence it keeps awake companions sped up.
 */
package com.ixdanor.item;

import com.ixdanor.entity.custom.CompanionCreature;
import com.ixdanor.entity.custom.ToyBallEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class WindPinwheelItem extends class_1792 {

    public WindPinwheelItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Audio Feedback
        level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14989.comp_349(), class_3419.field_15248, 0.75f, 1.8f);
        level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14725.comp_349(), class_3419.field_15248, 0.65f, 1.6f);

        class_243 look = player.method_5720();
        class_243 eyePos = player.method_33571();

        if (level instanceof class_3218 serverLevel) {
            // Visual shockwave along the look direction
            for (int i = 1; i <= 8; i++) {
                // Eight puffs spaced 0.75 apart trace the first 6 blocks of the look line, each
                // jittered slightly so the trail is not a straight line.
                double distance = i * 0.75;
                double px = eyePos.field_1352 + look.field_1352 * distance + (player.method_59922().method_43058() - 0.5) * 0.4;
                double py = eyePos.field_1351 + look.field_1351 * distance - 0.2 + (player.method_59922().method_43058() - 0.5) * 0.3;
                double pz = eyePos.field_1350 + look.field_1350 * distance + (player.method_59922().method_43058() - 0.5) * 0.4;

                serverLevel.method_14199(class_2398.field_43379, px, py, pz, 6, 0.25, 0.25, 0.25, 0.12);
            }

            // Boost nearby tamed companions
            class_238 searchBox = player.method_5829().method_1014(12.0);
            List<class_1321> nearbyPets = serverLevel.method_8390(
                    class_1321.class,
                    searchBox,
                    (pet) -> pet.method_6181() && pet.method_6171(player) && pet instanceof CompanionCreature
            );

            for (class_1321 pet : nearbyPets) {
                CompanionCreature companion = (CompanionCreature) pet;
                // Trigger dancing
                companion.triggerBounce();
                companion.setDancing(true);

                // Grant speed and jump boost
                pet.method_6092(new class_1293(class_1294.field_5904, 260, 1, false, false, true));
                pet.method_6092(new class_1293(class_1294.field_5913, 260, 0, false, false, true));

                // Emit excited particles
                serverLevel.method_14199(class_2398.field_11224, pet.method_23317(), pet.method_23318() + 0.6, pet.method_23321(), 3, 0.25, 0.25, 0.25, 0.1);
            }

            // Blow nearby toy balls in look direction
            List<ToyBallEntity> balls = serverLevel.method_8390(
                    ToyBallEntity.class,
                    searchBox,
                    (ball) -> ball.method_5858(player) <= 36.0
            );

            for (ToyBallEntity ball : balls) {
                class_243 toBall = ball.method_19538().method_1020(player.method_19538()).method_1029();
                // A dot product above 0.4 with the look vector keeps only balls roughly in front
                // of the player. Balls behind or off to the side are left alone.
                if (toBall.method_1026(look) > 0.4) {
                    // Horizontal push follows the look direction. Upward speed is at least 0.35,
                    // so even a downward look tosses the ball up.
                    ball.method_18800(
                            look.field_1352 * 1.15,
                            Math.max(0.35, look.field_1351 * 1.15 + 0.25),
                            look.field_1350 * 1.15
                    );
                    // Flags the new motion as changed so the launch is sent out.
                    ball.field_6007 = true;
                    serverLevel.method_14199(class_2398.field_43379, ball.method_23317(), ball.method_23318() + 0.25, ball.method_23321(), 8, 0.2, 0.2, 0.2, 0.1);
                }
            }

            // Short speed boost for the player
            player.method_6092(new class_1293(class_1294.field_5904, 100, 0, false, false, true));
        }

        // Short cooldown before the next use
        player.method_7357().method_7906(this, 25);
        player.method_23667(hand, true);

        // The result depends on the side the use ran on.
        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean isSelected) {
        if (!(entity instanceof class_1657 player)) {
            return;
        }

        // Compares by identity, so the effect needs this exact stack in the main or off hand, not
        // just any pinwheel in the inventory.
        boolean isHolding = player.method_6047() == stack || player.method_6079() == stack;
        if (!isHolding) {
            return;
        }

        // Horizontal displacement since the previous tick. It catches movement that the current
        // velocity may not show.
        double dx = player.method_23317() - player.field_6014;
        double dz = player.method_23321() - player.field_5969;
        // Moving means sprinting, or velocity squared above 0.015, or horizontal displacement
        // squared above 0.002 (about 0.045 blocks per tick).
        boolean isMoving = player.method_5624()
                || player.method_18798().method_37268() > 0.015
                || (dx * dx + dz * dz) > 0.002;

        // Keyed to world time, so the work runs once every 4 game ticks regardless of how long the
        // item has been held.
        if (isMoving && level.method_8510() % 4L == 0L) {
            if (level.method_8608()) {
                class_243 pos = player.method_19538().method_1031(0.0, 0.6, 0.0);
                // The trail drifts opposite the player's motion, at a fifth of its horizontal
                // speed, with a slight rise.
                level.method_8406(class_2398.field_43379,
                        pos.field_1352 + (player.method_59922().method_43058() - 0.5) * 0.4,
                        pos.field_1351 + (player.method_59922().method_43058() - 0.5) * 0.3,
                        pos.field_1350 + (player.method_59922().method_43058() - 0.5) * 0.4,
                        -player.method_18798().field_1352 * 0.2,
                        0.03,
                        -player.method_18798().field_1350 * 0.2);
            } else if (level instanceof class_3218 serverLevel) {
                class_238 followBox = player.method_5829().method_1014(14.0);
                List<class_1321> pets = serverLevel.method_8390(
                        class_1321.class,
                        followBox,
                        (pet) -> pet.method_6181() && pet.method_6171(player) && pet instanceof CompanionCreature
                );

                for (class_1321 pet : pets) {
                    if (!pet.method_24345() && !((CompanionCreature) pet).isCompanionSleeping()) {
                        // 40 ticks outlasts the 4-tick refresh interval, so the boost stays
                        // unbroken while the player keeps moving. Sitting or sleeping companions
                        // are skipped.
                        pet.method_6092(new class_1293(class_1294.field_5904, 40, 0, false, false, false));
                    }
                }
            }
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        // Adds the item's own lines before the base lines, which is the reverse of the whistle's
        // order.
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.wind_pinwheel.desc"));
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.wind_pinwheel.use"));
        super.method_7851(stack, context, tooltip, tooltipFlag);
    }
}

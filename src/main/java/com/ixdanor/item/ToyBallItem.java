/*
 * Throws a toy ball from the player's eyes along the look direction; one ball is taken from the
 * stack unless the player is in creative.
 */
package com.ixdanor.item;

import com.ixdanor.entity.custom.ToyBallEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class ToyBallItem extends class_1792 {

    public ToyBallItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!level.method_8608()) {
            class_243 look = player.method_5720();
            ToyBallEntity ball = new ToyBallEntity(level, player.method_23317() + look.field_1352 * 0.5,
                    player.method_23320() - 0.2, player.method_23321() + look.field_1350 * 0.5);
            ball.method_18799(look.method_1021(0.8).method_1031(0.0, 0.1, 0.0));
            level.method_8649(ball);
        }
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1271.method_29237(stack, level.method_8608());
    }
}

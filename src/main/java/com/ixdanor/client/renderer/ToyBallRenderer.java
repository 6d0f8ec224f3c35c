/*
 * Draws the toy ball entity with ToyBallModel and its texture. The ball is lifted by its radius so it
 * rests on the ground, turned to the entity's yaw, and rolled forward about its own x axis by the
 * roll angle, blended between prevRollAngle and rollAngle by the partial tick.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.ToyBallModel;
import com.ixdanor.entity.custom.ToyBallEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class ToyBallRenderer extends class_897<ToyBallEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/toy_ball.png");

    private final ToyBallModel model;

    public ToyBallRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new ToyBallModel(context.method_32167(ToyBallModel.LAYER_LOCATION));
    }

    @Override
    public class_2960 method_3931(ToyBallEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(ToyBallEntity entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int packedLight) {
        poseStack.method_22903();
        // The cube spans -3 to 3 pixels around its origin, so 3/16 of a block puts it on the ground.
        poseStack.method_46416(0.0F, 0.1875F, 0.0F);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-entityYaw));
        // The roll angle is in degrees; rolling about x turns the top of the ball toward its heading.
        float roll = class_3532.method_16439(partialTicks, entity.prevRollAngle, entity.rollAngle);
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(roll));
        this.model.method_2828(poseStack, buffer.getBuffer(this.model.method_23500(TEXTURE)), packedLight, class_4608.field_21444, -1);
        poseStack.method_22909();
        super.method_3936(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}

/*
 * Defines a single 6-unit cube named "ball" for ToyBallEntity on a 32×32 texture. The constructor
 * keeps only that part, method_2819 leaves it untouched, and method_2828 draws it directly, so the
 * ball always renders in its build-time pose.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.ToyBallEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class ToyBallModel extends class_583<ToyBallEntity> {
    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("mossy_hopper", "toy_ball"), "main");
    private final class_630 ball;

    public ToyBallModel(class_630 root) {
        // Root itself is not stored, so ball is the only part this model can draw.
        this.ball = root.method_32086("ball");
    }

    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();
        // The box spans -3 to 3 on every axis, which centers the cube on the part's origin.
        partdefinition.method_32117("ball",
                class_5606.method_32108().method_32101(0, 0).method_32098(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new class_5605(0.0F)),
                class_5603.field_27701);
        return class_5607.method_32110(meshdefinition, 32, 32);
    }

    @Override
    public void method_2819(ToyBallEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // The ball has no animation of its own
    }

    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer,
            int packedLight, int packedOverlay, int color) {
        // Draws from ball rather than a root, passing the caller's color through.
        ball.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}

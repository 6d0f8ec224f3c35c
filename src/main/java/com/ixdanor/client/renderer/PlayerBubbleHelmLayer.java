/*
 * Draws a textured box around the head of a player who is visible, has enableSplashletPerks set in
 * ModConfig, and carries a creature with id mossy_hopper:splashlet on either shoulder.
 * createBodyLayer describes the box, and the constructor reads the baked part back from modelSet
 * under LAYER_LOCATION, so the two are tied only through that shared location. Each frame, the box
 * follows the parent model's head transform and is scaled by a slow pulse driven by ageInTicks.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.config.ModConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5253;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;

public class PlayerBubbleHelmLayer<T extends class_1657, M extends class_591<T>> extends class_3887<T, M> {

    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("mossy_hopper", "bubble_helm"), "main");

    private static final class_2960 BUBBLE_TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/bubble_helm.png");

    /**
     * The root part baked from createBodyLayer's mesh; its only child is the part named bubble.
     */
    private final class_630 bubbleBox;

    public PlayerBubbleHelmLayer(class_3883<T, M> renderer, class_5599 modelSet) {
        super(renderer);

        // Load the model part
        this.bubbleBox = modelSet.method_32072(LAYER_LOCATION);
    }

    /**
     * The cube is 9 units on each side, spanning -4.5 to 4.5 in x and z and -8.5 to 0.5 in y, with
     * class_5605(0.8F) as its extra size argument. Its texture coordinates start at 0,0 on a 64 by
     * 64 texture.
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 partDefinition = meshDefinition.method_32111();

        // Create the bubble box around the head
        partDefinition.method_32117("bubble",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32098(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F, new class_5605(0.8F))
                ,
                class_5603.field_27701);

        return class_5607.method_32110(meshDefinition, 64, 64);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        if (player.method_5767()) {
            return;
        }

        // Only show bubble when the config allows it
        if (!ModConfig.get().enableSplashletPerks) {
            return; // Config disables the total effect
        }

        class_2487 leftShoulder = player.method_7356();
        class_2487 rightShoulder = player.method_7308();

        // Check if either shoulder has a Splashlet
        boolean hasSplashlet = (leftShoulder != null && "mossy_hopper:splashlet".equals(leftShoulder.method_10558("id"))) ||
                (rightShoulder != null && "mossy_hopper:splashlet".equals(rightShoulder.method_10558("id")));

        if (!hasSplashlet) {
            return; // Don't render if no Splashlet
        }

        poseStack.method_22903();

        // Set up the head transformation
        this.method_17165().method_2838().method_22703(poseStack);

        // Gentle pulsing of the bubble over time
        // With ageInTicks = 13.09, the argument is 13.09 * 0.12 ≈ 1.571; a method_15374 result of
        // 1 there gives pulse = 1.025. Results between -1 and 1 keep the scale between 0.975 and
        // 1.025.
        float pulse = 1.0F + class_3532.method_15374(ageInTicks * 0.12F) * 0.025F;
        poseStack.method_22905(pulse, pulse, pulse);

        // Get the render type for semi-transparent rendering
        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_23580(BUBBLE_TEXTURE));

        // Pale blue tint, mostly opaque
        int color = class_5253.class_5254.method_27764(217, 230, 255, 255);

        // Render the bubble box
        bubbleBox.method_22699(poseStack, vertexConsumer, packedLight, class_4608.field_21444, color);

        // Paired with method_22903 above, so the head transform and pulse scale do not leak into
        // later layers.
        poseStack.method_22909();
    }
}

/*
 * Draws a Splashlet on either shoulder of a player whose shoulder tag carries the splashlet id,
 * plus a softly pulsing, tinted water bubble above it. method_4199 calls renderOnShoulder once per
 * shoulder. Each call nests two pose pushes: the outer one places and scales the Splashlet, and
 * the inner one lifts and pulses the bubble. Both must be popped in reverse order before
 * returning. The bubble geometry is the part baked from PlayerBubbleHelmLayer's layer location, so
 * it shares that layer's shape.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SplashletModel;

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
import net.minecraft.class_591;
import net.minecraft.class_630;

public class SplashletShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/splashlet.png");
    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/splashlet_sleep.png");
    private static final class_2960 BUBBLE_TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/bubble_helm.png");

    private final SplashletModel model;
    private final class_630 waterOrb;

    public SplashletShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new SplashletModel(modelSet.method_32072(SplashletModel.LAYER_LOCATION));
        // The bubble is a bare model part baked once here and reused for both shoulders and every
        // frame.
        this.waterOrb = modelSet.method_32072(PlayerBubbleHelmLayer.LAYER_LOCATION);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
                       T player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // When method_5767 is true, neither the Splashlet nor its bubble is drawn.
        if (player.method_5767()) return;

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, true, partialTicks);
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, false, partialTicks);
    }

    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight,
                                  T player, float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {

        class_2487 shoulderTag = leftShoulder ? player.method_7356() : player.method_7308();
        if (shoulderTag == null || shoulderTag.method_33133()) return;

        String entityId = shoulderTag.method_10558("id");
        // Only splashlet tags are drawn here; other companions are handled by their own layers.
        if (!"mossy_hopper:splashlet".equals(entityId)) return;

        // Outer push: everything below, including the bubble, is drawn relative to this shoulder's
        // offset and 0.85 scale.
        poseStack.method_22903();

        float xOffset = leftShoulder ? 0.4F : -0.4F;
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        poseStack.method_46416(xOffset, yOffset, 0.0F);
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        boolean isSleeping = shoulderTag.method_10577("IsSleeping");
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        // The Splashlet uses the same method_23578 render type as SplashletRenderer, so it looks
        // alike when carried and when walking.
        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_23578(texture));

        model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Gentle breathing effect on the water bubble
        poseStack.method_22903();
        // Bubble floats above the splashlet
        poseStack.method_46416(0.0F, 1.25F, 0.0F);
        // The sine term keeps the scale between 0.70 and 0.74, and adding partialTicks smooths it
        // between ticks. At 0.12 radians per tick, one full pulse takes about 52 ticks.
        float pulse = 0.72F + class_3532.method_15374((player.field_6012 + partialTicks) * 0.12F) * 0.02F;
        poseStack.method_22905(pulse, pulse, pulse);

        // The bubble gets its own buffer from BUBBLE_TEXTURE with method_23580, separate from the
        // Splashlet's.
        class_4588 bubbleConsumer = buffer.getBuffer(class_1921.method_23580(BUBBLE_TEXTURE));

        // Light blue tint
        int bubbleColor = class_5253.class_5254.method_27764(190, 217, 242, 255);
        // The lift is applied inside the 0.85 shoulder scale, so 1.25 units puts the bubble about
        // 1.06 player-model units above the Splashlet's origin.
        waterOrb.method_22699(poseStack, bubbleConsumer, packedLight, class_4608.field_21444, bubbleColor);

        // The first pop removes the bubble's lift and pulse, and the second restores the player's
        // pose; dropping either would leave offsets on the other shoulder and later layers.
        poseStack.method_22909();
        poseStack.method_22909();
    }
}

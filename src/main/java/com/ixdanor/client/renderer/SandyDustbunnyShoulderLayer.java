/*
 * Adds a layer to player rendering that draws a Sandy Dustbunny on any shoulder whose stored
 * compound carries the id mossy_hopper:sandy_dustbunny. method_4199 skips invisible players, then
 * runs renderOnShoulder for the left shoulder and then the right. Each run checks the id, moves
 * and shrinks the pose stack, picks the texture from the stored IsSleeping flag, and lets the
 * shared SandyDustbunnyModel draw with a solid buffer. method_22903 and method_22909 bracket the
 * pose changes of each run.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SandyDustbunnyModel;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_591;

public class SandyDustbunnyShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/sandy_dustbunny.png");

    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/sandy_dustbunny_sleep.png");

    /**
     * Created once in the constructor from the part under SandyDustbunnyModel.LAYER_LOCATION and
     * shared by both shoulder calls and every player this layer draws.
     */
    private final SandyDustbunnyModel model;

    public SandyDustbunnyShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new SandyDustbunnyModel(modelSet.method_32072(SandyDustbunnyModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        // Don't render if player is invisible
        if (player.method_5767()) {
            return;
        }

        // Render on left shoulder
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, true, partialTicks);

        // Render on right shoulder
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, false, partialTicks);
    }

    /**
     * Draws nothing when the shoulder compound is null, empty or names another id; a Sandy
     * Dustbunny on both shoulders yields two draws.
     */
    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight,
                                  T player, float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {

        class_2487 compound = leftShoulder ? player.method_7356() : player.method_7308();

        if (compound == null || compound.method_33133()) {
            return;
        }

        String entityId = compound.method_10558("id");
        if (!"mossy_hopper:sandy_dustbunny".equals(entityId)) {
            return;
        }

        poseStack.method_22903();

        // Keep original rendering position
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // The left shoulder gets x = +0.4 and the right x = -0.4; with method_18276 true, y is
        // -1.075 instead of -1.275, 0.2 higher.
        float yOffset = player.method_18276() ? -1.075F : -1.275F;
        poseStack.method_46416(xOffset, yOffset, 0.0F);

        // Shrink the model slightly while on the shoulder
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        // Read the sleeping state from the shoulder data
        boolean isSleeping = compound.method_10577("IsSleeping");

        // Get the correct texture based on sleeping state
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        // Get vertex consumer for solid rendering with the correct texture
        class_4588 vertexConsumer = buffer.getBuffer(model.method_23500(texture));

        // Use the model's renderOnShoulder method
        model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Every path that reaches method_22903 also reaches this call, so the offset and 0.85
        // scale stay confined to this one shoulder.
        poseStack.method_22909();
    }
}

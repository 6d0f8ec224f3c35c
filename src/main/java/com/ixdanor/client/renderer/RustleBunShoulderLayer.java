/*
 * Adds a layer to player rendering that draws a Rustle Bun on any shoulder whose compound carries
 * the id mossy_hopper:rustle_bun. method_4199 calls renderOnShoulder for the left and then the
 * right shoulder, also for an invisible player. Each call checks the id, moves and
 * shrinks the pose stack, picks the texture from IsSleeping, and picks either a solid buffer with
 * white or a transparent buffer with alpha 0x55. It then passes that colour to the shared
 * RustleBunModel.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.RustleBunModel;

import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_591;

public class RustleBunShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/rustle_bun.png");

    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/rustle_bun_sleep.png");

    /**
     * Built once in the constructor and shared by both shoulder calls and every player this layer
     * draws.
     */
    private final RustleBunModel model;

    public RustleBunShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new RustleBunModel(modelSet.method_32072(RustleBunModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        // Render on left shoulder
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, true, partialTicks);

        // Render on right shoulder
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, false, partialTicks);
    }

    /**
     * Returns early when the compound is null, empty or names another creature, so only a shoulder
     * holding a Rustle Bun gets drawn, and both get drawn if both hold one.
     */
    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight,
                                  T player, float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {

        class_2487 compound = leftShoulder ? player.method_7356() : player.method_7308();

        if (compound == null || compound.method_33133()) {
            return;
        }

        String entityId = compound.method_10558("id");
        if (!"mossy_hopper:rustle_bun".equals(entityId)) {
            return;
        }

        class_1657 viewer = class_310.method_1551().field_1724;
        // The viewer may be null, so it is checked before method_5756 is called with it; all three
        // conditions must hold for this return.
        if (player.method_5767() && viewer != null && player.method_5756(viewer)) {
            return;
        }

        poseStack.method_22903();

        // Keep original rendering position
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // The left shoulder gets x = +0.4 and the right x = -0.4; y rises by 0.2 when method_18276
        // is true (-1.075 instead of -1.275).
        float yOffset = player.method_18276() ? -1.075F : -1.275F;
        poseStack.method_46416(xOffset, yOffset, 0.0F);

        // Shrink the model slightly while on the shoulder
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        // Pick the texture for the sleeping state
        boolean isSleeping = compound.method_10577("IsSleeping");
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        // Check if player is invisible for stealth technique
        boolean isStealth = player.method_5767();

        class_4588 vertexConsumer;
        // 0xFFFFFFFF sets all four bytes to 255; only the stealth branch below replaces it.
        int color = 0xFFFFFFFF; // Default white

        // The colour and the render type change together. 0x55 is 85 of 255, about a third, which
        // gives the 33% figure, and it is paired with the transparent render type from
        // class_1921.method_29379. The solid branch keeps full alpha with the model's own
        // method_23500 type.
        if (isStealth) {
            // Use transparent render type for stealth
            vertexConsumer = buffer.getBuffer(class_1921.method_29379(texture));

            // Apply very transparent coloring
            color = 0x55FFFFFF; // Very low alpha (33% visibility)
        } else {
            // Normal solid rendering
            vertexConsumer = buffer.getBuffer(model.method_23500(texture));
        }

        // Use the model's renderOnShoulder method with the appropriate color
        model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping, color);

        // Closes the method_22903 at the top; every path past the early returns reaches it, so
        // neither shoulder's offsets affect the other.
        poseStack.method_22909();
    }
}

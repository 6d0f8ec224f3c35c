/*
 * Draws an amethyst tink on a player's shoulders from the tag data the player holds for each side,
 * using a model built once in the constructor rather than a live entity. method_4199 skips
 * invisible players, then calls renderOnShoulder once for the left side and once for the right.
 * Each call checks that side's tag, opens a pose-stack entry, and moves and shrinks the pose to
 * the shoulder. It then picks a texture from the stored IsSleeping flag and hands the pose to the
 * model's renderOnShoulder.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.AmethystTinkModel;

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

public class AmethystTinkShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/amethyst_tink.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/amethyst_tink_sleep.png");

    private final AmethystTinkModel model;

    public AmethystTinkShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new AmethystTinkModel(modelSet.method_32072(AmethystTinkModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Returning here hides both shoulders at once whenever method_5767 is true.
        if (player.method_5767()) return;

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, true);

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, false);
    }

    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                                  float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder) {
        // When leftShoulder is true this reads method_7356, and when it is false it reads
        // method_7308. The two sides are checked independently, so a tink can appear on each.
        class_2487 tag = leftShoulder ? player.method_7356() : player.method_7308();

        // Every return before method_22903 leaves the pose stack untouched, so these paths have no
        // entry to close.
        if (tag == null || tag.method_33133()) return;

        String entityId = tag.method_10558("id");
        // Only an exact id match is drawn; a tag with any other id draws nothing here.
        if (!"mossy_hopper:amethyst_tink".equals(entityId)) {
            return;
        }

        poseStack.method_22903();

        // The sign places the left shoulder at +0.4 on X and the right shoulder at -0.4.
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // Adjust height based on sneaking pose
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        // The offset is applied before the 0.85 scale, so it is in unscaled units. Sneaking shifts
        // Y by 0.2, from -1.275 to -1.075.
        poseStack.method_46416(xOffset, yOffset, 0.0F);
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        // Read IsSleeping from the shoulder entity data
        boolean isSleeping = tag.method_10577("IsSleeping");
        // Unlike AmethystTinkRenderer, the shoulder texture ignores shielding and follows only
        // IsSleeping.
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        class_4588 vertexConsumer = buffer.getBuffer(this.model.method_23500(texture));
        this.model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Closing the entry removes this side's translate and scale before the other side is
        // drawn.
        poseStack.method_22909();
    }
}

/*
 * Draws a pebble pup on a player's shoulders from the tag stored for each side, using its own
 * PebblePupModel. method_4199 skips invisible players and then calls renderOnShoulder for the left
 * side and then the right. Each call returns early unless the side's tag is present, non-empty and
 * has the pebble pup id. It then positions and scales the pose in its own entry. Two flags are
 * read from the tag: IsSleeping picks the texture, and both IsSleeping and a moss flag are passed
 * to the model.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.PebblePupModel;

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

public class PebblePupShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/pebble_pup.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/pebble_pup_sleep.png");

    private final PebblePupModel model;

    public PebblePupShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new PebblePupModel(modelSet.method_32072(PebblePupModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // A method_5767 result of true hides both shoulders.
        if (player.method_5767()) return;

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, true, partialTicks);

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, false, partialTicks);
    }

    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                                  float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {
        // When leftShoulder is true this reads method_7356; otherwise it reads method_7308.
        class_2487 tag = leftShoulder ? player.method_7356() : player.method_7308();

        // A null or empty tag returns before method_22903, so the stack stays balanced.
        if (tag == null || tag.method_33133()) return;

        String entityId = tag.method_10558("id");
        // Any id other than mossy_hopper:pebble_pup draws nothing here.
        if (!"mossy_hopper:pebble_pup".equals(entityId)) {
            return;
        }

        poseStack.method_22903();

        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // Adjust height based on sneaking pose
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        // The translation comes before the scale, so ±0.4 and the Y offset are not reduced by
        // 0.85. Sneaking gives -1.075 on Y, and standing gives -1.275.
        poseStack.method_46416(xOffset, yOffset, 0.0F);
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        boolean isSleeping = tag.method_10577("IsSleeping");
        // Missing HasMoss counts as mossy
        boolean hasMoss = !tag.method_10545("HasMoss") || tag.method_10577("HasMoss");
        // For example, a tag with no HasMoss key gives hasMoss true, while a stored HasMoss of
        // false gives false. The texture depends only on IsSleeping; moss reaches the model as a
        // separate argument.
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        class_4588 vertexConsumer = buffer.getBuffer(this.model.method_23500(texture));
        // Unlike the other shoulder models, this call passes hasMoss as an extra last argument.
        this.model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping, hasMoss);

        // Closing the entry undoes the translate and scale before the next side or layer draws.
        poseStack.method_22909();
    }
}

/*
 * Draws a bog buddy on either or both of a player's shoulders from the tag stored for each side,
 * using its own copy of BogBuddyModel. method_4199 returns early for invisible players; otherwise
 * it calls renderOnShoulder for the left side and then for the right. Each call bails out unless
 * that side's tag is present, non-empty and carries the bog buddy id. It then opens a pose-stack
 * entry, translates and scales to the shoulder, chooses a texture from IsSleeping, draws the model
 * and closes the entry.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.BogBuddyModel;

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

public class BogBuddyShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/bog_buddy.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/bog_buddy_sleep.png");

    private final BogBuddyModel model;

    public BogBuddyShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new BogBuddyModel(modelSet.method_32072(BogBuddyModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // When method_5767 is true, neither shoulder is drawn.
        if (player.method_5767()) return;

        // Render left shoulder (from NBT: entity in left shoulder)
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, true, partialTicks);

        // Render right shoulder (from NBT: entity in right shoulder)
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount,
                netHeadYaw, headPitch, false, partialTicks);
    }

    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                                  float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {
        // When leftShoulder is true this reads method_7356; otherwise it reads method_7308.
        class_2487 tag = leftShoulder ? player.method_7356() : player.method_7308();

        // A null or empty tag means nothing sits on that side. Returning before method_22903 keeps
        // the pose stack balanced.
        if (tag == null || tag.method_33133()) return;

        String entityId = tag.method_10558("id");
        // Any id other than mossy_hopper:bog_buddy draws nothing here, so each shoulder layer in
        // this package draws only its own creature.
        if (!"mossy_hopper:bog_buddy".equals(entityId)) {
            return;
        }

        poseStack.method_22903();

        // Position on shoulder (adjusted for player model scale)
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // Adjust height based on sneaking pose
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        // The translation comes before the 0.85 scale, so the ±0.4 X offset and the Y offset are
        // not shrunk. For example, a sneaking player on the left gives (0.4, -1.075, 0).
        poseStack.method_46416(xOffset, yOffset, 0.0F);

        // Scale to fit shoulder
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        // Read IsSleeping from the shoulder entity data
        boolean isSleeping = tag.method_10577("IsSleeping");
        // isSleeping also goes to the model below, so the texture and the model receive the same
        // flag.
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        // Render the model
        class_4588 vertexConsumer = buffer.getBuffer(this.model.method_23500(texture));
        this.model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Closing the entry here undoes this side's translate and scale, so the second call starts
        // from the player's untouched pose.
        poseStack.method_22909();
    }
}

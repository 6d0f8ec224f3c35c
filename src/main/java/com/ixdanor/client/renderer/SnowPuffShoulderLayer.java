/*
 * Draws a Snow Puff model on either shoulder of a player whose shoulder tag carries the snow_puff
 * id, as an extra layer on the player model. method_4199 calls renderOnShoulder once for each
 * shoulder. Each call pushes its own pose, offsets and scales it, picks the texture from the tag's
 * IsSleeping flag, and pops before returning. One model instance is built in the constructor and
 * reused for both shoulders. The texture paths match SnowPuffRenderer's, so the carried puff looks
 * like the walking entity.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SnowPuffModel;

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

public class SnowPuffShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/snow_puff.png");
    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/snow_puff_sleep.png");

    private final SnowPuffModel model;

    public SnowPuffShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new SnowPuffModel(modelSet.method_32072(SnowPuffModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
                       T player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // When method_5767 is true, neither shoulder is drawn.
        if (player.method_5767()) return;

        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, true, partialTicks);
        renderOnShoulder(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, false, partialTicks);
    }

    private void renderOnShoulder(class_4587 poseStack, class_4597 buffer, int packedLight,
                                  T player, float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch, boolean leftShoulder, float partialTicks) {

        // Left uses method_7356 and right uses method_7308, the same pairing the HUD overlay
        // relies on.
        class_2487 shoulderTag = leftShoulder ? player.method_7356() : player.method_7308();
        if (shoulderTag == null || shoulderTag.method_33133()) return;

        String entityId = shoulderTag.method_10558("id");
        // Tags with other ids are left to their own layers, so each shoulder layer draws only its
        // own companion.
        if (!"mossy_hopper:snow_puff".equals(entityId)) return;

        poseStack.method_22903();

        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // When method_18276 is true the model sits 0.2 units higher, following the lowered player
        // model.
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        poseStack.method_46416(xOffset, yOffset, 0.0F);
        // Scaling comes after the translation, so the shoulder offsets are in unscaled
        // player-model units.
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        boolean isSleeping = shoulderTag.method_10577("IsSleeping");
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        class_4588 vertexConsumer = buffer.getBuffer(model.method_23500(texture));

        // The sleep flag goes to the model as well as choosing the texture, and the player's tick
        // count field_6012 is passed as the animation time.
        model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Popping here undoes this shoulder's offset and scale, so the second call and later
        // layers start from the player's pose.
        poseStack.method_22909();
    }
}

/*
 * Draws a mossy hopper on a player's shoulders from the tag stored for each side, including the
 * same glow pass the ground entity gets. method_4199 skips invisible players and then calls
 * renderOnShoulder for the left side and then the right. Each call checks that the side's tag is
 * present, non-empty and carries the mossy hopper id. It opens a pose-stack entry, translates and
 * scales to the shoulder, and draws the model twice under that one transform. The first pass uses
 * the awake or sleep texture with the world light; the second uses the glow texture with a fixed
 * light.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.IxdaNorModel;

import net.minecraft.class_1657;
import net.minecraft.class_1921;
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

public class IxdaNorShoulderLayer<T extends class_1657> extends class_3887<T, class_591<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/mossy_hopper.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/mossy_hopper_sleep.png");
    /**
     * This is the same glow texture that IxdaNorGlowLayer uses, so hoppers on a shoulder and
     * on the ground glow alike.
     */
    private static final class_2960 TEXTURE_GLOW = class_2960.method_60655("mossy_hopper", "textures/entity/mossy_hopper_glow.png");

    private final IxdaNorModel model;

    public IxdaNorShoulderLayer(class_3883<T, class_591<T>> renderer, class_5599 modelSet) {
        super(renderer);
        this.model = new IxdaNorModel(modelSet.method_32072(IxdaNorModel.LAYER_LOCATION));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // If method_5767 is true, both shoulders are skipped.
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
        // When leftShoulder is true this reads method_7356; when it is false it reads method_7308.
        class_2487 tag = leftShoulder ? player.method_7356() : player.method_7308();

        // Returning before method_22903 means nothing needs closing on this path.
        if (tag == null || tag.method_33133()) return;

        // Check if this is a Mossy Hopper
        String entityId = tag.method_10558("id");
        // Only an exact id match continues; a tag for another creature draws nothing here.
        if (!"mossy_hopper:mossy_hopper".equals(entityId)) {
            return;
        }

        poseStack.method_22903();

        // Position on shoulder (adjusted for player model scale)
        float xOffset = leftShoulder ? 0.4F : -0.4F;
        // Adjust height based on sneaking pose
        float yOffset = player.method_18276() ? -1.075F : -1.275F;

        // This is applied before the 0.85 scale, so the offsets are in unscaled units. Sneaking
        // changes Y from -1.275 to -1.075.
        poseStack.method_46416(xOffset, yOffset, 0.0F);

        // Scale to fit shoulder
        poseStack.method_22905(0.85F, 0.85F, 0.85F);

        // Read IsSleeping from the shoulder entity data
        boolean isSleeping = tag.method_10577("IsSleeping");
        // The glow pass below uses its own texture whatever the state, so only the base pass
        // switches texture while sleeping.
        class_2960 texture = isSleeping ? TEXTURE_SLEEP : TEXTURE;

        // Render the base model
        class_4588 vertexConsumer = buffer.getBuffer(this.model.method_23500(texture));
        // The base pass uses the incoming packedLight, so it is shaded like the player.
        this.model.renderOnShoulder(poseStack, vertexConsumer, packedLight, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Render the glow texture on top
        class_4588 glowConsumer = buffer.getBuffer(class_1921.method_23026(TEXTURE_GLOW));
        // The second pass gets the same pose and model arguments as the base pass, but with the
        // glow render type and a fixed light of 0xF00000 in place of packedLight, matching
        // IxdaNorGlowLayer. Both passes must stay before method_22909 so they share the
        // shoulder transform.
        this.model.renderOnShoulder(poseStack, glowConsumer, 0xF00000, class_4608.field_21444,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.field_6012, isSleeping);

        // Closing the entry undoes the translate and scale before the other shoulder is drawn.
        poseStack.method_22909();
    }
}

/*
 * Adds a second, glowing pass of the mossy hopper model on top of the normal one. The pass uses a
 * separate glow texture and a fixed light value, so world lighting does not darken it.
 * IxdaNorRenderer attaches the layer in its constructor, and the layer reaches the parent's
 * model through method_17165.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.IxdaNorModel;
import com.ixdanor.entity.custom.IxdaNorEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

public class IxdaNorGlowLayer extends class_3887<IxdaNorEntity, IxdaNorModel> {

    private static final class_2960 GLOW_TEXTURE = class_2960.method_60655(
            "mossy_hopper", "textures/entity/mossy_hopper_glow.png");

    public IxdaNorGlowLayer(class_3883<IxdaNorEntity, IxdaNorModel> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource, int packedLight,
                      IxdaNorEntity entity, float limbSwing, float limbSwingAmount,
                      float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Render glow with a fixed light value and no overlay
        class_4588 glowConsumer = bufferSource.getBuffer(class_1921.method_23026(GLOW_TEXTURE));

        // Fixed packed light (0xF00000) so the glow does not depend on the world light
        this.method_17165().method_60879(poseStack, glowConsumer, 0xF00000, class_4608.field_21444);
    }
}

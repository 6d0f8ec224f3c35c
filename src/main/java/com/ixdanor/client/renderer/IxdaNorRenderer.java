/*
 * Draws the mossy hopper entity, using an awake or a sleep texture chosen by isHopperSleeping and
 * halving the model to 0.5 when method_6109 is true. The constructor attaches
 * IxdaNorGlowLayer, so every mossy hopper drawn by this renderer also gets the glow pass.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.IxdaNorModel;
import com.ixdanor.entity.custom.IxdaNorEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class IxdaNorRenderer extends class_927<IxdaNorEntity, IxdaNorModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/mossy_hopper.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/mossy_hopper_sleep.png");

    public IxdaNorRenderer(class_5617.class_5618 context) {
        super(context, new IxdaNorModel(context.method_32167(IxdaNorModel.LAYER_LOCATION)), 0.2F);
        // The layer is added once per renderer instance. It keeps a reference to this renderer so
        // it can reuse the same model.
        this.method_4046(new IxdaNorGlowLayer(this));
    }

    @Override
    public class_2960 method_3931(IxdaNorEntity entity) {
        return entity.isHopperSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(IxdaNorEntity entity, class_4587 poseStack, float partialTickTime) {
        // An entity with method_6109 false keeps a factor of 1.0, so the adult model is drawn at
        // its built size.
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        poseStack.method_22905(scale, scale, scale);
    }
}

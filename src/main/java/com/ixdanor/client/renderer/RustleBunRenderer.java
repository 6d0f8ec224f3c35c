/*
 * Draws the Rustle Bun entity with one model built at construction, choosing the sleep or awake
 * texture each time from isRustleBunSleeping and scaling the pose stack to half size when
 * method_6109 is true.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.RustleBunModel;
import com.ixdanor.entity.custom.RustleBunEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class RustleBunRenderer extends class_927<RustleBunEntity, RustleBunModel> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/rustle_bun.png");

    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/rustle_bun_sleep.png");

    public RustleBunRenderer(class_5617.class_5618 context) {
        // One RustleBunModel is built here from the part under RustleBunModel.LAYER_LOCATION and
        // reused for every Rustle Bun this renderer draws; 0.2F goes to the superclass unchanged.
        super(context, new RustleBunModel(context.method_32167(RustleBunModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public class_2960 method_3931(RustleBunEntity entity) {
        // Change texture based on sleeping state
        return entity.isRustleBunSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(RustleBunEntity entity, class_4587 poseStack, float partialTickTime) {
        // Smaller scale for babies (0.5 for children, 1.0 for adults)
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        // Uniform scaling keeps the shape: with method_6109 true, every dimension is 0.5 of the
        // adult size.
        poseStack.method_22905(scale, scale, scale);
    }
}

/*
 * Renders the Snow Puff entity with SnowPuffModel and a 0.2 shadow radius, switching to a separate
 * sleep texture while the entity reports sleeping and drawing it at half size when method_6109 is
 * true.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SnowPuffModel;
import com.ixdanor.entity.custom.SnowPuffEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class SnowPuffRenderer extends class_927<SnowPuffEntity, SnowPuffModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper","textures/entity/snow_puff.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper","textures/entity/snow_puff_sleep.png");

    public SnowPuffRenderer(class_5617.class_5618 context) {
        super(context, new SnowPuffModel(context.method_32167(SnowPuffModel.LAYER_LOCATION)), 0.2f);
    }

    @Override
    public class_2960 method_3931(SnowPuffEntity entity) {
        return entity.isSnowPuffSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(SnowPuffEntity entity, class_4587 poseStack, float partialTickTime) {
        // The uniform scale also shrinks the model vertically, so a half-size puff still rests on
        // the ground rather than floating.
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        poseStack.method_22905(scale, scale, scale);
    }
}

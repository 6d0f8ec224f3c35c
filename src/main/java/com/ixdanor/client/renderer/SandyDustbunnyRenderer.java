/*
 * Draws the Sandy Dustbunny entity with one model built at construction, choosing the sleep or
 * awake texture each time from isDustbunnySleeping and scaling the pose stack to half size when
 * method_6109 is true.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SandyDustbunnyModel;
import com.ixdanor.entity.custom.SandyDustbunnyEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class SandyDustbunnyRenderer extends class_927<SandyDustbunnyEntity, SandyDustbunnyModel> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/sandy_dustbunny.png");

    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/sandy_dustbunny_sleep.png");

    public SandyDustbunnyRenderer(class_5617.class_5618 context) {
        // One SandyDustbunnyModel is built here from the part under
        // SandyDustbunnyModel.LAYER_LOCATION and reused for every Sandy Dustbunny this renderer
        // draws; 0.2F goes to the superclass unchanged.
        super(context, new SandyDustbunnyModel(context.method_32167(SandyDustbunnyModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public class_2960 method_3931(SandyDustbunnyEntity entity) {
        // Change texture based on sleeping state
        return entity.isDustbunnySleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(SandyDustbunnyEntity entity, class_4587 poseStack, float partialTickTime) {
        // Smaller scale for babies (50% size)
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        // All three axes use the same factor, so a child keeps the adult's proportions at exactly
        // half the size.
        poseStack.method_22905(scale, scale, scale);
    }
}

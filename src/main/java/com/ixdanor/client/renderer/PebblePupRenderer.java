/*
 * Draws the pebble pup entity, using an awake or a sleep texture chosen by isPebblePupSleeping.
 * The model is halved to 0.5 when method_6109 is true and kept at 1.0 otherwise.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.PebblePupModel;
import com.ixdanor.entity.custom.PebblePupEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class PebblePupRenderer extends class_927<PebblePupEntity, PebblePupModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/pebble_pup.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/pebble_pup_sleep.png");

    public PebblePupRenderer(class_5617.class_5618 context) {
        super(context, new PebblePupModel(context.method_32167(PebblePupModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public class_2960 method_3931(PebblePupEntity entity) {
        return entity.isPebblePupSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(PebblePupEntity entity, class_4587 poseStack, float partialTickTime) {
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        // The same factor goes on all three axes. These values are separate from the 0.85 that
        // PebblePupShoulderLayer uses.
        poseStack.method_22905(scale, scale, scale);
    }
}

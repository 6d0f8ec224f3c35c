/*
 * Draws the bog buddy entity, using an awake or a sleep texture chosen by isBogBuddySleeping. A
 * uniform scale is applied before the model is drawn: an entity with method_6109 true is halved to
 * 0.5, and any other entity keeps its full size of 1.0.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.BogBuddyModel;
import com.ixdanor.entity.custom.BogBuddyEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class BogBuddyRenderer extends class_927<BogBuddyEntity, BogBuddyModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/bog_buddy.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/bog_buddy_sleep.png");

    public BogBuddyRenderer(class_5617.class_5618 context) {
        super(context, new BogBuddyModel(context.method_32167(BogBuddyModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public class_2960 method_3931(BogBuddyEntity entity) {
        return entity.isBogBuddySleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(BogBuddyEntity entity, class_4587 poseStack, float partialTickTime) {
        // These factors are separate from the fixed 0.85 used by BogBuddyShoulderLayer, so
        // changing one does not affect the other.
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        poseStack.method_22905(scale, scale, scale);
    }
}

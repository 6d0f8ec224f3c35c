// Stand-in for Minecraft 1.21.1's LivingEntityRenderer (intermediary class_922), written from the mod's callers:
// turns to the body yaw, flips and scales, poses the model, draws it in its render layer, then its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    public final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) { return features.add(feature); }

    @Override
    public M getModel() { return field_4737; }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, entity.prevHeadYaw, entity.field_6241);
        float pitch = class_3532.method_16439(tickDelta, entity.prevPitch, entity.method_36455());
        float age = entity.field_6012 + tickDelta;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, matrices, tickDelta);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        // Limb swing and its amount are always zero, and the game's entity scaling and its
        // sleeping and death turns are left out.
        field_4737.method_2819(entity, 0.0F, 0.0F, age, headYaw - bodyYaw, pitch);
        boolean visible = !entity.method_5767();
        class_1657 viewer = class_310.method_1551() == null ? null : class_310.method_1551().field_1724;
        boolean translucent = !visible && viewer != null && !entity.method_5756(viewer);
        class_1921 layer = method_24302(entity, visible, translucent, entity.method_36361());
        if (layer != null) {
            // The overlay is always the default one, so the game's red hurt tint never shows here.
            field_4737.method_2828(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444, translucent ? 0x26FFFFFF : -1);
        }
        if (!entity.method_7325()) {
            for (class_3887<T, M> feature : features) {
                feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, age, headYaw - bodyYaw, pitch);
            }
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {
    }

    /**
     * The glowing flag is ignored: an invisible glowing entity gets null here, where the game
     * gives an outline layer.
     */
    protected class_1921 method_24302(T entity, boolean visible, boolean translucent, boolean glowing) {
        class_2960 texture = method_3931(entity);
        if (translucent) return class_1921.method_29379(texture);
        return visible ? field_4737.method_23500(texture) : null;
    }
}

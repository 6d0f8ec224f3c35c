// Stand-in for Minecraft 1.21.1's EntityRenderer (intermediary class_897), written from the mod's callers.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float shadowRadius;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);

    // The game draws the name tag here; the stand-in draws nothing of its own.
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}

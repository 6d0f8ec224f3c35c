// Stand-in for Minecraft 1.21.1's PlayerEntityModel (intermediary class_591), written from the mod's callers:
// head, body, arms and legs, the head turned by the head yaw and pitch.
package net.minecraft;

public class class_591<T extends class_1309> extends class_583<T> {
    private final class_630 root;
    private final class_630 head;

    public class_591(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
    }

    /**
     * Builds only six boxes with no UV offsets and no hat, jacket, sleeve or pants layers, unlike
     * the game's player model.
     */
    public static class_5607 modelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, new class_5605(0)), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32098(-4, 0, -2, 8, 12, 4, new class_5605(0)), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32098(-3, -2, -2, 4, 12, 4, new class_5605(0)), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1, -2, -2, 4, 12, 4, new class_5605(0)), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0)), class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0)), class_5603.method_32090(1.9F, 12, 0));
        return class_5607.method_32110(data, 64, 64);
    }

    public class_630 method_2838() { return head; }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head turns here, while the game's model also swings the arms and legs by
        // limbAngle and limbDistance.
        head.field_3675 = headYaw * ((float) Math.PI / 180F);
        head.field_3654 = headPitch * ((float) Math.PI / 180F);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}

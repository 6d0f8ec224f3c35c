// Stand-in for Minecraft 1.21.1's PlayerEntityRenderer (intermediary class_1007), written from the mod's callers:
// draws the player model and its features, then the items in its hands.
package net.minecraft;

import standin.Client;

public class class_1007 extends class_922<class_1657, class_591<class_1657>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(class_591.modelData().createModel()), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1657 player) { return TEXTURE; }

    @Override
    protected void method_4042(class_1657 player, class_4587 matrices, float tickDelta) {
        matrices.method_22905(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public void method_4054(class_1657 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        super.method_4054(player, yaw, tickDelta, matrices, vertexConsumers, light);
        Client.drawItem(player.method_6047(), player, false);
        Client.drawItem(player.method_6079(), player, false);
    }
}

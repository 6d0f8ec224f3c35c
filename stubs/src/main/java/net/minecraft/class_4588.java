// Stand-in for Minecraft 1.21.1's VertexConsumer (intermediary class_4588), written from the mod's callers.
// Instead of taking vertices it takes each drawn model part with its pose (the recorder in standin.Client keeps them).
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    void drawPart(class_630 part, Matrix4f pose, int light, int overlay, int color);
}

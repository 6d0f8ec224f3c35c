// Stand-in for Minecraft 1.21.1's ModelPart (intermediary class_630), written from the mod's callers:
// a named part with cuboids, children, pivot, rotation and visibility. Rendering walks the tree the way the game
// does (pivot translate, Z-Y-X rotation) and hands each visible part with cuboids to the vertex consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_630 {
    public final String name;
    public final List<float[]> cuboids;
    private final Map<String, class_630> children;
    private final class_5603 defaultTransform;
    public float pivotX, field_3656, pivotZ;
    public float field_3654, field_3675, field_3674;
    public boolean field_3665 = true;

    public class_630(String name, List<float[]> cuboids, Map<String, class_630> children, class_5603 transform) {
        this.name = name;
        this.cuboids = cuboids;
        this.children = children;
        this.defaultTransform = transform;
        method_41923();
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    public void method_41923() {
        pivotX = defaultTransform.pivotX; field_3656 = defaultTransform.pivotY; pivotZ = defaultTransform.pivotZ;
        field_3654 = defaultTransform.pitch; field_3675 = defaultTransform.yaw; field_3674 = defaultTransform.roll;
    }

    /**
     * This stub has no part scale, while the game's version also scales the matrix when a part's
     * scale factors differ from one.
     */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, field_3656 / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665 || cuboids.isEmpty() && children.isEmpty()) return;
        matrices.method_22903();
        method_22703(matrices);
        // Hands the part and a copy of the pose to the consumer instead of emitting cuboid
        // vertices as the game does. The game also skips this step for a part marked hidden, which
        // this stub has no flag for.
        if (!cuboids.isEmpty()) vertices.drawPart(this, new Matrix4f(matrices.peek()), light, overlay, color);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }
}

// Stand-in for Minecraft 1.21.1's ModelPartData (intermediary class_5610), written from the mod's callers:
// a named tree of cuboid lists and transforms that createPart turns into model parts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<float[]> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<float[]> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
        children.put(name, child);
        return child;
    }

    public class_630 createPart(String name) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((n, child) -> parts.put(n, child.createPart(n)));
        return new class_630(name, cuboids, parts, transform);
    }
}

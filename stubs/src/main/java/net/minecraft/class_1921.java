// Stand-in for Minecraft 1.21.1's RenderLayer (intermediary class_1921), written from the mod's callers:
// a layer is its name and texture.
package net.minecraft;

public class class_1921 {
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }
    public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }
    public static class_1921 method_29379(class_2960 texture) { return new class_1921("item_entity_translucent_cull", texture); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}

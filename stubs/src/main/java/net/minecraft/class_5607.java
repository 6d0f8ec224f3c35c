// Stand-in for Minecraft 1.21.1's TexturedModelData (intermediary class_5607), written from the mod's callers.
package net.minecraft;

public class class_5607 {
    private final class_5609 data;
    public final int textureWidth, textureHeight;

    private class_5607(class_5609 data, int textureWidth, int textureHeight) {
        this.data = data;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data, textureWidth, textureHeight);
    }

    /**
     * The texture size goes unused here, unlike the game, which passes it on to lay out the UVs.
     */
    public class_630 createModel() { return data.method_32111().createPart("root"); }
}

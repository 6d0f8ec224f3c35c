// Stand-in for Minecraft 1.21.1's RenderSystem, written from the mod's callers: no OpenGL here, so blending is a no-op.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}

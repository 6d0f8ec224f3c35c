// Stand-in for Minecraft 1.21.1's DustParticleEffect (intermediary class_2390), written from the mod's callers.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    public static final class_2396<class_2390> TYPE = new class_2396<>("dust");
    public final Vector3f color;
    public final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public class_2396<class_2390> method_10295() { return TYPE; }

    @Override
    public String toString() { return method_10295().toString(); }
}

// Stand-in for Minecraft 1.21.1's ParticleEffect (intermediary class_2394), written from the mod's callers.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}

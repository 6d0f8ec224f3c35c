// Stand-in for Minecraft 1.21.1's ParticleType (intermediary class_2396), written from the mod's callers.
package net.minecraft;

public class class_2396<T extends class_2394> {
    public final class_2960 id;

    public class_2396(String id) { this.id = class_2960.method_60656(id); }

    @Override
    public String toString() { return id.toString(); }
}

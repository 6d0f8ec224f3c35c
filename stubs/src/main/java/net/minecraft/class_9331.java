// Stand-in for Minecraft 1.21.1's ComponentType (intermediary class_9331), written from the mod's callers.
package net.minecraft;

public class class_9331<T> {
    public final class_2960 id;

    public class_9331(String id) { this.id = class_2960.method_60656(id); }

    @Override
    public String toString() { return id.toString(); }
}

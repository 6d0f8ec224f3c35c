// Stand-in for Minecraft 1.21.1's TrackedData (intermediary class_2940), written from the mod's callers.
package net.minecraft;

public final class class_2940<T> {
    public final int id;
    public final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public String toString() { return "TrackedData[" + id + ", " + handler.valueType().getSimpleName() + "]"; }
}

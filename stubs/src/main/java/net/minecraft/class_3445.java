// Stand-in for Minecraft 1.21.1's Stat (intermediary class_3445), written from the mod's callers.
package net.minecraft;

public class class_3445<T> {
    public final class_3448<T> type;
    public final T value;
    public int count;

    public class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() { return type.id + ":" + value; }
}

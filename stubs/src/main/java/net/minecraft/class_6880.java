// Stand-in for Minecraft 1.21.1's RegistryEntry (intermediary class_6880), written from the mod's callers.
package net.minecraft;

public class class_6880<T> {
    public final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T comp_349() { return value; }
    public boolean method_40220(class_6862<T> tag) { return tag.contains(key); }
    public boolean method_40225(class_5321<T> other) { return key.equals(other); }

    @Override
    public String toString() { return "Reference{" + key + "}"; }
}

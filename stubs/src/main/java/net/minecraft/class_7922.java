// Stand-in for Minecraft 1.21.1's DefaultedRegistry (intermediary class_7922), written from the mod's callers.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    public final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        super(key);
        this.defaultId = class_2960.method_60656(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id == null ? defaultId : id;
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value == null ? byId.get(defaultId) : value;
    }
}

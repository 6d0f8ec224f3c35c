// Stand-in for Minecraft 1.21.1's PersistentState (intermediary class_18), written from the mod's callers.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    /**
     * A public field here; the game keeps the dirty flag private behind isDirty and setDirty.
     */
    public boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() { dirty = true; }

    public static class class_8645<T extends class_18> {
        public final Supplier<T> constructor;
        public final BiFunction<class_2487, class_7225.class_7874, T> deserializer;
        public final Object dataFixType;

        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixType) {
            this.constructor = constructor;
            this.deserializer = deserializer;
            this.dataFixType = dataFixType;
        }
    }
}

// Stand-in for Minecraft 1.21.1's PersistentStateManager (intermediary class_26), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    public final Map<String, class_18> loaded = new HashMap<>();
    // What a save wrote, standing in for the data files on disk.
    public final Map<String, class_2487> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        class_18 state = loaded.get(name);
        if (state == null) {
            class_2487 nbt = saved.get(name);
            state = nbt == null ? type.constructor.get() : type.deserializer.apply(nbt.method_10553(), class_7225.class_7874.EMPTY);
            loaded.put(name, state);
        }
        return (T) state;
    }

    public void save() {
        loaded.forEach((name, state) -> {
            saved.put(name, state.method_75(new class_2487(), class_7225.class_7874.EMPTY));
            state.dirty = false;
        });
    }

    // Saves, then forgets the loaded states so the next access reads them back (as after a restart).
    public void reload() {
        save();
        loaded.clear();
    }
}

// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248), written from the mod's callers.
// solid: has a full-cube collision shape; opaque: an opaque full cube; replaceable: placing over it replaces it.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2248 implements class_1935 {
    public final Set<class_6862<class_2248>> tags = new HashSet<>();
    public final boolean solid, opaque, replaceable;
    public class_3610 fluid = class_3612.field_15906.defaultState;
    public boolean hasBlockEntity;
    public class_1792 item;
    protected final Map<class_2769<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private class_2680 defaultState;

    public class_2248(boolean solid, boolean opaque, boolean replaceable) {
        this.solid = solid;
        this.opaque = opaque;
        this.replaceable = replaceable;
    }

    public class_2680 method_9564() {
        if (defaultState == null) defaultState = new class_2680(this, defaults);
        return defaultState;
    }

    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return hasBlockEntity ? new class_2586(pos) : null;
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}

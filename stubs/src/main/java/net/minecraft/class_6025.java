// Stand-in for Minecraft 1.21.1's Tameable (intermediary class_6025), written from the mod's callers.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    UUID method_6139();

    class_1924 method_48926();

    default class_1309 method_35057() {
        UUID owner = method_6139();
        if (owner == null) return null;
        for (class_1657 p : method_48926().method_18456()) if (p.method_5667().equals(owner)) return p;
        return null;
    }
}

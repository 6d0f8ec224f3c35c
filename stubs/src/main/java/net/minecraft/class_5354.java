// Stand-in for Minecraft 1.21.1's Angerable (intermediary class_5354), written from the mod's callers.
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
    UUID method_29508();

    void method_29513(UUID angryAt);

    void method_29514(int angerTime);

    class_1309 method_5968();

    void method_5980(class_1309 target);
}

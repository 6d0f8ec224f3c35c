// Stand-in for Minecraft 1.21.1's RegistryWrapper (intermediary class_7225), written from the mod's callers.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 EMPTY = new class_7874() {};
    }
}

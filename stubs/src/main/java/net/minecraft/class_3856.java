// Stand-in for Minecraft 1.21.1's FlyingItemEntity (intermediary class_3856), written from the mod's callers.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}

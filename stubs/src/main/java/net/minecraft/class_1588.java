// Stand-in for Minecraft 1.21.1's HostileEntity (intermediary class_1588), written from the mod's callers.
package net.minecraft;

// Concrete here so a plain monster (zombie and the like) can be spawned; its target is MobEntity's.
public class class_1588 extends class_1314 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }
}

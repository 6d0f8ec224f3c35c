// Stand-in for Minecraft 1.21.1's FishEntity (intermediary class_1422), written from the mod's callers.
package net.minecraft;

// Concrete here so a plain fish (cod and the like) can be spawned.
public class class_1422 extends class_1314 {
    public class_1422(class_1299<? extends class_1422> type, class_1937 world) {
        super(type, world);
    }
}

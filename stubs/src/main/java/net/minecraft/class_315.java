// Stand-in for Minecraft 1.21.1's GameOptions (intermediary class_315), written from the mod's callers.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}

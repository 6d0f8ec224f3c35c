// Stand-in for Minecraft 1.21.1's PlayerAbilities (intermediary class_1656), written from the mod's callers.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean allowModifyWorld = true;
}

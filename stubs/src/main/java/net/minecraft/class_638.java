// Stand-in for Minecraft 1.21.1's ClientWorld (intermediary class_638), written from the mod's callers.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() { super(field_25179, true); }
}

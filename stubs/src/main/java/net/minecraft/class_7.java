// Stand-in for Minecraft 1.21.1's PathNodeType (intermediary class_7), written from the mod's callers.
package net.minecraft;

public enum class_7 {
    field_18, field_4
}

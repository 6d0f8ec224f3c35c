// Stand-in for Minecraft 1.21.1's UseAction (intermediary class_1839), written from the mod's callers.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8950, field_8946, field_39058
}

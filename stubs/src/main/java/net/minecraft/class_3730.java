// Stand-in for Minecraft 1.21.1's SpawnReason (intermediary class_3730), written from the mod's callers.
package net.minecraft;

public enum class_3730 {
    field_16459, field_16461, field_16462, field_16465, field_16473
}

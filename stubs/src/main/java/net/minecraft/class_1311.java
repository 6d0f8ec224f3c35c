// Stand-in for Minecraft 1.21.1's SpawnGroup (intermediary class_1311), written from the mod's callers.
package net.minecraft;

public enum class_1311 {
    field_6294, field_6303, field_24460, field_17715
}

// Stand-in for Minecraft 1.21.1's TrackedDataHandler (intermediary class_2941), written from the mod's callers.
package net.minecraft;

public record class_2941<T>(Class<T> valueType) {
}

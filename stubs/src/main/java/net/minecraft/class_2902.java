// Stand-in for Minecraft 1.21.1's Heightmap (intermediary class_2902), written from the mod's callers.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}

// Stand-in for Minecraft 1.21.1's EntityModelLayer (intermediary class_5601), written from the mod's callers.
package net.minecraft;

public record class_5601(class_2960 id, String name) {
}

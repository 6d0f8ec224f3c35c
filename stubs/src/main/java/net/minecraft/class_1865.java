// Stand-in for Minecraft 1.21.1's RecipeSerializer (intermediary class_1865), written from the mod's callers.
package net.minecraft;

public interface class_1865<T> {
}

// Stand-in for Minecraft 1.21.1's CraftingRecipeCategory (intermediary class_7710), written from the mod's callers.
package net.minecraft;

public enum class_7710 {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}

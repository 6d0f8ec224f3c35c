// Stand-in for Minecraft 1.21.1's FeatureRendererContext (intermediary class_3883), written from the mod's callers.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M getModel();

    class_2960 method_3931(T entity);
}

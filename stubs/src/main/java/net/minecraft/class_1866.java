// Stand-in for Minecraft 1.21.1's SpecialRecipeSerializer (intermediary class_1866), written from the mod's callers.
package net.minecraft;

public class class_1866<T extends class_1852> implements class_1865<T> {
    private final class_7709<T> factory;

    public class_1866(class_7709<T> factory) {
        this.factory = factory;
    }

    public T create(class_7710 category) {
        return factory.create(category);
    }

    @FunctionalInterface
    public interface class_7709<T extends class_1852> {
        T create(class_7710 category);
    }
}

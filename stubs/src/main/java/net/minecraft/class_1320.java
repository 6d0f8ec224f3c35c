// Stand-in for Minecraft 1.21.1's EntityAttribute (intermediary class_1320), written from the mod's callers.
package net.minecraft;

public class class_1320 {
    public final String translationKey;
    public final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }
}

// Stand-in for Minecraft 1.21.1's TooltipType (intermediary class_1836), written from the mod's callers.
package net.minecraft;

@FunctionalInterface
public interface class_1836 {
    class_1836 BASIC = () -> false;
    class_1836 ADVANCED = () -> true;

    boolean method_8035();
}

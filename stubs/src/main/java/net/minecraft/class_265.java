// Stand-in for Minecraft 1.21.1's VoxelShape (intermediary class_265), written from the mod's callers.
package net.minecraft;

public class class_265 {
    public static final class_265 EMPTY = new class_265(true);
    public static final class_265 FULL_CUBE = new class_265(false);
    private final boolean empty;

    public class_265(boolean empty) { this.empty = empty; }

    public boolean method_1110() { return empty; }
}

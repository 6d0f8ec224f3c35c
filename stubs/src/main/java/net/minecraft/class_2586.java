// Stand-in for Minecraft 1.21.1's BlockEntity (intermediary class_2586), written from the mod's callers.
package net.minecraft;

public class class_2586 {
    public final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }
}

// Stand-in for Minecraft 1.21.1's JukeboxBlockEntity (intermediary class_2619), written from the mod's callers.
package net.minecraft;

public class class_2619 extends class_2586 {
    private final class_9794 manager = new class_9794();

    public class_2619(class_2338 pos) {
        super(pos);
    }

    public class_9794 method_60784() {
        return manager;
    }
}

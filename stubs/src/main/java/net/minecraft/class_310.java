// Stand-in for Minecraft 1.21.1's MinecraftClient (intermediary class_310), written from the mod's callers.
// standin.Client creates the one instance with its world and player.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_636 field_1761 = new class_636(this);
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public boolean paused;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public boolean method_1493() { return paused; }

    public class_1041 method_22683() { return window; }
}

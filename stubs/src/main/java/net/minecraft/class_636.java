// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (intermediary class_636), written from the mod's
// callers; the game mode is the client player's creative flag.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    public boolean method_2908() {
        return client.field_1724 != null && !client.field_1724.method_7337() && !client.field_1724.method_7325();
    }
}

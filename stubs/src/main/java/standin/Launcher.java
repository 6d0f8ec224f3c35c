// Host side of the stand-in: starts the game the way Fabric Loader does. It reads every fabric.mod.json on the class
// path, calls the mods' entrypoints, creates the server with its overworld and one player, and runs ticks.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public record Game(MinecraftServer server, class_3222 player) {
    }

    private static Game game;

    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        Game g = boot();
        for (int i = 0; i < ticks; i++) {
            g.server().tick();
            Client.tick();
        }
        Client.frame();
        System.out.println("Registered sound events: " + count(class_7923.field_41172));
        System.out.println("Registered entity types: " + count(class_7923.field_41177));
        System.out.println("Registered items: " + count(class_7923.field_41178));
        System.out.println("Registered recipe serializers: " + count(class_7923.field_41189));
        System.out.println("Registered item groups: " + count(class_7923.field_44687));
        System.out.println("Ran " + g.server().ticks + " server ticks");
        System.out.println("Client: " + Client.renderers.size() + " entity renderers, rendered one frame with "
                + Client.draws.size() + " model parts, " + Client.hud.fills.size() + " HUD rectangles, " + Client.hud.texts.size() + " HUD texts");
    }

    // Loads the mods and starts the server once per JVM; tests call this before setting up their world.
    public static synchronized Game boot() {
        if (game != null) return game;
        try {
            runEntrypoints();
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = server.method_30002();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) overworld.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
        }
        class_3222 player = new class_3222(server, overworld);
        player.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.method_24830(true);
        overworld.method_8649(player);
        game = new Game(server, player);
        Client.start();
        return game;
    }

    // The server's player list now holds the respawned player.
    static synchronized void respawned(class_3222 player) {
        game = new Game(game.server(), player);
    }

    private static void runEntrypoints() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        // Each mod runs its main and then its client entrypoints before the next file is read,
        // whereas Fabric Loader runs every mod's main entrypoints before any client one.
        while (mods.hasMoreElements()) {
            JsonObject entrypoints;
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                if (!mod.has("entrypoints")) continue;
                entrypoints = mod.getAsJsonObject("entrypoints");
            }
            for (String name : names(entrypoints, "main")) {
                ((ModInitializer) Class.forName(name, true, loader).getDeclaredConstructor().newInstance()).onInitialize();
            }
            for (String name : names(entrypoints, "client")) {
                Object client;
                try {
                    client = Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                ((ClientModInitializer) client).onInitializeClient();
            }
        }
    }

    private static Iterable<String> names(JsonObject entrypoints, String side) {
        java.util.List<String> names = new java.util.ArrayList<>();
        if (entrypoints.has(side)) {
            for (JsonElement e : entrypoints.getAsJsonArray(side)) {
                // Object entries use only their value: the adapter key and Fabric Loader's
                // Class::member form are ignored, so each name must be a class with a no-argument
                // constructor.
                names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return names;
    }

    private static String count(class_2378<?> registry) {
        Map<String, Integer> perNamespace = new TreeMap<>();
        for (class_2960 id : registry.byId.keySet()) perNamespace.merge(id.getNamespace(), 1, Integer::sum);
        return registry.byId.size() + " " + perNamespace;
    }
}

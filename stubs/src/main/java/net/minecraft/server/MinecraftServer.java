// Stand-in for Minecraft 1.21.1's MinecraftServer, written from the mod's callers.
// Holds the overworld and the nether; tick() ticks each world's entities, then fires END_WORLD_TICK for it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MinecraftServer {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_2989 advancementLoader = new class_2989();
    public int ticks;

    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180));
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public List<class_3222> getPlayers() {
        List<class_3222> players = new ArrayList<>();
        for (class_3218 world : worlds.values()) players.addAll(world.method_18456());
        return players;
    }

    /**
     * Fires only END_WORLD_TICK; the START_WORLD_TICK and server-wide tick events that Fabric API
     * also fires in the game never run here.
     */
    public void tick() {
        for (class_3218 world : worlds.values()) {
            world.tickEntities();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ticks++;
    }
}

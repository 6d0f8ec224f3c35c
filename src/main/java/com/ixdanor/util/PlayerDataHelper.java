/*
 * Keeps a per-player tag, keyed by UUID, in one saved-data object that is always looked up on the
 * server's overworld, so every dimension shares the same store. The read-only getter never adds
 * entries, while the writable getter creates one and calls storage.method_80() first; load and
 * method_75 convert the map to and from a single "Players" tag.
 */
package com.ixdanor.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class PlayerDataHelper {
    private static final String DATA_NAME = "mossy_hopper_player_data";
    /**
     * The same instance is returned for every player without data, so callers must not modify it
     * or later lookups would see the change.
     */
    private static final class_2487 EMPTY_READ_ONLY = new class_2487();

    /**
     * Use on client-side (read-only) or when just checking existence.
     */
    public static class_2487 getPersistentDataReadOnly(class_1657 player) {
        if (player.method_37908() instanceof class_3218 serverLevel) {
            MinecraftServer server = serverLevel.method_8503();
            // The overworld is used instead of the player's own level, so a player's data is the
            // same in every dimension.
            class_3218 overworld = server.method_30002();

            PlayerDataStorage storage = PlayerDataStorage.get(overworld);


            // getIfPresent leaves the map unchanged, so a check for an unknown player adds no
            // empty entry that would later be saved.
            class_2487 existing = storage.getIfPresent(player.method_5667());
            return existing != null ? existing : EMPTY_READ_ONLY;
        }

        return EMPTY_READ_ONLY;
    }

    /**
     * Use on server-side when you intend to read/write data.
     */
    public static class_2487 getPersistentData(class_1657 player) {
        if (player.method_37908() instanceof class_3218 serverLevel) {
            MinecraftServer server = serverLevel.method_8503();
            class_3218 overworld = server.method_30002();

            PlayerDataStorage storage = PlayerDataStorage.get(overworld);

            // Runs on every writable access, before the tag is handed out, because the caller may
            // change it after this returns.
            storage.method_80();

            return storage.getOrCreate(player.method_5667());
        }

        // em lado cliente, retorna um compound novo/vazio (para que código cliente que tente modificar não exploda)
        return new class_2487();
    }

    public static class PlayerDataStorage extends class_18 {
        private final Map<UUID, class_2487> playerTags = new HashMap<>();
        private static final class_18.class_8645<PlayerDataStorage> FACTORY =
                new class_18.class_8645<>(PlayerDataStorage::new, PlayerDataStorage::load, null);

        public class_2487 getIfPresent(UUID uuid) {
            return playerTags.get(uuid);
        }

        public class_2487 getOrCreate(UUID uuid) {
            // Returns the stored instance itself, so the caller's edits go straight into the map
            // that method_75 writes out.
            return playerTags.computeIfAbsent(uuid, k -> new class_2487());
        }

        public static PlayerDataStorage get(class_3218 overworld) {
            return overworld.method_17983().method_17924(FACTORY, DATA_NAME);
        }

        public static PlayerDataStorage load(class_2487 tag, class_7225.class_7874 registries) {
            PlayerDataStorage storage = new PlayerDataStorage();
            class_2487 players = tag.method_10562("Players");
            for (String key : players.method_10541()) {
                try {
                    // UUID.fromString throws IllegalArgumentException for a malformed key, so such
                    // an entry is skipped and the others still load.
                    storage.playerTags.put(UUID.fromString(key), players.method_10562(key).method_10553());
                } catch (IllegalArgumentException ignored) {}
            }
            return storage;
        }

        public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
            class_2487 players = new class_2487();
            for (Map.Entry<UUID, class_2487> entry : playerTags.entrySet()) {
                players.method_10566(entry.getKey().toString(), entry.getValue().method_10553());
            }
            // Replaces any existing "Players" entry in the tag with the full current map.
            tag.method_10566("Players", players);
            return tag;
        }
    }
}

/*
 * The config file: written with the defaults on first start, read back clamped and rewritten, and
 * an unreadable file leaves the defaults in use and the file as the user wrote it.
 */
package com.ixdanor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test points the loader's config directory at the JUnit temporary directory, so
 * ModConfig.load reads and writes its file there instead of in the real config location.
 */
class ModConfigTest {
    @TempDir
    Path dir;
    /**
     * Holds the directory that was in use before useConfigDir swapped it, so restore can put it
     * back after the test.
     */
    private Path previous;

    /**
     * Must run before ModConfig.load in a test: it swaps the directory and returns the file path
     * load is then expected to create or read inside it.
     */
    private Path useConfigDir() {
        previous = FabricLoader.getInstance().configDir;
        FabricLoader.getInstance().configDir = dir;
        return dir.resolve("whistle_and_wander.json");
    }

    /**
     * Runs after every test: putting the old directory back and loading again leaves the shared
     * config from ModConfig.get holding values from the real location, not values left by the
     * test's file.
     */
    @AfterEach
    void restore() {
        FabricLoader.getInstance().configDir = previous;
        ModConfig.load();
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        Path file = useConfigDir();
        ModConfig.load();
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(64, json.get("whistleRange").getAsInt());
        assertEquals(2400, json.get("snowPuffExtinguishCooldownTicks").getAsInt());
    }

    @Test
    void editedFileIsClampedAndWrittenBack() throws Exception {
        Path file = useConfigDir();
        // Three out-of-range edits: whistleRange 500 comes back as 128, the NaN chance comes back
        // as 0.28F, and a calm radius of 1 is raised to 2; the rewritten file then also shows 128.
        Files.writeString(file, "{\"whistleRange\": 500, \"rustleBunLeavesBonusChance\": NaN, \"petalletBeeCalmRadius\": 1}");
        ModConfig.load();
        assertEquals(128, ModConfig.get().whistleRange);
        assertEquals(0.28F, ModConfig.get().rustleBunLeavesBonusChance);
        assertEquals(2, ModConfig.get().petalletBeeCalmRadius);
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(128, json.get("whistleRange").getAsInt());
    }

    @Test
    void unreadableFileKeepsDefaultsAndIsLeftAlone() throws Exception {
        Path file = useConfigDir();
        // There is no comma between the two members, so this text does not parse; load keeps
        // whistleRange at 64, and the exact text is still on disk afterwards.
        Files.writeString(file, "{ \"whistleRange\": 100 \"echoConchSonarRadius\": 40 }");
        ModConfig.load();
        assertEquals(64, ModConfig.get().whistleRange);
        assertEquals("{ \"whistleRange\": 100 \"echoConchSonarRadius\": 40 }", Files.readString(file));
    }
}

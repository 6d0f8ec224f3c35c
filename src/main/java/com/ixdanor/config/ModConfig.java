/*
 * Holds cooldowns, radii, a chance value, per-creature perk switches and HUD offsets as public
 * fields that Gson maps to and from a pretty-printed JSON file in the Fabric config directory. get
 * loads lazily on first use. load parses the file or falls back to field defaults, clamps every
 * value through sanitize, publishes the result as the shared instance and writes it back, so a
 * readable file on disk ends up in corrected form; a file that cannot be read is left as it is.
 * Callers read fields straight off the returned instance; a later load replaces that instance
 * rather than changing it.
 */
package com.ixdanor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixdanor.IxdaNor;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "whistle_and_wander.json";
    /**
     * volatile, so a thread that sees a non-null reference in get also sees the fully sanitized
     * object that load assigned.
     */
    private static volatile ModConfig instance;

    public int snowPuffExtinguishCooldownTicks = 2400;
    public int bogBuddyAntidoteCooldownTicks = 1800;
    public int amethystTinkShieldCooldownTicks = 800;
    public int dustbunnyCactusPokeCooldownTicks = 70;
    public int splashletOceanEchoCooldownTicks = 300;
    public int splashletOceanEchoRadius = 18;
    public int echoConchSonarRadius = 32;
    public int petalletBeeCalmRadius = 14;
    public int whistleRange = 64;
    public float rustleBunLeavesBonusChance = 0.28F;
    public boolean enableIxdaNorPerks = true;
    public boolean enableSandyDustbunnyPerks = true;
    public boolean enableSnowPuffPerks = true;
    public boolean enablePebblePupPerks = true;
    public boolean enableBogBuddyPerks = true;
    public boolean enablePetalletPerks = true;
    public boolean enableSplashletPerks = true;
    public boolean enableRustleBunPerks = true;
    public boolean enableAmethystTinkPerks = true;
    public boolean enableShoulderCooldownHud = true;
    public int shoulderHudOffsetX = 0;
    public int shoulderHudOffsetY = 0;

    /**
     * The null check is not synchronized, so two threads on the first call may both enter load;
     * load is synchronized, so they run one after the other and the second simply reads and
     * rewrites the file again.
     */
    public static ModConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static synchronized void load() {
        Path configPath = getConfigDir().resolve(FILE_NAME);
        ModConfig loaded = new ModConfig();
        boolean readFailed = false;
        // With no file, the defaults are kept and the save below creates the file.
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                // Gson builds the object through the implicit no-arg constructor, so keys absent
                // from the JSON keep their initializer defaults; an empty file parses to null and
                // is ignored by the check below.
                ModConfig parsed = GSON.fromJson(reader, ModConfig.class);
                if (parsed != null) {
                    loaded = parsed;
                }
            } catch (Exception e) {
                readFailed = true;
                IxdaNor.LOGGER.warn("Failed to read {}, using default config values: {}", configPath, e.getMessage());
            }
        }

        // Sanitizing before publishing means get never hands out an unclamped value.
        loaded.sanitize();
        instance = loaded;
        // Saving on every successful load rewrites out-of-range values in the file, e.g. a
        // whistleRange of 500 on disk is stored back as 128. A file that failed to read keeps the
        // user's settings for them to fix.
        if (!readFailed) {
            save(configPath, loaded);
        }
    }

    /**
     * Cooldowns are only floored at 0 and have no upper bound, while radii, range and offsets are
     * clamped into fixed windows, e.g. petalletBeeCalmRadius 1 becomes 2 and 60 becomes 48.
     */
    private void sanitize() {
        snowPuffExtinguishCooldownTicks = Math.max(0, snowPuffExtinguishCooldownTicks);
        bogBuddyAntidoteCooldownTicks = Math.max(0, bogBuddyAntidoteCooldownTicks);
        amethystTinkShieldCooldownTicks = Math.max(0, amethystTinkShieldCooldownTicks);
        dustbunnyCactusPokeCooldownTicks = Math.max(0, dustbunnyCactusPokeCooldownTicks);
        splashletOceanEchoCooldownTicks = Math.max(0, splashletOceanEchoCooldownTicks);
        splashletOceanEchoRadius = Math.max(4, Math.min(64, splashletOceanEchoRadius));
        echoConchSonarRadius = Math.max(4, Math.min(64, echoConchSonarRadius));
        petalletBeeCalmRadius = Math.max(2, Math.min(48, petalletBeeCalmRadius));
        whistleRange = Math.max(8, Math.min(128, whistleRange));
        // NaN would pass straight through the Math.max/Math.min clamp below, so it is reset first;
        // infinities are also reset to the default rather than being clamped to 0 or 1.
        if (Float.isNaN(rustleBunLeavesBonusChance) || Float.isInfinite(rustleBunLeavesBonusChance)) {
            rustleBunLeavesBonusChance = 0.28F;
        }
        rustleBunLeavesBonusChance = Math.max(0.0F, Math.min(1.0F, rustleBunLeavesBonusChance));
        shoulderHudOffsetX = Math.max(-500, Math.min(500, shoulderHudOffsetX));
        shoulderHudOffsetY = Math.max(-500, Math.min(500, shoulderHudOffsetY));
    }

    /**
     * A failed write is only logged: the sanitized instance is already published, so the game
     * keeps running with the in-memory values.
     */
    private static void save(Path configPath, ModConfig config) {
        try {
            // Creates the config folder first so that opening the writer does not fail when the
            // folder does not exist yet.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            IxdaNor.LOGGER.warn("Failed to write {}: {}", configPath, e.getMessage());
        }
    }

    private static Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}

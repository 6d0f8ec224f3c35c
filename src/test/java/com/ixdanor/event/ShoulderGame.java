/*
 * Base of the shoulder tests: companions are tamed to the player and mounted by the real sneak +
 * empty-hand right click; the player's advancements and saved mod data start empty.
 */
package com.ixdanor.event;

import com.ixdanor.GameTest;
import com.ixdanor.config.ModConfig;
import com.ixdanor.util.PlayerDataHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

abstract class ShoulderGame extends GameTest {
    @TempDir
    Path configDir;
    private Path previousConfigDir;

    @BeforeEach
    void freshPlayerData() {
        var data = PlayerDataHelper.getPersistentData(player);
        new ArrayList<>(data.method_10541()).forEach(data::method_10551);
    }

    /** Loads the config from a file holding the given JSON, the way the game reads it at start. */
    void config(String json) throws Exception {
        Files.writeString(configDir.resolve("whistle_and_wander.json"), json);
        previousConfigDir = FabricLoader.getInstance().configDir;
        FabricLoader.getInstance().configDir = configDir;
        ModConfig.load();
    }

    @AfterEach
    void restoreConfig() {
        if (previousConfigDir == null) return;
        FabricLoader.getInstance().configDir = previousConfigDir;
        ModConfig.load();
    }

    /** A companion tamed to the player beside it, mounted by sneak + empty-hand right click. */
    <T extends class_1321> T mount(Supplier<class_1299<T>> type) {
        T pet = tamed(type, 1.5, 0.5);
        player.setSneaking(true);
        Host.interactEntity(player, pet, class_1268.field_5808);
        player.setSneaking(false);
        return pet;
    }

    <T extends class_1321> T tamed(Supplier<class_1299<T>> type, double x, double z) {
        T pet = spawn(type.get(), x, 64, z);
        pet.method_6173(true, true);
        pet.method_6170(player);
        return pet;
    }

    /** Sneaking, empty main hand, right click on the floor. */
    net.minecraft.class_1269 sneakClickFloor() {
        player.setSneaking(true);
        return Host.useItemOnBlock(player, class_1268.field_5808, new class_2338(0, 63, 0), class_2350.field_11036);
    }

    boolean granted(String advancement) {
        return player.method_14236().isDone(class_2960.method_60655("mossy_hopper", advancement));
    }

    String left() {
        return player.method_7356().method_10558("id");
    }
}

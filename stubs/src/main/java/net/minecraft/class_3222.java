// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222), written from the mod's callers.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private class_2985 advancementTracker = new class_2985();

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.field_13995 = server;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    // What the server's player manager keeps for a player across respawns: the UUID and advancement progress.
    public void copyFrom(class_3222 old) {
        class_2487 nbt = new class_2487();
        nbt.method_25927("UUID", old.method_5667());
        method_5651(nbt);
        advancementTracker = old.advancementTracker;
    }
}

// Stand-in for Minecraft 1.21.1's WorldAccess (intermediary class_1936), written from the mod's callers.
// It also carries the ModifiableWorld members the mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924 {
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz);

    MinecraftServer method_8503();

    boolean method_8649(class_1297 entity);

    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}

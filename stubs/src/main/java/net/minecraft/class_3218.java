// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218), written from the mod's callers.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import standin.Recorded;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), e -> true);
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) {
            if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records the call and only counts players within 32 blocks, whereas Minecraft's
        // ServerWorld sends each of those players a particle packet.
        particles.add(new Recorded(particle.method_10295().id.toString(), x, y, z, count));
        int sent = 0;
        for (class_3222 p : method_18456()) {
            if (p.method_5649(x, y, z) < 32 * 32) sent++;
        }
        return sent;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}

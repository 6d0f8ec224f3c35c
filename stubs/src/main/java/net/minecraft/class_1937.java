// Stand-in for Minecraft 1.21.1's World (intermediary class_1937), written from the mod's callers.
// Holds the world's real state: entities, a sparse block map (air elsewhere), block entities, light, biomes,
// time and weather; sounds, particles and entity statuses are recorded instead of sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import standin.Recorded;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");
    /**
     * Bounds here are fixed at -64 to 320 for every dimension; vanilla takes them from the
     * dimension type, so the nether and end span 0 to 256.
     */
    public static final int TOP_Y = 320;

    public final class_5819 field_9229 = class_5819.method_43047();
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final Map<class_2338, Integer> light = new HashMap<>();
    public final Map<class_2338, Boolean> skyVisible = new HashMap<>();
    public final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();
    public class_6880<class_1959> defaultBiome = class_1959.entry(class_1972.PLAINS);
    public final List<Recorded> sounds = new ArrayList<>();
    public final List<Recorded> particles = new ArrayList<>();
    public final List<Recorded> statuses = new ArrayList<>();
    public long time;
    public boolean raining;
    private final class_5321<class_1937> registryKey;
    private final boolean isClient;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.isClient = isClient;
    }

    private static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(id));
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public boolean method_8608() {
        return isClient;
    }

    @Override
    public int method_8615() {
        return 63;
    }

    @Override
    public int method_31607() {
        return -64;
    }

    public long method_8510() {
        return time;
    }

    /**
     * Vanilla derives night from ambient darkness, which weather also affects; here only the time
     * of day counts.
     */
    public boolean method_23886() {
        long t = time % 24000;
        return registryKey.equals(field_25179) && t >= 13000 && t < 23000;
    }

    public boolean method_8530() {
        return registryKey.equals(field_25179) && !method_23886();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored: no neighbour updates or block callbacks run, unlike vanilla.
        if (pos.method_10264() < method_31607() || pos.method_10264() >= TOP_Y) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be == null) blockEntities.remove(pos);
            else blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean method_8505(class_1657 player, class_2338 pos) {
        return true;
    }

    public void method_8497(int chunkX, int chunkZ) {
        // Every chunk of the stand-in world is always loaded.
    }

    @Override
    public boolean method_8311(class_2338 pos) {
        Boolean set = skyVisible.get(pos);
        if (set != null) return set;
        for (class_2338 p : blocks.keySet()) {
            if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260() && p.method_10264() > pos.method_10264()) {
                class_2680 s = blocks.get(p);
                if (s.method_26204().solid || !s.method_26227().method_15769()) return false;
            }
        }
        return true;
    }

    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        Integer set = light.get(pos);
        if (set != null) return set;
        // Vanilla also adds block light from sources such as torches; here only sky light counts
        // unless the light map sets a value.
        return method_8311(pos) ? Math.max(0, 15 - ambientDarkness) : 0;
    }

    @Override
    public int method_22339(class_2338 pos) {
        return method_22335(pos, method_23886() ? 11 : 0);
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biomes.getOrDefault(pos, defaultBiome);
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Only block collision shapes are checked, unlike vanilla, which also counts colliding
        // entities and the world border.
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    if (!method_8320(p).method_26220(this, p).method_1110()) return false;
                }
        return true;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        // Always succeeds, unlike vanilla, which can refuse an entity whose UUID is already
        // present.
        entity.setWorld(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Override
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return method_8390(class_1657.class, new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), e -> true);
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325()) continue;
            double d = p.method_5649(entity.method_23317(), entity.method_23318(), entity.method_23321());
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    public void method_8421(class_1297 entity, byte status) {
        statuses.add(new Recorded(String.valueOf(status), entity.method_23317(), entity.method_23318(), entity.method_23321(), entity));
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_2960 id = class_7923.field_41172.method_10221(sound);
        sounds.add(new Recorded(id != null ? id.toString() : String.valueOf(sound), x, y, z, Arrays.asList(category, volume, pitch)));
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Recorded(particle.method_10295().id.toString(), x, y, z, 1));
    }

    @Override
    public MinecraftServer method_8503() {
        // Always null here, even for a server world, which in vanilla returns its server.
        return null;
    }

    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
        time++;
    }
}

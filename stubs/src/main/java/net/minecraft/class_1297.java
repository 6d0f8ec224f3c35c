// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    public enum class_5799 { field_28630, ALL }

    private static final class_8109 DAMAGE_SOURCES = new class_8109();
    protected class_1937 world;
    private final class_1299<?> type;
    private UUID uuid = UUID.randomUUID();
    public class_5819 field_5974 = class_5819.method_43047();
    public final class_2945 field_6011;
    private double x, y, z;
    public double field_6014, field_6036, field_5969;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982, prevPitch;
    private boolean onGround;
    public boolean field_5976, field_5992, field_6007, field_23807;
    public int field_6012;
    public float field_6017;
    private boolean removed, glowing, invisible, sneaking, sprinting, swimming, noGravity, touchingWater, submerged;
    private int fireTicks, frozenTicks, air = 300;
    private class_2561 customName;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public class_1299<?> method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public class_5819 method_59922() { return field_5974; }
    public class_8109 method_48923() { return DAMAGE_SOURCES; }

    public void method_5773() { method_5670(); }

    public void method_5670() {
        field_6014 = x; field_6036 = y; field_5969 = z;
        field_5982 = yaw; prevPitch = pitch;
        if (vehicle != null && vehicle.method_31481()) method_5848();
        field_6012++;
        touchingWater = fluidIn(method_5829(), class_3486.field_15517);
        submerged = method_5777(class_3486.field_15517);
        if (touchingWater) { field_6017 = 0; if (fireTicks > 0) method_5646(); }
        if (fireTicks > 0 && !world.method_8608()) {
            if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else {
                if (fireTicks % 20 == 0) method_5643(method_48923().method_48813(), 1.0f);
                fireTicks--;
            }
        }
        if (y < world.method_31607() - 64) method_31472();
    }

    private boolean fluidIn(class_238 box, class_6862<class_3611> tag) {
        for (int bx = (int) Math.floor(box.minX); bx < box.maxX; bx++)
            for (int by = (int) Math.floor(box.minY); by < box.maxY; by++)
                for (int bz = (int) Math.floor(box.minZ); bz < box.maxZ; bz++)
                    if (world.method_8316(new class_2338(bx, by, bz)).method_15767(tag)) return true;
        return false;
    }

    // Moves with per-axis collision against blocks whose collision shape is not empty (as full cubes).
    public void method_5784(class_1313 type, class_243 movement) {
        // Ignores the movement type and applies no step-up or block speed factor, both of which
        // Minecraft's move uses.
        double ox = movement.field_1352, oy = movement.field_1351, oz = movement.field_1350;
        // Y is settled first and X always before Z, whereas Minecraft settles Z before X when the
        // Z part of the move is larger.
        double dy = clip(1, oy);
        y += dy;
        double dx = clip(0, ox);
        x += dx;
        double dz = clip(2, oz);
        z += dz;
        field_5976 = dx != ox || dz != oz;
        field_5992 = dy != oy;
        boolean landed = field_5992 && oy < 0;
        if (dx != ox || dy != oy || dz != oz)
            velocity = new class_243(dx != ox ? 0 : velocity.field_1352, dy != oy ? 0 : velocity.field_1351, dz != oz ? 0 : velocity.field_1350);
        if (landed) {
            if (field_6017 > 0) onFall(field_6017);
            method_38785();
        } else if (dy < 0) field_6017 -= (float) dy;
        onGround = landed;
        method_5814(x, y, z);
    }

    protected void onFall(float distance) {}

    private boolean solid(int bx, int by, int bz) {
        class_2338 p = new class_2338(bx, by, bz);
        return !world.method_8320(p).method_26220(world, p).method_1110();
    }

    private double clip(int axis, double d) {
        if (d == 0) return 0;
        double w = type.width / 2;
        double[] min = {x - w, y, z - w}, max = {x + w, y + type.height, z + w};
        double from = d > 0 ? max[axis] : min[axis];
        int a1 = axis == 0 ? 1 : 0, a2 = axis == 2 ? 1 : 2;
        int s = (int) Math.floor(d > 0 ? from - 1e-7 : from + 1e-7), e = (int) Math.floor(from + d);
        int step = d > 0 ? 1 : -1;
        for (int i = s; step > 0 ? i <= e : i >= e; i += step)
            for (int j = (int) Math.floor(min[a1]); j < max[a1]; j++)
                for (int k = (int) Math.floor(min[a2]); k < max[a2]; k++) {
                    int[] c = new int[3];
                    c[axis] = i; c[a1] = j; c[a2] = k;
                    if (!solid(c[0], c[1], c[2])) continue;
                    if (d > 0 && i >= from - 1e-7) d = Math.min(d, i - from);
                    if (d < 0 && i + 1 <= from + 1e-7) d = Math.max(d, i + 1 - from);
                }
        return d;
    }

    public void method_5724(float speed, class_243 input) {
        double len = input.method_1027();
        if (len < 1.0E-7) return;
        class_243 v = (len > 1 ? input.method_1029() : input).method_1021(speed);
        float s = class_3532.method_15374(yaw * 0.017453292f), c = class_3532.method_15362(yaw * 0.017453292f);
        velocity = velocity.method_1031(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s);
    }

    public void method_5697(class_1297 other) {
        // Only direct riding links block the push; Minecraft skips any pair sharing a root vehicle
        // and any entity with noClip set.
        if (other.vehicle == this || vehicle == other) return;
        double dx = other.x - x, dz = other.z - z, m = Math.max(Math.abs(dx), Math.abs(dz));
        if (m < 0.01) return;
        m = Math.sqrt(m);
        dx = dx / m * Math.min(1, 1 / m) * 0.05;
        dz = dz / m * Math.min(1, 1 / m) * 0.05;
        // Each side is pushed when it has no vehicle, where Minecraft requires that it has no
        // passengers.
        if (vehicle == null && method_5810()) addVelocity(-dx, 0, -dz);
        if (other.vehicle == null && other.method_5810()) other.addVelocity(dx, 0, dz);
    }

    public void addVelocity(double dx, double dy, double dz) { velocity = velocity.method_1031(dx, dy, dz); field_6007 = true; }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public void method_5694(class_1657 player) {}
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5863() { return false; }
    public boolean method_5810() { return false; }
    /**
     * Always false here; Minecraft asks the entity type, so fire-immune types take no burn damage.
     */
    public boolean method_5753() { return false; }
    public boolean method_5722(class_1297 other) { return false; }
    public boolean method_7325() { return false; }
    public boolean method_6034() { return !world.method_8608(); }
    protected class_5799 method_33570() { return class_5799.ALL; }
    protected class_3414 method_5737() { return null; }

    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 drop = new class_1542(world, x, y, z, stack);
        drop.method_6988();
        world.method_8649(drop);
        return drop;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Plays even for a silent entity and with a fixed category; Minecraft skips silent
        // entities and uses the entity's own sound category.
        world.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
    }

    // Position, rotation and velocity
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + type.height * 0.85; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public double method_23322(double scale) { return x + type.width * (2 * field_5974.method_43058() - 1) * scale; }
    public double method_23325(double scale) { return z + type.width * (2 * field_5974.method_43058() - 1) * scale; }
    public float method_17682() { return type.height; }
    public float getWidth() { return type.width; }
    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x; field_6036 = y; field_5969 = z;
        method_36456(yaw); method_36457(pitch);
        field_5982 = yaw; prevPitch = pitch;
    }
    public double method_5649(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 p) { return method_5649(p.field_1352, p.field_1351, p.field_1350); }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) {}
    public void method_5636(float bodyYaw) {}
    public class_243 method_5720() {
        float p = pitch * 0.017453292f, yw = -yaw * 0.017453292f;
        float c = class_3532.method_15362(p);
        return new class_243(class_3532.method_15374(yw) * c, -class_3532.method_15374(p), class_3532.method_15362(yw) * c);
    }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public void method_38785() { field_6017 = 0; }

    public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // Moves this same object into the other world; Minecraft instead puts a new copy of the
        // entity there and removes this one.
        if (target != world) {
            world.entities.remove(this);
            world = target;
            target.method_8649(this);
        }
        method_5848();
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    // State flags
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; method_5848(); for (class_1297 p : new ArrayList<>(passengers)) p.method_5848(); }
    public boolean method_5799() { return touchingWater; }
    public boolean method_5816() { return touchingWater; }
    /**
     * Leaves out bubble columns, which Minecraft also counts, and tests rain only at the feet, not
     * also at the top of the box.
     */
    public boolean method_5721() { return touchingWater || world.raining && world.method_8311(method_24515()); }
    public boolean method_5777(class_6862<class_3611> tag) {
        return world.method_8316(class_2338.ofFloored(x, method_23320(), z)).method_15767(tag);
    }
    public boolean isSubmergedInWater() { return submerged; }
    public boolean method_5681() { return swimming; }
    public void setSwimming(boolean v) { swimming = v; }
    public boolean method_5715() { return sneaking; }
    public boolean method_18276() { return sneaking; }
    public void setSneaking(boolean v) { sneaking = v; }
    public boolean method_5624() { return sprinting; }
    public void setSprinting(boolean v) { sprinting = v; }
    public boolean method_5740() { return noGravity; }
    public void setNoGravity(boolean v) { noGravity = v; }
    public boolean method_5767() { return invisible; }
    public void setInvisible(boolean v) { invisible = v; }
    /**
     * Ignores scoreboard teams, which in Minecraft let teammates see invisible members.
     */
    public boolean method_5756(class_1657 player) { return !player.method_7325() && method_5767(); }
    public boolean method_36361() { return glowing; }
    public void method_5834(boolean v) { glowing = v; }
    public int method_5669() { return air; }
    public void method_5855(int air) { this.air = air; }
    public int method_5748() { return 300; }
    public int method_20802() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public boolean method_5809() { return fireTicks > 0 && !method_5753(); }
    public void method_5646() { fireTicks = 0; }
    public int method_32312() { return frozenTicks; }
    public void method_32317(int ticks) { frozenTicks = ticks; }
    /**
     * Always true; Minecraft returns false for entity types tagged as freeze immune.
     */
    public boolean method_32316() { return true; }
    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { customName = name; }
    public boolean method_16914() { return customName != null; }

    // Riding
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public List<class_1297> method_5685() { return passengers; }
    public boolean method_5873(class_1297 entity, boolean force) {
        // Ignores force and checks neither the vehicle's passenger rules nor riding loops, which
        // Minecraft rejects unless forced, and loops always.
        if (entity == vehicle || entity == this || entity.method_31481()) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        updateRidingPosition();
        return true;
    }
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
    public class_243 method_55668(class_1297 vehicle) { return class_243.field_1353; }
    public void updateRidingPosition() {
        if (vehicle == null) return;
        class_243 a = method_55668(vehicle);
        method_5814(vehicle.x - a.field_1352, vehicle.y + vehicle.method_17682() - a.field_1351, vehicle.z - a.field_1350);
        velocity = class_243.field_1353;
        onGround = false;
    }

    // Saving
    public String method_5653() {
        class_2960 id = class_7923.field_41177.byId.containsValue(type) ? class_7923.field_41177.method_10221(type) : null;
        return id == null ? null : id.toString();
    }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rot = new class_2499();
        rot.add(new class_2520.Value((byte) 5, yaw));
        rot.add(new class_2520.Value((byte) 5, pitch));
        nbt.method_10566("Rotation", rot);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround);
        nbt.method_25927("UUID", uuid);
        // Saves the name as plain text, while Minecraft stores it as JSON text.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (glowing) nbt.method_10556("Glowing", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (frozenTicks > 0) nbt.method_10569("TicksFrozen", frozenTicks);
        method_5652(nbt);
        return nbt;
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double d : values) list.add(new class_2520.Value((byte) 6, d));
        return list;
    }

    private static double num(class_2499 list, int i) { return ((Number) ((class_2520.Value) list.get(i)).value()).doubleValue(); }

    public void method_5651(class_2487 nbt) {
        // Takes the position as stored; Minecraft clamps it to world limits and rejects non-finite
        // values.
        if (nbt.method_10573("Pos", 9)) {
            class_2499 p = nbt.method_10554("Pos", 6);
            method_5814(num(p, 0), num(p, 1), num(p, 2));
            field_6014 = x; field_6036 = y; field_5969 = z;
        }
        if (nbt.method_10573("Motion", 9)) {
            // Keeps any stored motion, while Minecraft zeroes each component whose magnitude
            // exceeds 10.
            class_2499 m = nbt.method_10554("Motion", 6);
            method_18800(num(m, 0), num(m, 1), num(m, 2));
        }
        if (nbt.method_10573("Rotation", 9)) {
            class_2499 r = nbt.method_10554("Rotation", 5);
            yaw = field_5982 = (float) num(r, 0);
            pitch = prevPitch = (float) num(r, 1);
        }
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("Air")) air = nbt.method_10550("Air");
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        // Reads the name as a literal string; Minecraft parses it as JSON text.
        if (nbt.method_10573("CustomName", 8)) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        glowing = nbt.method_10577("Glowing");
        noGravity = nbt.method_10577("NoGravity");
        frozenTicks = nbt.method_10550("TicksFrozen");
        method_5749(nbt);
    }

    /**
     * Uses its own format; Minecraft's shows the world and the position to two decimals.
     */
    @Override
    public String toString() { return getClass().getSimpleName() + "[" + method_5653() + " " + x + ", " + y + ", " + z + "]"; }
}

// Stand-in for Minecraft 1.21.1's ThrownItemEntity (intermediary class_3857), written from the mod's callers.
// Holds the parts of ProjectileEntity/ThrownEntity it needs: owner, aiming, flight with gravity and drag, hit detection.
package net.minecraft;

import java.util.UUID;

public abstract class class_3857 extends class_1297 implements class_3856 {
    private class_1799 stack = class_1799.field_8037;
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        setOwner(owner);
    }

    protected abstract class_1792 getDefaultItem();

    public void method_16940(class_1799 stack) { this.stack = stack; }
    public class_1799 method_7495() { return stack.method_7960() ? new class_1799(getDefaultItem()) : stack; }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        if (owner == null && ownerUuid != null && world instanceof class_3218 sw) owner = sw.method_14190(ownerUuid);
        return owner;
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float r = 0.017453292f;
        double x = -class_3532.method_15374(yaw * r) * class_3532.method_15362(pitch * r);
        double y = -class_3532.method_15374((pitch + roll) * r);
        double z = class_3532.method_15362(yaw * r) * class_3532.method_15362(pitch * r);
        setVelocity(x, y, z, speed, divergence);
        class_243 sv = shooter.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0 : sv.field_1351, sv.field_1350));
    }

    public void setVelocity(double x, double y, double z, float speed, float divergence) {
        double s = 0.0172275 * divergence;
        class_243 v = new class_243(x, y, z).method_1029().method_1031(
                (field_5974.method_43058() - field_5974.method_43058()) * s, (field_5974.method_43058() - field_5974.method_43058()) * s,
                (field_5974.method_43058() - field_5974.method_43058()) * s).method_1021(speed);
        method_18799(v);
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (Math.atan2(v.field_1351, Math.sqrt(v.method_37268())) * 57.2957763671875));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538(), v = method_18798();
        class_239 hit = findHit(from, from.method_1019(v));
        if (hit != null && !method_31481()) method_7488(hit);
        if (method_31481()) return;
        method_5814(from.field_1352 + v.field_1352, from.field_1351 + v.field_1351, from.field_1350 + v.field_1350);
        v = v.method_1021(method_5799() ? 0.8 : 0.99);
        method_18800(v.field_1352, v.field_1351 - (method_5740() ? 0 : 0.03), v.field_1350);
    }

    // First solid block on the path, then the nearest hittable entity before it.
    private class_239 findHit(class_243 from, class_243 to) {
        class_239 hit = null;
        class_243 d = to.method_1020(from);
        // The game tests the path against each block's real shape, but here the path is walked in
        // 0.05-block steps, and the first new cell whose collision shape is not empty counts as
        // hit where the step enters it, so partial blocks stop the projectile at the cell edge.
        int steps = Math.max(1, (int) Math.ceil(d.method_1033() / 0.05));
        class_2338 prev = class_2338.ofFloored(from.field_1352, from.field_1351, from.field_1350);
        for (int i = 1; i <= steps && hit == null; i++) {
            class_243 p = from.method_1019(d.method_1021((double) i / steps));
            class_2338 pos = class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350);
            if (!pos.equals(prev) && !world.method_8320(pos).method_26220(world, pos).method_1110()) {
                int dx = pos.method_10263() - prev.method_10263(), dy = pos.method_10264() - prev.method_10264();
                class_2350 side = dy != 0 ? (dy > 0 ? class_2350.field_11033 : class_2350.field_11036)
                        : dx != 0 ? (dx > 0 ? class_2350.field_11039 : class_2350.field_11034)
                        : pos.method_10260() > prev.method_10260() ? class_2350.field_11043 : class_2350.field_11035;
                hit = new class_3965(p, side, pos, false);
                to = p;
            }
            prev = pos;
        }
        double best = Double.MAX_VALUE;
        class_238 path = new class_238(from.field_1352, from.field_1351, from.field_1350, to.field_1352, to.field_1351, to.field_1350).method_1014(1.0);
        for (class_1297 e : world.method_8390(class_1297.class, path, e -> e != this && e.method_5863() && !e.method_7325())) {
            // The game spares the owner until the projectile has left the owner's box, but this
            // stub skips the owner only during its first 5 ticks.
            if (e == method_24921() && field_6012 < 5) continue;
            double t = intersect(e.method_5829().method_1014(0.3), from, to);
            if (t >= 0 && t < best) {
                best = t;
                hit = new class_3966(e, from.method_1019(to.method_1020(from).method_1021(t)));
            }
        }
        return hit;
    }

    // Slab test: fraction along from->to where the segment enters the box, or -1.
    private static double intersect(class_238 b, class_243 from, class_243 to) {
        double[] o = {from.field_1352, from.field_1351, from.field_1350}, e = {to.field_1352, to.field_1351, to.field_1350};
        double[] min = {b.minX, b.minY, b.minZ}, max = {b.maxX, b.maxY, b.maxZ};
        double t0 = 0, t1 = 1;
        for (int a = 0; a < 3; a++) {
            double dd = e[a] - o[a];
            if (Math.abs(dd) < 1e-9) {
                if (o[a] < min[a] || o[a] > max[a]) return -1;
                continue;
            }
            double ta = (min[a] - o[a]) / dd, tb = (max[a] - o[a]) / dd;
            t0 = Math.max(t0, Math.min(ta, tb));
            t1 = Math.min(t1, Math.max(ta, tb));
            if (t0 > t1) return -1;
        }
        return t0;
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 eh) method_7454(eh);
        else if (hit instanceof class_3965 bh) method_24920(bh);
    }

    protected void method_7454(class_3966 hit) {}

    protected void method_24920(class_3965 hit) {}

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    protected void method_5652(class_2487 nbt) {
        // Only the owner is written here, while the game also saves the item stack, so a reloaded
        // projectile here shows its default item.
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            owner = null;
        }
    }
}

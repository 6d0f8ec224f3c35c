// Stand-in for Minecraft 1.21.1's TntEntity (intermediary class_1541), written from the mod's callers.
package net.minecraft;

public class class_1541 extends class_1297 {
    public static final class_1299<class_1541> TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("tnt"),
            class_1299.class_1300.<class_1541>method_5903(class_1541::new, class_1311.field_17715).method_17687(0.98f, 0.98f).method_5905("tnt"));
    private int fuse = 80;
    private class_1309 igniter;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(TYPE, world);
        method_5814(x, y, z);
        double a = world.field_9229.method_43058() * 6.2831854820251465;
        method_18800(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        this.igniter = igniter;
    }

    public int getFuse() { return fuse; }
    public void setFuse(int fuse) { this.fuse = fuse; }
    public class_1309 getOwner() { return igniter; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798().method_1021(0.98);
        if (method_24828()) v = new class_243(v.field_1352 * 0.7, v.field_1351 * -0.5, v.field_1350 * 0.7);
        method_18799(v);
        // Minecraft also makes the explosion on the server when the fuse runs out; this stub only
        // removes the entity.
        if (--fuse <= 0) method_31472();
    }

    @Override
    public boolean method_5863() { return !method_31481(); }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    /**
     * Minecraft saves the fuse as a short and also saves the block state.
     */
    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10569("fuse", fuse); }

    @Override
    protected void method_5749(class_2487 nbt) { fuse = nbt.method_10550("fuse"); }
}

// Stand-in for Minecraft 1.21.1's ItemEntity (intermediary class_1542), written from the mod's callers.
package net.minecraft;

public class class_1542 extends class_1297 {
    public static final class_1299<class_1542> TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("item"),
            class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f).method_5905("item"));
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay, itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.field_9229.method_43058() * 0.2 - 0.1, 0.2, world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(TYPE, world);
        method_5814(x, y, z);
        method_18800(vx, vy, vz);
        method_36456(field_5974.method_43057() * 360f);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }
    public void method_6988() { pickupDelay = 10; }
    public void setPickupDelay(int ticks) { pickupDelay = ticks; }
    public int getPickupDelay() { return pickupDelay; }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        if (stack.method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        class_243 v = method_18798();
        if (method_5799()) method_18800(v.field_1352 * 0.99, v.field_1351 + (v.field_1351 < 0.06 ? 5.0E-4 : 0), v.field_1350 * 0.99);
        else if (!method_5740()) method_18800(v.field_1352, v.field_1351 - 0.04, v.field_1350);
        method_5784(class_1313.field_6308, method_18798());
        float f = method_24828() ? 0.6f * 0.98f : 0.98f;
        v = method_18798();
        method_18800(v.field_1352 * f, v.field_1351 * 0.98 * (method_24828() && v.field_1351 < 0 ? -0.5 : 1), v.field_1350 * f);
        // Minecraft skips ageing for the never-despawn age value; this stub counts every item
        // toward despawning.
        if (!world.method_8608() && ++itemAge >= 6000) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        if (world.method_8608() || pickupDelay != 0 || method_31481()) return;
        if (player.method_7270(stack) && stack.method_7960()) method_31472();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (world.method_8608() || method_31481()) return false;
        if (source.method_48789(class_8103.field_42246) && method_5753()) return false;
        // Minecraft takes the damage from the item's health and removes it only when that reaches
        // zero; this stub removes it on any hit that gets here.
        method_31472();
        return true;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Unlike Minecraft, the item stack, health, owner and thrower are not written or read
        // here.
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}

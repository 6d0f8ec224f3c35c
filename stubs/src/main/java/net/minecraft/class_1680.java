// Stand-in for Minecraft 1.21.1's SnowballEntity (intermediary class_1680), written from the mod's callers.
package net.minecraft;

public class class_1680 extends class_3857 {
    public static final class_1299<class_1680> TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("snowball"),
            class_1299.class_1300.<class_1680>method_5903(class_1680::new, class_1311.field_17715).method_17687(0.25f, 0.25f).method_5905("snowball"));

    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public class_1680(class_1937 world, class_1309 owner) {
        super(TYPE, owner, world);
    }

    public class_1680(class_1937 world, double x, double y, double z) {
        super(TYPE, x, y, z, world);
    }

    @Override
    protected class_1792 getDefaultItem() { return class_1802.field_8543; }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // Deals zero damage to every entity hit, while the game deals 3 to blazes.
        hit.method_17782().method_5643(method_48923().method_48811(this, method_24921()), 0.0f);
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        if (!world.method_8608()) {
            world.method_8421(this, (byte) 3);
            method_31472();
        }
    }
}

// Stand-in for Minecraft 1.21.1's HostileEntity (intermediary class_1588), written from the mod's callers.
package net.minecraft;

// Concrete here so a plain monster (zombie and the like) can be spawned; its target is MobEntity's.
public class class_1588 extends class_1314 {
    public static final class_1299<class_1588> TYPE = vanilla("zombie", class_1588::new, 1.95F);

    // Registers a vanilla hostile/animal type under its id, with MobEntity's default attributes.
    static <T extends class_1308> class_1299<T> vanilla(String id, class_1299.class_4049<T> factory, float height) {
        class_1299<T> type = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id),
                class_1299.class_1300.method_5903(factory, class_1311.field_17715).method_17687(0.6F, height).method_5905(id));
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(type, class_1308.method_26828());
        return type;
    }

    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }
}

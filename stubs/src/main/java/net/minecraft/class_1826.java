// Stand-in for Minecraft 1.21.1's SpawnEggItem (intermediary class_1826), written from the mod's callers.
package net.minecraft;

public class class_1826 extends class_1792 {
    public final class_1299<? extends class_1308> entityType;
    public final int primaryColor;
    public final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.entityType = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) return class_1269.method_29236(true);
        class_2338 pos = context.method_8037();
        // Vanilla first sets a clicked spawner's mob type and applies the stack's entity data;
        // here a bare mob is always spawned.
        class_2338 spawnPos = world.method_8320(pos).method_26220(world, pos).method_1110() ? pos : pos.method_10093(context.method_8038());
        class_1308 mob = entityType.method_5883(world);
        if (mob != null) {
            mob.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                    world.field_9229.method_43057() * 360.0F, 0.0F);
            world.method_8649(mob);
            class_1657 player = context.method_8036();
            if (player == null || !player.method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.method_29236(false);
    }
}

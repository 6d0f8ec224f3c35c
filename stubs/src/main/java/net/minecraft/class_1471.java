// Stand-in for Minecraft 1.21.1's TameableShoulderEntity (intermediary class_1471), written from the mod's callers.
package net.minecraft;

public abstract class class_1471 extends class_1321 {
    private int ticks;

    protected class_1471(class_1299<? extends class_1471> type, class_1937 world) {
        super(type, world);
    }

    // The entity goes into the player's first empty shoulder (left, then right) as its saved NBT with "id".
    public boolean method_6627(class_3222 player) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", method_5653());
        method_5647(nbt);
        if (player.method_7356().method_33133()) player.method_7273(nbt);
        else if (player.method_7308().method_33133()) player.method_7345(nbt);
        else return false;
        player.field_19428 = player.method_37908().method_8510();
        method_31472();
        return true;
    }

    public boolean method_6626() { return ticks > 100; }

    @Override
    public void method_5773() {
        ticks++;
        super.method_5773();
    }
}

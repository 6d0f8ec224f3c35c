// Stand-in for Minecraft 1.21.1's AnimalEntity (intermediary class_1429), written from the mod's callers.
package net.minecraft;

import java.util.UUID;

public abstract class class_1429 extends class_1296 {
    private int loveTicks;
    private UUID lovingPlayer;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Always false here; in Minecraft each animal type decides its own breeding items.
     */
    public boolean method_6481(class_1799 stack) { return false; }
    public boolean method_6479() { return loveTicks > 0; }
    public boolean method_6482() { return loveTicks <= 0; }
    public int getLoveTicks() { return loveTicks; }
    public UUID getLovingPlayer() { return lovingPlayer; }
    public void method_6477() { loveTicks = 0; }

    public void method_6480(class_1657 player) {
        loveTicks = 600;
        if (player != null) lovingPlayer = player.method_5667();
        world.method_8421(this, (byte) 18);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_5618() != 0) loveTicks = 0;
        if (loveTicks > 0) loveTicks--;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("InLove", loveTicks);
        if (lovingPlayer != null) nbt.method_25927("LoveCause", lovingPlayer);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        loveTicks = nbt.method_10550("InLove");
        lovingPlayer = nbt.method_25928("LoveCause") ? nbt.method_25926("LoveCause") : null;
    }
}

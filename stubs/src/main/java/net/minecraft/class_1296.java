// Stand-in for Minecraft 1.21.1's PassiveEntity (intermediary class_1296), written from the mod's callers.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int breedingAge, forcedAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    public abstract class_1296 method_5613(class_3218 world, class_1296 other);

    public int method_5618() { return breedingAge; }
    /**
     * Only sets the age; Minecraft also updates the synced baby flag and calls onGrowUp when the
     * sign changes.
     */
    public void method_5614(int age) { breedingAge = age; }
    @Override public boolean method_6109() { return breedingAge < 0; }
    public void setBaby(boolean baby) { method_5614(baby ? -24000 : 0); }

    public static int method_41321(int breedingAge) { return (int) ((float) (breedingAge / 20) * 0.1f); }

    // Moves the age toward 0 by age seconds; with overGrow the jump is remembered as forced age.
    public void method_5620(int age, boolean overGrow) {
        int old = breedingAge;
        int now = Math.min(0, old + age * 20);
        method_5614(now);
        // No 40-tick happy-particle countdown starts, unlike Minecraft.
        if (overGrow) forcedAge += now - old;
        if (breedingAge == 0) method_5614(forcedAge);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_5805() && !world.method_8608()) {
            if (breedingAge < 0) method_5614(breedingAge + 1);
            else if (breedingAge > 0) method_5614(breedingAge - 1);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", breedingAge);
        nbt.method_10569("ForcedAge", forcedAge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breedingAge = nbt.method_10550("Age");
        forcedAge = nbt.method_10550("ForcedAge");
    }
}

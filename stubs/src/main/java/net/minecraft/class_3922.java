// Stand-in for Minecraft 1.21.1's CampfireBlock (intermediary class_3922), written from the mod's callers.
// It accepts water like the game's waterloggable campfire.
package net.minecraft;

public class class_3922 extends class_2248 implements class_2402 {
    public static final class_2746 field_17352 = new class_2746("lit");

    public class_3922() {
        super(true, false, false);
        defaults.put(field_17352, true);
    }

    @Override
    public boolean method_10310(class_1657 player, class_1922 world, class_2338 pos, class_2680 state, class_3611 fluid) {
        return fluid == class_3612.field_15910;
    }
}

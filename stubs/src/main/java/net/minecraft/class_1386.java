// Stand-in for Minecraft 1.21.1's SitGoal (intermediary class_1386), written from the mod's callers.
package net.minecraft;

import java.util.EnumSet;

public class class_1386 extends class_1352 {
    private final class_1321 tameable;

    public class_1386(class_1321 tameable) {
        this.tameable = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Minecraft also refuses to start in water, off the ground, or near an attacked owner.
        return this.tameable.method_6181() && this.tameable.method_24345();
    }

    @Override
    public void method_6269() {
        this.tameable.method_5942().method_6340();
        this.tameable.method_6179(true);
    }

    @Override
    public void method_6268() {
        this.tameable.method_5942().method_6340();
    }

    @Override
    public void method_6270() {
        this.tameable.method_6179(false);
    }
}

// Stand-in for Minecraft 1.21.1's BooleanProperty (intermediary class_2746), written from the mod's callers.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) {
        super(name, List.of(true, false));
    }
}

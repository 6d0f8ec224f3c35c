// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (intermediary class_746), written from the mod's callers.
package net.minecraft;

public class class_746 extends class_1657 {
    public boolean spectator;

    public class_746(class_638 world) { super(world); }

    @Override
    public boolean method_7325() { return spectator; }
}

// Stand-in for Minecraft 1.21.1's SpawnLocation (intermediary class_9168), written from the mod's callers.
package net.minecraft;

public class class_9168 {
    public final String name;

    public class_9168(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}

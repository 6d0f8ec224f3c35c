// Stand-in for Minecraft 1.21.1's RenderTickCounter (intermediary class_9779), the type of the HUD callback's
// second argument; the mod never reads it.
package net.minecraft;

public interface class_9779 {
}

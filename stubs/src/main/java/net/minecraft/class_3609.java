// Stand-in for Minecraft 1.21.1's FlowableFluid (intermediary class_3609), written from the mod's callers.
package net.minecraft;

public class class_3609 extends class_3611 {
}

// Stand-in for Minecraft 1.21.1's ParticleTypes (intermediary class_2398), written from the mod's callers.
package net.minecraft;

/**
 * Each type here is a plain object carrying its own id, whereas the game registers every particle
 * type in its particle type registry.
 */
public class class_2398 {
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11202 = new class_2400("splash");
    public static final class_2400 field_11203 = new class_2400("poof");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11213 = new class_2400("instant_effect");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11222 = new class_2400("dolphin");
    public static final class_2400 field_11224 = new class_2400("note");
    public static final class_2400 field_11241 = new class_2400("bubble_pop");
    public static final class_2400 field_11245 = new class_2400("effect");
    public static final class_2400 field_11246 = new class_2400("item_slime");
    public static final class_2400 field_11247 = new class_2400("bubble");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_28013 = new class_2400("snowflake");
    public static final class_2400 field_28079 = new class_2400("falling_dripstone_water");
    public static final class_2400 field_28479 = new class_2400("glow");
    public static final class_2400 field_28803 = new class_2400("spore_blossom_air");
    public static final class_2400 field_29643 = new class_2400("wax_off");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_43379 = new class_2400("cherry_leaves");
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block");
    public static final class_2396<class_2388> field_11206 = new class_2396<>("falling_dust");
}

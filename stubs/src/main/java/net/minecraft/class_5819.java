// Stand-in for Minecraft 1.21.1's Random (intermediary class_5819), written from the mod's callers.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    /**
     * This is backed by java.util.Random, so a given seed gives other numbers than the game's
     * generator does.
     */
    public class_5819(long seed) { random = new java.util.Random(seed); }

    public static class_5819 method_43047() { return new class_5819(new java.util.Random().nextLong()); }

    public void setSeed(long seed) { random.setSeed(seed); }
    public int method_43048(int bound) { return random.nextInt(bound); }
    public boolean method_43056() { return random.nextBoolean(); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
}

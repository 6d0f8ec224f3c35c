// Stand-in for Minecraft 1.21.1's Box (intermediary class_238), written from the mod's callers.
package net.minecraft;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238 method_989(double x, double y, double z) { return new class_238(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public class_238 method_1009(double x, double y, double z) { return new class_238(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public class_238 method_1014(double d) { return method_1009(d, d, d); }

    public boolean intersects(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /**
     * This text form differs from the game's Box, whose text begins with AABB.
     */
    @Override
    public String toString() { return "box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}

// Stand-in for Minecraft 1.21.1's TameableEntity (intermediary class_1321), written from the mod's callers.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 implements class_6025 {
    private UUID owner;
    private boolean tamed, sitting, inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public UUID method_6139() { return owner; }
    public void method_6174(UUID owner) { this.owner = owner; }
    /**
     * In Minecraft this also triggers the taming advancement for a server player; this stub only
     * marks the entity tamed and sets its owner.
     */
    public void method_6170(class_1657 player) {
        method_6173(true, true);
        method_6174(player.method_5667());
    }
    public boolean method_6171(class_1309 entity) { return entity == method_35057(); }
    public boolean method_6181() { return tamed; }
    /**
     * This stub ignores updateAttributes; in Minecraft, true also applies the tamed attribute
     * changes.
     */
    public void method_6173(boolean tamed, boolean updateAttributes) { this.tamed = tamed; }
    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }
    public boolean method_6172() { return inSittingPose; }
    public void method_6179(boolean inSittingPose) { this.inSittingPose = inSittingPose; }
    public class_1924 method_48926() { return world; }

    @Override
    public boolean method_5722(class_1297 other) {
        if (method_6181()) {
            class_1309 owner = method_35057();
            if (other == owner) return true;
            if (owner != null && other instanceof class_1321 t && owner.method_5667().equals(t.method_6139())) return true;
        }
        return super.method_5722(other);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) {
            owner = nbt.method_25926("Owner");
            tamed = true;
        } else {
            owner = null;
            tamed = false;
        }
        sitting = nbt.method_10577("Sitting");
        inSittingPose = sitting;
    }
}

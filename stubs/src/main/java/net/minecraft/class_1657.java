// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = class_1299.class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_5905("player");

    static {
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("player"), TYPE);
        FabricDefaultAttributeRegistry.register(TYPE, class_1308.method_26828().method_26868(class_5134.field_23719, 0.1));
    }

    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private class_2487 shoulderLeft = new class_2487();
    private class_2487 shoulderRight = new class_2487();
    public long field_19428;
    public final List<class_2561> messages = new ArrayList<>();
    public final List<Boolean> messageOverlays = new ArrayList<>();
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 world) {
        super(TYPE, world);
    }

    @Override
    public double method_23320() {
        // The eye sits a fixed 1.62 above the feet in every pose, while the game lowers it when
        // the player sneaks, swims or sleeps.
        return method_23318() + 1.62;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.getMainHandStack();
    }

    @Override
    public class_1799 method_6079() {
        return inventory.offHand;
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.setStack(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT, stack);
    }

    public class_2487 method_7356() {
        return shoulderLeft;
    }

    public class_2487 method_7308() {
        return shoulderRight;
    }

    public void method_7273(class_2487 nbt) {
        shoulderLeft = nbt;
    }

    public void method_7345(class_2487 nbt) {
        shoulderRight = nbt;
    }

    public void method_7262() {
        if (field_19428 + 20L < method_37908().method_8510()) {
            dropShoulderEntity(shoulderLeft);
            method_7273(new class_2487());
            dropShoulderEntity(shoulderRight);
            method_7345(new class_2487());
        }
    }

    private void dropShoulderEntity(class_2487 nbt) {
        if (method_37908().method_8608() || nbt.method_33133()) return;
        class_1299.method_5898(nbt.method_10558("id")).map(type -> type.method_5883(method_37908())).ifPresent(entity -> {
            entity.method_5651(nbt);
            if (entity instanceof class_1321 tameable) tameable.method_6174(method_5667());
            entity.method_5814(method_23317(), method_23318() + 0.7, method_23321());
            method_37908().method_8649(entity);
        });
    }

    /**
     * Messages are only recorded in these two lists, whereas the game's base player drops them and
     * the server player sends them to its client.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        messageOverlays.add(overlay);
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_18799(method_5720().method_1021(0.3));
        item.setPickupDelay(40);
        method_37908().method_8649(item);
        return item;
    }

    /**
     * Pos, facing and stack are ignored here, while the game, with world modification off, still
     * allows placing where the stack's can-place-on component permits.
     */
    public boolean method_7343(class_2338 pos, class_2350 facing, class_1799 stack) {
        return abilities.allowModifyWorld;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (abilities.field_7477 && !source.method_48789(class_8103.field_42242)) return false;
        method_7262();
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.update();
        inventory.updateItems();
        if (!method_37908().method_8608() && (field_6017 > 0.5F || method_5799())) method_7262();
        if (method_6032() > 0.0F) {
            for (class_1297 other : method_37908().method_8390(class_1297.class, method_5829().method_1009(1.0, 0.5, 1.0), e -> e != this)) {
                if (!other.method_31481()) other.method_5694(this);
            }
        }
    }
}

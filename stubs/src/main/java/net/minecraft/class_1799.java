// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    public int damage;
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return method_7909().tags.contains(tag);
    }

    public int getCount() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        setCount(count - amount);
    }

    public int getMaxCount() {
        return method_7960() ? 0 : item.maxCount;
    }

    public boolean canStackWith(class_1799 other) {
        return !method_7960() && other.method_7909() == item && damage == other.damage && components.equals(other.components);
    }

    public class_1799 copy() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    // The tooltip the game shows: the name, then the item's lines.
    public List<class_2561> getTooltip(class_1836 type) {
        // Only the name and the item's own lines appear, while the game's tooltip also adds
        // enchantment, attribute and advanced lines.
        List<class_2561> lines = new ArrayList<>(List.of(method_7964()));
        item.method_7851(this, class_1792.class_9635.DEFAULT, lines, type);
        return lines;
    }

    // Wears the stack by amount; at its item's max damage one item breaks off.
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (method_7960() || item.maxDamage <= 0) return;
        if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        // The amount is added as given, whereas the game first lets enchantments such as
        // Unbreaking reduce it and plays break effects when the stack breaks.
        damage += amount;
        if (damage >= item.maxDamage) {
            method_7934(1);
            damage = 0;
        }
    }

    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return method_7909().method_7847(this, user, entity, hand);
    }

    @Override
    public String toString() {
        return getCount() + " " + class_7923.field_41178.method_10221(method_7909());
    }
}

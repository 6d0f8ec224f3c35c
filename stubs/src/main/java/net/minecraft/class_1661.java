// Stand-in for Minecraft 1.21.1's PlayerInventory (intermediary class_1661), written from the mod's callers.
// Slots 0-35 are the main inventory (0-8 the hotbar), slot 40 the off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public static final int OFF_HAND_SLOT = 40;
    /**
     * Only main and off-hand storage exist, so slots 36 to 39 have nothing behind them and
     * getStack fails there, whereas the game keeps four armor slots at those indices and ticks
     * them in updateItems too.
     */
    public final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public class_1799 offHand = class_1799.field_8037;
    public int selectedSlot;
    public final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    public class_1799 getStack(int slot) {
        return slot == OFF_HAND_SLOT ? offHand : main.get(slot);
    }

    public void setStack(int slot, class_1799 stack) {
        if (slot == OFF_HAND_SLOT) offHand = stack;
        else main.set(slot, stack);
    }

    public class_1799 getMainHandStack() {
        return main.get(selectedSlot);
    }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.getCount();
        List<Integer> order = new ArrayList<>(List.of(selectedSlot, OFF_HAND_SLOT));
        for (int i = 0; i < 36; i++) order.add(i);
        for (int slot : order) {
            class_1799 s = getStack(slot);
            if (s.canStackWith(stack) && s.getCount() < s.getMaxCount()) {
                int move = Math.min(stack.getCount(), s.getMaxCount() - s.getCount());
                s.setCount(s.getCount() + move);
                stack.method_7934(move);
                if (stack.method_7960()) return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        if (player.method_31549().field_7477) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    public boolean method_7379(class_1799 stack) {
        for (int slot = 0; slot <= OFF_HAND_SLOT; slot++) {
            if (slot >= 36 && slot < OFF_HAND_SLOT) continue;
            class_1799 s = getStack(slot);
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && s.components.equals(stack.components)) return true;
        }
        return false;
    }

    // Runs each stack's inventoryTick, as the player's tick does.
    public void updateItems() {
        for (int i = 0; i < 36; i++) {
            class_1799 s = main.get(i);
            if (!s.method_7960()) s.method_7909().method_7888(s, player.method_37908(), player, i, i == selectedSlot);
        }
        if (!offHand.method_7960()) offHand.method_7909().method_7888(offHand, player.method_37908(), player, 0, selectedSlot == 0);
    }
}

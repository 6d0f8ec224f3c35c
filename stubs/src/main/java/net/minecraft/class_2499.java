// Stand-in for Minecraft 1.21.1's NbtList (intermediary class_2499), written from the mod's callers.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte method_10711() { return 9; }

    public byte elementType() { return items.isEmpty() ? 0 : items.get(0).method_10711(); }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.items.add(e.method_10707());
        return copy;
    }

    public class_2520 method_10707() { return method_10612(); }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * Lets an empty list take an element of any type, whereas Minecraft's NbtList refuses an end
     * tag (type 0) even there.
     */
    private class_2520 check(class_2520 e) {
        if (!items.isEmpty() && e.method_10711() != elementType())
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + elementType());
        return e;
    }

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, check(e)); }
    @Override public void add(int i, class_2520 e) { items.add(i, check(e)); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
}

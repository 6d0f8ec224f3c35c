// Stand-in for Minecraft 1.21.1's AdvancementProgress (intermediary class_167), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    public final List<String> criteria;
    public final Set<String> obtained = new LinkedHashSet<>();

    public class_167(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean method_740() {
        // All criteria must be obtained here, while the game groups them into requirement lists
        // where any one criterion of a group suffices.
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    public Iterable<String> method_731() {
        List<String> left = new ArrayList<>(criteria);
        left.removeAll(obtained);
        return left;
    }

    public boolean obtain(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}

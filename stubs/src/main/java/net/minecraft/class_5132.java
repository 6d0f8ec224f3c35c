// Stand-in for Minecraft 1.21.1's DefaultAttributeContainer (intermediary class_5132), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    // Default attributes per entity type (what FabricDefaultAttributeRegistry.register stores).
    public static final Map<class_1299<?>, class_5132> BY_TYPE = new HashMap<>();
    /**
     * Holds a plain base value for each attribute. The game's container keeps attribute instances
     * instead, and those can also carry modifiers.
     */
    public final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) { this.values = values; }

    public boolean has(class_6880<class_1320> attribute) { return values.containsKey(attribute); }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().fallback);
        }

        public class_5132 method_26866() { return new class_5132(new LinkedHashMap<>(values)); }
    }
}

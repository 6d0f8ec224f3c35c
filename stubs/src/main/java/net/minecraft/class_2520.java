// Stand-in for Minecraft 1.21.1's NbtElement (intermediary class_2520), written from the mod's callers.
package net.minecraft;

public interface class_2520 {
    byte method_10711();

    class_2520 method_10707();

    // Byte(1), short(2), int(3), long(4), float(5), double(6), string(8) and int array(11) elements.
    record Value(byte type, Object value) implements class_2520 {
        public byte method_10711() { return type; }

        public class_2520 method_10707() { return value instanceof int[] a ? new Value(type, a.clone()) : this; }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && java.util.Objects.deepEquals(v.value, value);
        }

        @Override
        public int hashCode() { return value instanceof int[] a ? java.util.Arrays.hashCode(a) : value.hashCode(); }

        @Override
        public String toString() { return value instanceof int[] a ? java.util.Arrays.toString(a) : type == 8 ? "\"" + value + "\"" : String.valueOf(value); }
    }
}

// Stand-in for Minecraft 1.21.1's MutableText (intermediary class_5250), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class class_5250 implements class_2561 {
    public final String literal;
    public final String key;
    public final Object[] args;
    public final List<class_124> formatting = new ArrayList<>();

    public class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 f) {
        formatting.add(f);
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        // In this stub, translatable text reads as its key with the arguments joined in brackets.
        // The game instead puts the arguments into the translated string.
        if (args.length == 0) return key;
        return key + Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a))
                .collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.literal, literal) && Objects.equals(t.key, key)
                && Arrays.deepEquals(t.args, args) && t.formatting.equals(formatting);
    }

    @Override
    public int hashCode() { return Objects.hash(literal, key, Arrays.deepHashCode(args)); }

    @Override
    public String toString() { return getString(); }
}

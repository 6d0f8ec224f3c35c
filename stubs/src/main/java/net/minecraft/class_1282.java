// Stand-in for Minecraft 1.21.1's DamageSource (intermediary class_1282), written from the mod's callers.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source, attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_5321<class_8110> getTypeKey() { return type; }
    public class_1297 method_5529() { return attacker; }
    public class_1297 getSource() { return source; }
    public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }
    public boolean method_48789(class_6862<class_8110> tag) { return tag.contains(type); }

    /**
     * Prints the key id in brackets, not Minecraft's message id in parentheses.
     */
    @Override
    public String toString() { return "DamageSource[" + type.method_29177() + "]"; }
}

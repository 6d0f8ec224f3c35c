// Stand-in for Minecraft 1.21.1's DamageTypeTags (intermediary class_8103), written from the mod's callers.
package net.minecraft;

public class class_8103 {
    public static final class_6862<class_8110> field_42246 = of("is_fire").add("in_fire", "on_fire", "lava", "hot_floor", "campfire", "fireball", "unattributed_fireball");
    public static final class_6862<class_8110> field_42242 = of("bypasses_invulnerability").add("out_of_world", "generic_kill");

    private static class_6862<class_8110> of(String id) {
        return class_6862.method_40092(class_7924.DAMAGE_TYPE, class_2960.method_60656(id));
    }
}

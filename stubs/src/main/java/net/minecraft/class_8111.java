// Stand-in for Minecraft 1.21.1's DamageTypes (intermediary class_8111), written from the mod's callers.
package net.minecraft;

/**
 * Holds damage type registry keys, each built from its id in the vanilla namespace; it has only
 * these keys, far fewer than the game's DamageTypes, which also declares the sting key that sits
 * in class_8109 here.
 */
public class class_8111 {
    public static final class_5321<class_8110> field_42342 = of("drown");
    public static final class_5321<class_8110> field_42344 = of("cactus");
    public static final class_5321<class_8110> field_42345 = of("fall");
    public static final class_5321<class_8110> field_42347 = of("out_of_world");
    public static final class_5321<class_8110> field_42353 = of("sweet_berry_bush");
    public static final class_5321<class_8110> field_42354 = of("freeze");
    public static final class_5321<class_8110> field_42355 = of("stalagmite");
    public static final class_5321<class_8110> field_42356 = of("falling_block");
    public static final class_5321<class_8110> field_42358 = of("falling_stalactite");
    public static final class_5321<class_8110> field_44869 = of("generic_kill");
    public static final class_5321<class_8110> GENERIC = of("generic");
    public static final class_5321<class_8110> IN_FIRE = of("in_fire");
    public static final class_5321<class_8110> ON_FIRE = of("on_fire");
    public static final class_5321<class_8110> LAVA = of("lava");
    public static final class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    public static final class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    public static final class_5321<class_8110> THROWN = of("thrown");
    public static final class_5321<class_8110> THORNS = of("thorns");
    public static final class_5321<class_8110> DRY_OUT = of("dry_out");
    public static final class_5321<class_8110> MAGIC = of("magic");

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.DAMAGE_TYPE, class_2960.method_60656(id));
    }
}

// Stand-in for Minecraft 1.21.1's DamageSources (intermediary class_8109), written from the mod's callers.
package net.minecraft;

/**
 * Makes a damage source from a damage type key with the given source and attacker; each call to a
 * sourceless method builds a new object here, where the game's DamageSources returns one cached
 * instance per type.
 */
public class class_8109 {
    public static final class_5321<class_8110> STING = class_5321.method_29179(class_7924.DAMAGE_TYPE, class_2960.method_60656("sting"));

    public class_1282 create(class_5321<class_8110> type, class_1297 source, class_1297 attacker) { return new class_1282(type, source, attacker); }
    private class_1282 of(class_5321<class_8110> type) { return create(type, null, null); }

    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return create(class_8111.THROWN, source, attacker); }
    public class_1282 method_48813() { return of(class_8111.ON_FIRE); }
    public class_1282 method_48818(class_1297 attacker) { return create(class_8111.THORNS, attacker, attacker); }
    public class_1282 method_48834() { return of(class_8111.DRY_OUT); }
    public class_1282 generic() { return of(class_8111.GENERIC); }
    public class_1282 fall() { return of(class_8111.field_42345); }
    public class_1282 drown() { return of(class_8111.field_42342); }
    public class_1282 freeze() { return of(class_8111.field_42354); }
    public class_1282 cactus() { return of(class_8111.field_42344); }
    public class_1282 sweetBerryBush() { return of(class_8111.field_42353); }
    public class_1282 fallingStalactite(class_1297 attacker) { return create(class_8111.field_42358, attacker, attacker); }
    public class_1282 stalagmite() { return of(class_8111.field_42355); }
    public class_1282 fallingBlock(class_1297 attacker) { return create(class_8111.field_42356, attacker, attacker); }
    public class_1282 outOfWorld() { return of(class_8111.field_42347); }
    public class_1282 genericKill() { return of(class_8111.field_44869); }
    public class_1282 inFire() { return of(class_8111.IN_FIRE); }
    public class_1282 playerAttack(class_1657 attacker) { return create(class_8111.PLAYER_ATTACK, attacker, attacker); }
    public class_1282 mobAttack(class_1309 attacker) { return create(class_8111.MOB_ATTACK, attacker, attacker); }
    public class_1282 sting(class_1309 attacker) { return create(STING, attacker, attacker); }
}

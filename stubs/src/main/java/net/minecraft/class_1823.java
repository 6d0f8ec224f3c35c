// Stand-in for Minecraft 1.21.1's SnowballItem (intermediary class_1823), written from the mod's callers.
package net.minecraft;

public class class_1823 extends class_1792 {
    public class_1823(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3414.method_47908(class_2960.method_60656("entity.snowball.throw")), class_3419.field_15254,
                0.5F, 0.4F / (world.field_9229.method_43057() * 0.4F + 0.8F));
        if (!world.method_8608()) {
            class_1680 snowball = new class_1680(world, user);
            snowball.method_16940(stack.copy());
            snowball.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
            world.method_8649(snowball);
        }
        user.method_7259(class_3468.field_15372.method_14956(this));
        if (!user.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}

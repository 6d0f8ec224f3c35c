// Stand-in for Minecraft 1.21.1's Item (intermediary class_1792), written from the mod's callers.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1792 implements class_1935 {
    public final int maxCount;
    public final int maxDamage;
    public final class_1792 recipeRemainder;
    public final Set<class_6862<class_1792>> tags = new HashSet<>();

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.recipeRemainder = settings.recipeRemainder;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.toString().replace(':', '.').replace('/', '.');
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Any item with a positive use time starts being used here, while the game's base item
        // starts use only for a food component its user can eat.
        if (method_7881(stack, user) > 0) {
            user.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    // Walks the blocks along the player's look line (5 blocks from the eyes) and returns the first one hit.
    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluidHandling) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        class_2338 prev = floor(eye);
        class_2350 side = class_2350.values()[0];
        // Reach is fixed at 5 blocks and every non-air block is hit as a whole cube, whereas the
        // game reaches by the player's block interaction range and tests each block's outline
        // shape.
        for (double t = 0.0; t <= 5.0; t += 0.01) {
            class_243 p = eye.method_1031(look.field_1352 * t, look.field_1351 * t, look.field_1350 * t);
            class_2338 pos = floor(p);
            if (t > 0 && pos.equals(prev)) continue;
            for (class_2350 d : class_2350.values()) {
                if (pos.method_10093(d).equals(prev)) side = d;
            }
            prev = pos;
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            boolean fluidOnly = !state.method_26227().method_15769() && state.method_26220(world, pos).method_1110();
            if (fluidOnly && fluidHandling != class_3959.class_242.field_1345) continue;
            return new class_3965(p, side, pos, false);
        }
        class_243 end = eye.method_1019(look.method_1021(5.0));
        return class_3965.method_17778(end, side, floor(end));
    }

    private static class_2338 floor(class_243 p) {
        return new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350));
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1792 recipeRemainder;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        public class_1793 maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}

// Host side of the stand-in: the actions a player causes, each doing what the game does before and after it calls
// the mod (cooldowns, Fabric callbacks, hand updates, creative rules). Item use then ticks with the player.
package standin;

import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1852;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9694;

public final class Host {
    // Right-click with the item in hand (not aimed at a block or entity).
    public static class_1269 useItem(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.getCount();
        class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, hand);
        class_1799 value = result.method_5466();
        if (value == stack && value.getCount() == count && !player.method_6115()) return result.method_5467();
        if (value != stack) player.method_6122(hand, value);
        if (value.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }

    // Lets go of the use button while an item is in use.
    public static void releaseUse(class_1657 player) {
        player.stopUsingItem();
    }

    // Right-click on a block face: the Fabric callback first, then the held item's useOnBlock.
    public static class_1269 useItemOnBlock(class_1657 player, class_1268 hand, class_2338 pos, class_2350 side) {
        class_243 center = new class_243(pos.method_10263() + 0.5 + side.dx * 0.5, pos.method_10264() + 0.5 + side.dy * 0.5,
                pos.method_10260() + 0.5 + side.dz * 0.5);
        class_3965 hit = new class_3965(center, side, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), hand, hit);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.getCount();
        result = stack.method_7909().method_7884(new class_1838(player, hand, hit));
        if (player.method_31549().field_7477) stack.setCount(count);
        return result;
    }

    // Right-click on an entity: the Fabric callback first, then the entity's interact, then the item's useOnEntity.
    public static class_1269 interactEntity(class_1657 player, class_1297 entity, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), hand, entity, null);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = player.method_5998(hand);
        class_1799 copy = stack.copy();
        result = entity.method_5688(player, hand);
        if (result.method_23665()) {
            if (player.method_31549().field_7477 && stack == player.method_5998(hand) && stack.getCount() < copy.getCount()) {
                stack.setCount(copy.getCount());
            }
            return result;
        }
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (player.method_31549().field_7477) stack = copy;
            result = stack.method_7920(player, living, hand);
            if (result.method_23665()) {
                if (stack.method_7960() && !player.method_31549().field_7477) player.method_6122(hand, class_1799.field_8037);
                return result;
            }
        }
        return class_1269.field_5811;
    }

    // Left-click on an entity with an empty-handed strength of 1.
    public static boolean attackEntity(class_1657 player, class_1297 target) {
        player.method_23667(class_1268.field_5808, false);
        return damage(target, player.method_48923().playerAttack(player), 1.0F);
    }

    // Breaks a block as a survival player does; the Fabric AFTER event follows.
    public static void breakBlock(class_1657 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
    }

    // Damages an entity the way the game does (LivingEntity's damage fires Fabric's ALLOW_DAMAGE and AFTER_DEATH).
    public static boolean damage(class_1297 entity, class_1282 source, float amount) {
        return entity.method_5643(source, amount);
    }

    // Respawns a dead player: a new player object in the overworld keeps the UUID and advancements.
    public static class_3222 respawn(class_3222 old) {
        class_3218 overworld = old.field_13995.method_30002();
        class_3222 fresh = new class_3222(old.field_13995, overworld);
        fresh.copyFrom(old);
        old.method_31472();
        old.method_37908().entities.remove(old);
        fresh.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        overworld.method_8649(fresh);
        Launcher.respawned(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, false);
        return fresh;
    }

    // Crafts in a crafting grid of the given size (stacks row by row); inputs are used up on success.
    public static class_1799 craft(class_1852 recipe, class_1937 world, int width, int height, List<class_1799> stacks) {
        class_9694 input = new class_9694(width, height, stacks);
        if (!recipe.method_8113(width, height) || !recipe.method_8115(input, world)) return class_1799.field_8037;
        class_1799 result = recipe.method_8116(input, null);
        for (class_1799 stack : stacks) {
            if (!stack.method_7960()) stack.method_7934(1);
        }
        return result;
    }
}

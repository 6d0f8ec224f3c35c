/*
 * Stores one captured companion creature inside the item's data component and releases it on block
 * use. tryCaptureEntity is reached from the UseEntityCallback in ModFabricEvents and from
 * method_7847. It writes the creature's saved data plus summary keys (type id, translation key,
 * name, tame, baby and health) onto the stack, then removes the entity. method_7884 rebuilds an
 * entity of the stored type from that data at the clicked spot and then empties the basket.
 * method_7864 and method_7851 only read the keys to build text. All reads go through getReadTag
 * and all writes through writeTag, so a stack without the component counts as an empty basket.
 */
package com.ixdanor.item;

import com.ixdanor.entity.custom.CompanionCreature;
import com.ixdanor.entity.custom.SplashletEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class CompanionBasketItem extends class_1792 {
    /**
     * These eight keys make up one stored creature. clearStoredSpirit removes exactly these and
     * leaves any other keys on the tag.
     */
    private static final String KEY_ENTITY_ID = "BasketEntityId";
    private static final String KEY_ENTITY_DATA = "BasketEntityData";
    private static final String KEY_TRANSLATION = "BasketSpiritTranslationKey";
    private static final String KEY_CUSTOM_NAME = "BasketSpiritCustomName";
    private static final String KEY_TAME = "BasketSpiritTame";
    private static final String KEY_BABY = "BasketSpiritBaby";
    private static final String KEY_HEALTH = "BasketSpiritHealth";
    private static final String KEY_MAX_HEALTH = "BasketSpiritMaxHealth";


    public CompanionBasketItem(class_1792.class_1793 properties) {
        super(properties);
    }

    private static class_2487 getReadTag(class_1799 stack) {
        // Returns null for a null or empty stack or a missing component, and every caller treats
        // null as an empty basket.
        if (stack == null || stack.method_7960()) return null;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        return data != null ? data.method_57461() : null;
    }

    private static void writeTag(class_1799 stack, class_2487 tag) {
        // A null or empty tag removes the component instead of writing an empty one, so a fully
        // cleared basket carries no component at all.
        if (tag != null && !tag.method_33133()) {
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        } else {
            stack.method_57381(class_9334.field_49628);
        }
    }

    public static boolean hasStoredSpirit(class_1799 stack) {
        class_2487 tag = getReadTag(stack);
        // Only a type-8 entry with a non-empty value counts. The other summary keys are not
        // checked.
        return tag != null && tag.method_10573(KEY_ENTITY_ID, 8) && !tag.method_10558(KEY_ENTITY_ID).isEmpty();
    }

    public static String getStoredEntityId(class_1799 stack) {
        class_2487 tag = getReadTag(stack);
        return tag != null ? tag.method_10558(KEY_ENTITY_ID) : "";
    }

    public static float getSpiritModelPredicate(class_1799 stack) {
        String id = getStoredEntityId(stack);
        if (id.isEmpty()) return 0.0F;
        // Values are spaced 0.1 apart from 0.15 to 0.85, so "mossy_hopper:snow_puff" gives 0.35.
        // Empty or unlisted ids give 0.0, the same value as an empty basket.
        return switch (id) {
            case "mossy_hopper:mossy_hopper" -> 0.15F;
            case "mossy_hopper:sandy_dustbunny" -> 0.25F;
            case "mossy_hopper:snow_puff" -> 0.35F;
            case "mossy_hopper:pebble_pup" -> 0.45F;
            case "mossy_hopper:bog_buddy" -> 0.55F;
            case "mossy_hopper:petallet" -> 0.65F;
            case "mossy_hopper:rustle_bun" -> 0.75F;
            case "mossy_hopper:amethyst_tink" -> 0.85F;
            default -> 0.0F;
        };
    }

    public static boolean isCapturableLandSpirit(class_1297 target) {
        // All four conditions must hold. The SplashletEntity exclusion is also tested earlier in
        // tryCaptureEntity, which answers it with its own message.
        return target instanceof class_1321
                && target instanceof CompanionCreature
                && !(target instanceof SplashletEntity)
                && target.method_5805();
    }

    public static class_1269 tryCaptureEntity(class_1657 player, class_1937 level, class_1268 hand, class_1297 target) {
        // The checks run in a fixed order and the first failing one decides the result: missing
        // player or target, a held stack that is not a basket, a SplashletEntity, a target that is
        // not capturable, a full basket, then another owner. Messages are sent only when
        // method_8608 is false. The method_29236(method_8608()) result is computed the same way on
        // both sides.
        if (player == null || target == null) return class_1269.field_5811;

        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof CompanionBasketItem)) {
            return class_1269.field_5811;
        }

        if (target instanceof SplashletEntity) {
            if (!level.method_8608()) {
                player.method_7353(class_2561.method_43471("message.mossy_hopper.companion_basket.use_bucket"), true);
            }
            // Splashlets are refused but still get a handled result. A target that is not
            // capturable gets field_5811 instead, leaving it to other interactions.
            return class_1269.method_29236(level.method_8608());
        }

        if (!isCapturableLandSpirit(target)) {
            return class_1269.field_5811;
        }

        if (hasStoredSpirit(stack)) {
            if (!level.method_8608()) {
                player.method_7353(class_2561.method_43471("message.mossy_hopper.companion_basket.full"), true);
            }
            return class_1269.method_29236(level.method_8608());
        }

        class_1321 tamable = (class_1321) target;
        // Blocks capture only when the creature is tamed, has a non-null owner UUID and that UUID
        // differs from the player's. An untamed creature, or a tamed one with a null owner, can be
        // taken by anyone.
        if (tamable.method_6181() && tamable.method_6139() != null && !tamable.method_6139().equals(player.method_5667())) {
            if (!level.method_8608()) {
                player.method_7353(class_2561.method_43471("message.mossy_hopper.companion_basket.not_owner"), true);
            }
            return class_1269.method_29236(level.method_8608());
        }

        // Every change to the entity, stack and world happens in this branch. The other side only
        // computes the return value.
        if (!level.method_8608()) {
            // Both steps run before method_5647, so the saved data is taken after them.
            // method_5932 gets the inverse of the player's field_7477 flag.
            if (tamable.method_60953()) {
                tamable.method_5932(true, !player.method_31549().field_7477);
            }
            if (tamable.method_5765()) {
                tamable.method_5848();
            }

            // A registry id such as mossy_hopper:petallet is what method_7884 later resolves
            // through class_1299.method_5898.
            class_2960 typeId = class_7923.field_41177.method_10221(tamable.method_5864());
            class_2487 entityData = new class_2487();
            tamable.method_5647(entityData);
            // Strip per-world / per-position fields so the recreated entity spawns fresh and
            // doesn't collide with the original when the pet is released from the basket.
            entityData.method_10551("UUID");
            entityData.method_10551("Pos");
            entityData.method_10551("Motion");
            entityData.method_10551("Rotation");
            entityData.method_10551("FallDistance");
            entityData.method_10551("Fire");
            entityData.method_10551("PortalCooldown");
            entityData.method_10551("Dimension");
            entityData.method_10551("Leash");
            entityData.method_10551("leash");
            entityData.method_10551("Passengers");
            entityData.method_10551("SleepingX");
            entityData.method_10551("SleepingY");
            entityData.method_10551("SleepingZ");
            entityData.method_10551("HurtTime");
            entityData.method_10551("HurtByTimestamp");
            // Store the pet as not sitting so it is released standing.
            entityData.method_10556("Sitting", false);

            class_2487 existing = getReadTag(stack);
            // Builds on the stack's current tag when there is one, so keys outside the eight
            // basket keys are written back with it.
            class_2487 basketTag = existing != null ? existing.method_10553() : new class_2487();
            basketTag.method_10582(KEY_ENTITY_ID, typeId.toString());
            basketTag.method_10566(KEY_ENTITY_DATA, entityData);
            basketTag.method_10582(KEY_TRANSLATION, tamable.method_5864().method_5882());
            // Tame, baby and both health values only feed the tooltip. Release reads just the id
            // and KEY_ENTITY_DATA.
            basketTag.method_10556(KEY_TAME, tamable.method_6181());
            basketTag.method_10556(KEY_BABY, tamable.method_6109());
            basketTag.method_10548(KEY_HEALTH, tamable.method_6032());
            basketTag.method_10548(KEY_MAX_HEALTH, tamable.method_6063());
            // A name is kept only when method_16914 is true and method_5797 is non-null. Otherwise
            // the key is removed, so a name left on the reused tag cannot label this creature.
            if (tamable.method_16914() && tamable.method_5797() != null) {
                basketTag.method_10582(KEY_CUSTOM_NAME, tamable.method_5797().getString());
            } else {
                basketTag.method_10551(KEY_CUSTOM_NAME);
            }
            writeTag(stack, basketTag);

            // Uses the same condition as above, but the chat message gets the text component
            // rather than the stored string.
            class_2561 spiritDisplay = (tamable.method_16914() && tamable.method_5797() != null)
                    ? tamable.method_5797()
                    : tamable.method_5864().method_5897();

            level.method_43128(null,
                    tamable.method_23317(), tamable.method_23318(), tamable.method_23321(),
                    class_3417.field_34376, class_3419.field_15248, 0.9F, 1.15F);
            level.method_43128(null,
                    tamable.method_23317(), tamable.method_23318(), tamable.method_23321(),
                    class_3417.field_28558, class_3419.field_15248, 0.85F, 1.35F);
            // Sounds play on any world, but particles are sent only when the world is a
            // class_3218.
            if (level instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11201,
                        tamable.method_23317(), tamable.method_23318() + 0.35, tamable.method_23321(),
                        4, 0.2, 0.2, 0.2, 0.02);
                sl.method_14199(class_2398.field_11203,
                        tamable.method_23317(), tamable.method_23318() + 0.25, tamable.method_23321(),
                        6, 0.18, 0.15, 0.18, 0.02);
            }
            // method_31472 comes last, after every position read and the stack write, so all data
            // is taken from the live entity first.
            tamable.method_31472();
            player.method_7353(class_2561.method_43469("message.mossy_hopper.companion_basket.captured", spiritDisplay), true);
            // The stat is keyed by the held stack's item, which the check above guarantees is a
            // CompanionBasketItem.
            player.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
        }
        return class_1269.method_29236(level.method_8608());
    }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 interactionTarget, class_1268 usedHand) {
        // Passes the player's own method_37908 world as the level, so this path runs exactly the
        // same checks as the Fabric callback path.
        return tryCaptureEntity(player, player.method_37908(), usedHand, interactionTarget);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1799 stack = context.method_8041();
        // An empty basket returns field_5811 on both sides without touching the world.
        if (!hasStoredSpirit(stack)) {
            return class_1269.field_5811;
        }

        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();
        class_2338 clickedPos = context.method_8037();
        class_2350 face = context.method_8038();
        class_2680 clickedState = level.method_8320(clickedPos);
        // If the clicked block's method_26220 shape reports method_1110, the creature spawns in
        // that block position; otherwise it spawns in the neighbour on the clicked face. For
        // example, clicking the top face of a block at (10, 64, 10) that fails the test gives (10,
        // 65, 10).
        class_2338 spawnPos = clickedState.method_26220(level, clickedPos).method_1110() ? clickedPos : clickedPos.method_10093(face);

        if (!level.method_8608()) {
            class_2487 tag = getReadTag(stack);
            if (tag == null) return class_1269.field_5811;
            String entityId = tag.method_10558(KEY_ENTITY_ID);
            Optional<class_1299<?>> optType = class_1299.method_5898(entityId);
            // An id with no matching type can never be released, so the stored data is cleared and
            // field_5814 is returned. A null from method_5883 also returns field_5814 but keeps
            // the data, so the same release can be tried again.
            if (optType.isEmpty()) {
                clearStoredSpirit(stack);
                return class_1269.field_5814;
            }

            class_1297 created = optType.get().method_5883(level);
            if (created == null) {
                return class_1269.field_5814;
            }

            if (tag.method_10573(KEY_ENTITY_DATA, 10)) {
                // UUID is removed from the method_10553 result before method_5651 loads it, so the
                // new entity never takes a UUID from stored data.
                class_2487 entityData = tag.method_10562(KEY_ENTITY_DATA).method_10553();
                entityData.method_10551("UUID");
                created.method_5651(entityData);
            }

            float yaw = player != null ? player.method_36454() : 0.0F;
            // Centres the entity on the block with a small lift: spawnPos (10, 65, 10) gives
            // (10.5, 65.05, 10.5). Yaw is the player's method_36454, or 0 with no player, and
            // pitch is always 0. The same yaw also goes to method_5847 and method_5636.
            created.method_5808(
                    spawnPos.method_10263() + 0.5D,
                    spawnPos.method_10264() + 0.05D,
                    spawnPos.method_10260() + 0.5D,
                    yaw,
                    0.0F
            );
            created.method_5847(yaw);
            created.method_5636(yaw);

            // These resets run after method_5651, so they override whatever the stored data set
            // for those flags.
            if (created instanceof class_1321 tamable) {
                tamable.method_24346(false);
                tamable.method_6179(false);
                tamable.method_5971();
            }
            if (created instanceof CompanionCreature companion) {
                companion.setCompanionSleeping(false);
                companion.triggerBounce();
            }

            // The entity is added before the effects. Sounds use the block spawnPos, while
            // particles use the entity's placed coordinates.
            level.method_8649(created);
            level.method_8396(null, spawnPos, class_3417.field_34375, class_3419.field_15248, 0.9F, 1.1F);
            level.method_8396(null, spawnPos, class_3417.field_28558, class_3419.field_15248, 0.85F, 1.4F);
            if (level instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11201,
                        created.method_23317(), created.method_23318() + 0.35, created.method_23321(),
                        5, 0.2, 0.2, 0.2, 0.02);
                sl.method_14199(class_2398.field_11211,
                        created.method_23317(), created.method_23318() + 0.3, created.method_23321(),
                        6, 0.25, 0.2, 0.25, 0.02);
            }

            // The basket empties unless a player is present with field_7477 set. In that case the
            // stack keeps its data, and the same creature data can be released again and again. A
            // null player always clears it.
            if (player == null || !player.method_31549().field_7477) {
                clearStoredSpirit(stack);
            }
            if (player != null) {
                player.method_7259(class_3468.field_15372.method_14956(this));
            }
        }
        return class_1269.method_29236(level.method_8608());
    }

    private static void clearStoredSpirit(class_1799 stack) {
        class_2487 existing = getReadTag(stack);
        if (existing == null) return;
        // Works on the method_10553 result of the current tag and removes only the eight basket
        // keys. writeTag then drops the whole component if nothing else is left.
        class_2487 updated = existing.method_10553();
        updated.method_10551(KEY_ENTITY_ID);
        updated.method_10551(KEY_ENTITY_DATA);
        updated.method_10551(KEY_TRANSLATION);
        updated.method_10551(KEY_CUSTOM_NAME);
        updated.method_10551(KEY_TAME);
        updated.method_10551(KEY_BABY);
        updated.method_10551(KEY_HEALTH);
        updated.method_10551(KEY_MAX_HEALTH);
        writeTag(stack, updated);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2487 tag = getReadTag(stack);
        // Same test as hasStoredSpirit; an empty basket falls through to the item's normal name.
        if (tag != null && tag.method_10573(KEY_ENTITY_ID, 8) && !tag.method_10558(KEY_ENTITY_ID).isEmpty()) {
            class_2561 spiritName;
            // Fallback order: the custom name as literal text, then the translation key as
            // translatable text, and finally the raw id as literal text. A tag with neither name
            // key shows, for example, "mossy_hopper:petallet" inside the filled text.
            if (tag.method_10573(KEY_CUSTOM_NAME, 8) && !tag.method_10558(KEY_CUSTOM_NAME).isEmpty()) {
                spiritName = class_2561.method_43470(tag.method_10558(KEY_CUSTOM_NAME));
            } else if (tag.method_10573(KEY_TRANSLATION, 8) && !tag.method_10558(KEY_TRANSLATION).isEmpty()) {
                spiritName = class_2561.method_43471(tag.method_10558(KEY_TRANSLATION));
            } else {
                spiritName = class_2561.method_43470(tag.method_10558(KEY_ENTITY_ID));
            }
            return class_2561.method_43469("item.mossy_hopper.companion_basket.filled", spiritName);
        }
        return super.method_7864(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        super.method_7851(stack, context, tooltip, flag);
        class_2487 tag = getReadTag(stack);
        if (tag != null && tag.method_10573(KEY_ENTITY_ID, 8) && !tag.method_10558(KEY_ENTITY_ID).isEmpty()) {
            // The species line needs KEY_TRANSLATION. The tame and baby lines appear only when
            // their flags read true.
            if (tag.method_10573(KEY_TRANSLATION, 8)) {
                class_2561 species = class_2561.method_43471(tag.method_10558(KEY_TRANSLATION));
                tooltip.add(class_2561.method_43469("tooltip.mossy_hopper.companion_basket.contains", species)
                        .method_27692(class_124.field_1065));
            }

            if (tag.method_10577(KEY_TAME)) {
                tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.companion_basket.tamed")
                        .method_27692(class_124.field_1075));
            }
            if (tag.method_10577(KEY_BABY)) {
                tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.companion_basket.baby")
                        .method_27692(class_124.field_1076));
            }
            if (tag.method_10545(KEY_HEALTH) && tag.method_10545(KEY_MAX_HEALTH)) {
                // Values are rounded, then clamped to at least 1. A stored 0.4 of 20.0 shows as 1
                // and 20, so a nearly dead creature never shows 0.
                int hp = Math.max(1, Math.round(tag.method_10583(KEY_HEALTH)));
                int maxHp = Math.max(1, Math.round(tag.method_10583(KEY_MAX_HEALTH)));
                tooltip.add(class_2561.method_43469("tooltip.mossy_hopper.companion_basket.health", hp, maxHp)
                        .method_27692(class_124.field_1060));
            }
            tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.companion_basket.release")
                    .method_27692(class_124.field_1080));
        } else {
            // An empty basket always shows these two lines after the item's own lines.
            tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.companion_basket.empty")
                    .method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.companion_basket.capture")
                    .method_27692(class_124.field_1054));
        }
    }
}

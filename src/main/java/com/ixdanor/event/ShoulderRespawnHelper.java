/*
 * Carries mod shoulder pets across a player's death. At death it records the UUID, dimension and
 * block position of each shoulder entity whose id starts with mossy_hopper: into the player's
 * persistent data. At respawn it reads that list once, removes it, finds each pet in the world
 * where the player died and moves it to the respawned player. copyPendingOnClone carries the list
 * from one player object to another under the same key. The death handler must run before the
 * respawn handler, or there is no list to read.
 */
package com.ixdanor.event;

import com.ixdanor.util.PlayerDataHelper;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ShoulderRespawnHelper {

    private static final String PENDING_KEY = "PendingRespawnPets";

    private static boolean isModShoulderEntity(class_2487 tag) {
        // Null or empty tags and ids from any other namespace never count, so only this mod's
        // shoulder entities are recorded.
        return tag != null && !tag.method_33133()
                && tag.method_10558("id").startsWith("mossy_hopper:");
    }

    private static class_2487 getReadData(class_3222 player) {
        return PlayerDataHelper.getPersistentDataReadOnly(player);
    }

    private static class_2487 getPersistentData(class_3222 player) {
        return PlayerDataHelper.getPersistentData(player);
    }

    public static void onPlayerDeath(class_3222 player) {
        class_2487 left = player.method_7356();
        class_2487 right = player.method_7308();
        boolean hasLeft = isModShoulderEntity(left);
        boolean hasRight = isModShoulderEntity(right);

        if (!hasLeft && !hasRight) return;

        class_2499 pending = new class_2499();
        String dim = player.method_37908().method_27983().method_29177().toString();
        int bx = player.method_31477();
        int by = player.method_31478();
        int bz = player.method_31479();

        // An entry needs a UUID. A mod shoulder tag without one is left out, and if neither side
        // has one nothing is written at all.
        if (hasLeft && left.method_25928("UUID")) {
            pending.add(createEntry(left.method_25926("UUID"), dim, bx, by, bz));
        }
        if (hasRight && right.method_25928("UUID")) {
            pending.add(createEntry(right.method_25926("UUID"), dim, bx, by, bz));
        }

        if (!pending.isEmpty()) {
            getPersistentData(player).method_10566(PENDING_KEY, pending);
        }

        // Both shoulder tags were read above, so the pet data is captured before method_7262 runs.
        // field_19428 is set 40 below the world's method_8510 value, and onPlayerRespawn repeats
        // the same pair.
        player.field_19428 = player.method_37908().method_8510() - 40L;
        player.method_7262();
    }

    public static void copyPendingOnClone(class_3222 oldPlayer, class_3222 newPlayer) {
        class_2487 oldData = getReadData(oldPlayer);
        // Uses the same type-9 check as onPlayerRespawn. The list is read back with element code
        // 10 and stored under the same key on newPlayer.
        if (oldData.method_10573(PENDING_KEY, 9)) {
            getPersistentData(newPlayer).method_10566(PENDING_KEY,
                oldData.method_10554(PENDING_KEY, 10).method_10612());
        }
    }

    public static void onPlayerRespawn(class_3222 player) {
        // Repeats the death-time field_19428 and method_7262 step when the new player already
        // holds a mod shoulder tag.
        if (isModShoulderEntity(player.method_7356()) || isModShoulderEntity(player.method_7308())) {
            player.field_19428 = player.method_37908().method_8510() - 40L;
            player.method_7262();
        }

        class_2487 readData = getReadData(player);
        // Writable data is fetched only after the read-only view shows a pending list.
        if (!readData.method_10573(PENDING_KEY, 9)) return;

        class_2487 data = getPersistentData(player);
        class_2499 pending = data.method_10554(PENDING_KEY, 10);
        // The key is removed before any lookup, so each list is processed at most once. Even when
        // field_13995 is null or a pet is missing, the entries are gone.
        data.method_10551(PENDING_KEY);

        if (player.field_13995 == null) return;
        class_3218 targetLevel = player.method_51469();

        for (int i = 0; i < pending.size(); i++) {
            class_2487 entry = pending.method_10602(i);
            if (!entry.method_25928("UUID")) continue;

            UUID petUuid = entry.method_25926("UUID");
            class_2960 dimLoc = class_2960.method_12829(entry.method_10558("Dim"));
            if (dimLoc == null) continue;

            class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimLoc);
            class_3218 deathLevel = player.field_13995.method_3847(dimKey);
            if (deathLevel == null) continue;

            // The right shift by 4 floors the coordinate by 16: X = 37 gives 2 and X = -1 gives
            // -1. method_8497 runs with these values before the UUID lookup in deathLevel.
            int cx = entry.method_10550("X") >> 4;
            int cz = entry.method_10550("Z") >> 4;
            deathLevel.method_8497(cx, cz);

            class_1297 pet = deathLevel.method_14190(petUuid);
            // A pet that is not found or fails method_5805 is dropped without a retry, since the
            // list was already removed.
            if (pet != null && pet.method_5805()) {
                if (pet instanceof class_1321 tamable) {
                    tamable.method_24346(false);
                    tamable.method_6179(false);
                }
                // Moves the pet into the player's current method_51469 world at the player's exact
                // coordinates, keeping the pet's own two rotation values.
                pet.method_48105(
                    targetLevel,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    Set.of(), pet.method_36454(), pet.method_36455()
                );
            }
        }
    }

    /**
     * Y is written but only X and Z are ever read back.
     */
    private static class_2487 createEntry(UUID uuid, String dim, int x, int y, int z) {
        class_2487 tag = new class_2487();
        tag.method_25927("UUID", uuid);
        tag.method_10582("Dim", dim);
        tag.method_10569("X", x);
        tag.method_10569("Y", y);
        tag.method_10569("Z", z);
        return tag;
    }
}

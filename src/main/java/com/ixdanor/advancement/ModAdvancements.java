/*
 * Names the mod's advancements and awards one to a server player by completing whatever criteria
 * it still lacks.
 */
package com.ixdanor.advancement;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public class ModAdvancements {
    /**
     * Each constant is the path of an advancement id in the mossy_hopper namespace and is passed
     * to grant as advancementName.
     */
    public static final String ROOT = "root";

    public static final String FIRST_FRIEND  = "first_friend";
    public static final String CRAFT_WHISTLE = "craft_whistle";

    public static final String SHOULDER_BUDDY       = "shoulder_buddy";
    public static final String STARLIGHT_LULLABY    = "starlight_lullaby";

    public static final String BIOME_RAVE           = "biome_rave";
    public static final String MATCHDAY             = "matchday";
    public static final String GOOD_BOY             = "good_boy";

    public static final String PETAL_PARACHUTE      = "petal_parachute";
    public static final String COLD_SHOWER          = "cold_shower";

    public static final String FROST_CRAFTER        = "frost_crafter";
    public static final String FROG_JOCKEY          = "frog_jockey";
    public static final String BUBBLE_HELM          = "bubble_helm";
    public static final String POCKET_OCEAN         = "pocket_ocean";
    public static final String CALL_OF_THE_DEPTHS   = "call_of_the_depths";
    public static final String AUTUMN_CLOAK         = "autumn_cloak";
    public static final String FELLOWSHIP           = "fellowship_of_the_biomes";

    /** Awards every remaining criterion of the named mod advancement to the player. */
    public static void grant(class_3222 player, String advancementName) {
        // Without the player or its field_13995 there is nothing to look the advancement up in, so
        // the call returns without effect.
        if (player == null || player.field_13995 == null) return;

        // The namespace literal has to match IxdaNor.MOD_ID. For example, grant(p,
        // FIRST_FRIEND) looks up mossy_hopper:first_friend.
        class_8779 advancement = player.field_13995.method_3851()
                .method_12896(class_2960.method_60655("mossy_hopper", advancementName));

        // An unknown name gives null here, and the call ends quietly with no error.
        if (advancement == null) return;

        class_167 progress = player.method_14236().method_12882(advancement);
        // Progress that is already complete is left alone. Otherwise each criterion that
        // method_731 reports is awarded in turn, so calling again after completion has no effect.
        if (!progress.method_740()) {
            for (String criterion : progress.method_731()) {
                player.method_14236().method_12878(advancement, criterion);
            }
        }
    }
}

/*
 * Registers one special recipe serializer at mossy_hopper:crafting_special_wind_pinwheel, whose
 * factory is WindPinwheelRecipe's constructor; it runs at class initialization, which the empty
 * init() triggers.
 */
package com.ixdanor.registry;

import com.ixdanor.recipe.WindPinwheelRecipe;

import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModRecipeSerializers {

    public static final class_1865<WindPinwheelRecipe> WIND_PINWHEEL_RECIPE = class_2378.method_10230(
        class_7923.field_41189,
        class_2960.method_60655("mossy_hopper", "crafting_special_wind_pinwheel"),
        new class_1866<>(WindPinwheelRecipe::new)
    );

    public static void init() {}
}

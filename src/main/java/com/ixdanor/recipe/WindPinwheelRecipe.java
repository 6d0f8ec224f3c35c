/*
 * The special crafting recipe behind mossy_hopper:crafting_special_wind_pinwheel: one stick and
 * one paper anywhere in the grid, and nothing else, craft a wind pinwheel.
 */
package com.ixdanor.recipe;

import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModRecipeSerializers;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

/**
 * Matching and the result are decided in code, not by a pattern; the serializer returned by
 * method_8119 is what ties this class to its recipe id.
 */
public class WindPinwheelRecipe extends class_1852 {

    public WindPinwheelRecipe(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        // Each slot is sorted into sticks, papers or other, and any other non-empty stack returns
        // false at once, so a stray item rejects the grid even when both counts are right; for
        // example stick, paper, dirt stops at the dirt.
        int sticks = 0;
        int papers = 0;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_31574(class_1802.field_8600)) {
                sticks++;
            } else if (stack.method_31574(class_1802.field_8407)) {
                papers++;
            } else if (!stack.method_7960()) {
                return false;
            }
        }
        // Exactly one of each is required: stick, paper, stick gives sticks 2 and fails, and an
        // empty grid gives 0 and 0 and fails.
        return sticks == 1 && papers == 1;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        // The result ignores the input and is always a new single pinwheel.
        return new class_1799(ModItems.WIND_PINWHEEL.get());
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Two ingredients need two slots, so a 1x2 or 2x1 grid already fits and only a 1x1 grid is
        // refused.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipeSerializers.WIND_PINWHEEL_RECIPE;
    }
}

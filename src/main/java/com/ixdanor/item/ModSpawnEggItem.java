/*
 * Item passed to class_1826 with an entity type from a Supplier and two colour ints; the supplier
 * is read once, in the constructor.
 */
package com.ixdanor.item;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public class ModSpawnEggItem extends class_1826 {
    public ModSpawnEggItem(
            Supplier<? extends class_1299<? extends class_1308>> type,
            int primaryColor,
            int secondaryColor,
            String descriptionId,
            class_1792.class_1793 properties) {
        // type.get() runs here, so the supplied type must be available when this item is
        // constructed.
        super(type.get(), primaryColor, secondaryColor, properties);
    }
}

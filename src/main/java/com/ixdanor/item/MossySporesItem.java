/*
 * The spores a Mossy Hopper sheds when its spore timer runs out. A plain item: nothing in the mod
 * gives it a use of its own.
 */
package com.ixdanor.item;

import net.minecraft.class_1792;

public class MossySporesItem extends class_1792 {

    public MossySporesItem(class_1792.class_1793 properties) {
        super(properties);
    }
}

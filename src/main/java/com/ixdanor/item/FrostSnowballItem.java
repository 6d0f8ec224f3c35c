/*
 * A snowball that the Snow Puff frosts. Using it throws the game's snowball entity carrying this
 * stack, exactly as the vanilla snowball item throws; ShoulderEventHandler and SnowPuffEntity then
 * tell a frost snowball by that stack.
 */
package com.ixdanor.item;

import net.minecraft.class_1792;
import net.minecraft.class_1823;

public class FrostSnowballItem extends class_1823 {

    public FrostSnowballItem(class_1792.class_1793 properties) {
        super(properties);
    }
}

// Stand-in for Minecraft 1.21.1's FluidState (intermediary class_3610), written from the mod's callers.
package net.minecraft;

public class class_3610 {
    public final class_3611 fluid;

    public class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return fluid.tags.contains(tag);
    }

    public boolean method_15769() {
        return fluid == class_3612.field_15906;
    }
}

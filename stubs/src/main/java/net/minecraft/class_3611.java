// Stand-in for Minecraft 1.21.1's Fluid (intermediary class_3611), written from the mod's callers.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3611 {
    public final Set<class_6862<class_3611>> tags = new HashSet<>();
    public final class_3610 defaultState = new class_3610(this);
}

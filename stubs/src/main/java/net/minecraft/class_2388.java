// Stand-in for Minecraft 1.21.1's BlockStateParticleEffect (intermediary class_2388), written from the mod's callers.
package net.minecraft;

public class class_2388 implements class_2394 {
    public final class_2396<class_2388> type;
    public final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    public class_2396<class_2388> method_10295() { return type; }

    @Override
    public String toString() { return method_10295().toString(); }
}

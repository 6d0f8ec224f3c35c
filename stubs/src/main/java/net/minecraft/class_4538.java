// Stand-in for Minecraft 1.21.1's WorldView (intermediary class_4538), written from the mod's callers.
// It also carries the BlockRenderView, CollisionView and HeightLimitView members the mod calls.
package net.minecraft;

public interface class_4538 extends class_1922 {
    boolean method_8608();

    int method_8615();

    int method_31607();

    int method_22339(class_2338 pos);

    int method_22335(class_2338 pos, int ambientDarkness);

    boolean method_8311(class_2338 pos);

    class_6880<class_1959> method_23753(class_2338 pos);

    boolean method_8587(class_1297 entity, class_238 box);
}

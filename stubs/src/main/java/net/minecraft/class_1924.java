// Stand-in for Minecraft 1.21.1's EntityView (intermediary class_1924), written from the mod's callers.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);

    <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box);

    List<? extends class_1657> method_18456();

    class_1657 method_18460(class_1297 entity, double maxDistance);
}

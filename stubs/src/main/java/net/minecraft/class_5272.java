// Stand-in for Minecraft 1.21.1's ModelPredicateProviderRegistry (intermediary class_5272), written from the mod's
// callers: item model properties by item and id, read by the stand-in's item drawing.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5272 {
    public static final Map<class_1792, Map<class_2960, class_6395>> PROVIDERS = new HashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        PROVIDERS.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(id, provider);
    }
}

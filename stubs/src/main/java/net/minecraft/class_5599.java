// Stand-in for Minecraft 1.21.1's EntityModelLoader (intermediary class_5599), written from the mod's callers:
// each call builds a fresh part tree from the model data registered for the layer.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    public class_630 method_32072(class_5601 layer) {
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.LAYERS.get(layer);
        if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
        return provider.createModelData().createModel();
    }
}

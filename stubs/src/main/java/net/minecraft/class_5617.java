// Stand-in for Minecraft 1.21.1's EntityRendererFactory (intermediary class_5617) and its Context, written from the
// mod's callers.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        private final class_5599 modelLoader;

        public class_5618(class_5599 modelLoader) { this.modelLoader = modelLoader; }

        public class_5599 method_32170() { return modelLoader; }

        public class_630 method_32167(class_5601 layer) { return modelLoader.method_32072(layer); }
    }
}

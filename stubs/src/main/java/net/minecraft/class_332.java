// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332), written from the mod's callers:
// records filled rectangles and text (at its transformed position); items go to standin.Client's item recorder.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;
import standin.Client;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Text(String text, float x, float y, float scale, int color) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = matrices.peek().transformPosition(new Vector3f(x, y, 0.0F));
        texts.add(new Text(text, at.x, at.y, matrices.peek().m00(), color));
        return x + textRenderer.getWidth(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        class_310 client = class_310.method_1551();
        Client.drawItem(stack, client.field_1724, true);
    }
}

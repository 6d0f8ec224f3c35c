// Host side of the stand-in: the game client. After the client entrypoints ran it creates the MinecraftClient with its
// own world and player, builds each registered entity renderer and the two player renderers (firing Fabric's feature
// callback on the living ones), runs client ticks and renders frames into recorders: model parts drawn (with entity,
// render layer, colour, light and pose), items drawn with their model properties, and the HUD's draw context.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5272;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_922;
import net.minecraft.class_9779;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Client {
    // One model part drawn: by which entity, the part's name, render layer (texture), colour, light, pose and the
    // part's own pitch/yaw/roll at the time.
    public record Draw(class_1297 entity, String part, class_1921 layer, int color, int light, Matrix4f pose, Vector3f rotation) {
    }

    public record ItemDraw(class_1799 stack, boolean gui, Map<class_2960, Float> properties) {
    }

    public static final int FULL_LIGHT = 0xF000F0;
    public static class_310 mc;
    public static final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    public static final Map<String, class_1007> playerRenderers = new LinkedHashMap<>();
    public static final List<Draw> draws = new ArrayList<>();
    public static final List<ItemDraw> items = new ArrayList<>();
    public static class_332 hud;
    private static class_1297 drawing;

    public static class_310 start() {
        mc = new class_310();
        mc.field_1687 = new class_638();
        mc.field_1724 = new class_746(mc.field_1687);
        mc.field_1724.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        mc.field_1687.method_8649(mc.field_1724);
        class_5617.class_5618 context = new class_5617.class_5618(new class_5599());
        EntityRendererRegistry.FACTORIES.forEach((type, factory) -> {
            class_897<?> renderer = factory.create(context);
            renderers.put(type, renderer);
            if (renderer instanceof class_922<?, ?> living) addFeatures(type, living, context);
        });
        for (String model : List.of("default", "slim")) {
            class_1007 renderer = new class_1007(context, model.equals("slim"));
            playerRenderers.put(model, renderer);
            addFeatures(class_1657.TYPE, renderer, context);
        }
        return mc;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addFeatures(class_1299 type, class_922 renderer, class_5617.class_5618 context) {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
                        renderer.method_4046(feature);
                    }
                }, context);
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    // One frame: every entity of the client world through its renderer (players through the player renderer), seen
    // from the client player, then the HUD: the hotbar items unless the HUD is hidden, and the HUD callbacks.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void frame() {
        draws.clear();
        items.clear();
        class_4587 matrices = new class_4587();
        class_4597 buffers = layer -> (part, pose, light, overlay, color) -> draws.add(new Draw(drawing, part.name, layer,
                color, light, pose, new Vector3f(part.field_3654, part.field_3675, part.field_3674)));
        class_746 player = mc.field_1724;
        for (class_1297 entity : new ArrayList<>(mc.field_1687.entities)) {
            class_897 renderer = entity instanceof class_1657 ? playerRenderers.get("default") : renderers.get(entity.method_5864());
            if (renderer == null || entity.method_31481()) continue;
            drawing = entity;
            matrices.method_22903();
            matrices.method_46416((float) (entity.method_23317() - player.method_23317()),
                    (float) (entity.method_23318() - player.method_23318()), (float) (entity.method_23321() - player.method_23321()));
            renderer.method_3936(entity, entity.method_36454(), 1.0F, matrices, buffers, FULL_LIGHT);
            matrices.method_22909();
        }
        drawing = null;
        hud = new class_332();
        if (!mc.field_1690.field_1842) {
            for (int slot = 0; slot < 9; slot++) {
                hud.method_51427(player.method_31548().main.get(slot), 124 + slot * 20, 222);
            }
        }
        HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779() { });
    }

    // The game's item renderer picks the model overrides from the item's properties; the stand-in records their values.
    public static void drawItem(class_1799 stack, class_1309 entity, boolean gui) {
        if (stack.method_7960()) return;
        Map<class_2960, Float> properties = new LinkedHashMap<>();
        class_5272.PROVIDERS.getOrDefault(stack.method_7909(), Map.of())
                .forEach((id, provider) -> properties.put(id, provider.call(stack, mc.field_1687, entity, 0)));
        items.add(new ItemDraw(stack, gui, properties));
    }
}

// Stand-in for Minecraft 1.21.1's JukeboxBlock (intermediary class_2387), written from the mod's callers.
package net.minecraft;

public class class_2387 extends class_2248 {
    public static final class_2746 field_11180 = new class_2746("has_record");

    public class_2387() {
        super(true, true, false);
        defaults.put(field_11180, false);
        hasBlockEntity = true;
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_2619(pos);
    }
}

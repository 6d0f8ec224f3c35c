// Stand-in for Minecraft 1.21.1's Formatting (intermediary class_124), written from the mod's callers.
package net.minecraft;

public enum class_124 {
    field_1075("aqua"), field_1078("blue"), field_1060("green"), field_1054("yellow"), field_1065("gold"),
    field_1076("light_purple"), field_1080("gray");

    public final String readableName;

    class_124(String readableName) { this.readableName = readableName; }
}

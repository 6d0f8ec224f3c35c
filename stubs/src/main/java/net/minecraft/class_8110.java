// Stand-in for Minecraft 1.21.1's DamageType (intermediary class_8110), written from the mod's callers.
package net.minecraft;

public class class_8110 {
    public final String messageId;

    public class_8110(String messageId) { this.messageId = messageId; }
}

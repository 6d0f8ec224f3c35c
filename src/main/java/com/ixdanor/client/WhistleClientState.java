/*
 * A per-thread flag, false until set, that the client item property functions check first.
 */
package com.ixdanor.client;

public class WhistleClientState {
    public static final ThreadLocal<Boolean> RENDERING_GUI_ITEM = ThreadLocal.withInitial(() -> false);
}

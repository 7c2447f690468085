// Stand-in for Minecraft's GuiEventListener: keys and focus.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    default void setFocused(boolean focused) {}
    default boolean isFocused() { return false; }
}

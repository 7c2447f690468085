// Stand-in for Minecraft's DebugScreenOverlay: whether F3 is shown.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    /**
     * Always false here; the game reports whether the F3 overlay is open.
     */
    public boolean showDebugScreen() { return false; }
}

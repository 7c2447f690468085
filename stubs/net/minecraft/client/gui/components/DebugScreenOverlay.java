// Stand-in for Minecraft's DebugScreenOverlay: only whether the F3 screen is shown.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    public boolean showDebugScreen() { return false; }
}

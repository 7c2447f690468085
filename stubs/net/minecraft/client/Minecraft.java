// Stand-in for Minecraft's Minecraft: the client with its player, level and screen.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public final File gameDirectory = new File(System.getProperty("standin.gameDir", "run"));
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    // The GUI-scaled window size.
    public int guiWidth = 480, guiHeight = 320;

    public static Minecraft getInstance() { return INSTANCE; }
    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
    public boolean allowsMultiplayer() { return true; }
    public boolean isDemo() { return false; }

    // NeoForge lets listeners of ScreenEvent.Opening cancel or replace a screen about to open.
    public void setScreen(Screen next) {
        // A null screen is only cleared here, while the game opens the title screen when no level
        // is loaded and calls the outgoing screen's removed().
        if (next != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, next));
            if (event.isCanceled()) return;
            next = event.getNewScreen();
        }
        screen = next;
        if (next != null) next.init(this, guiWidth, guiHeight);
    }
}

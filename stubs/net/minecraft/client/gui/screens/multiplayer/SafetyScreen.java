// Stand-in for Minecraft's SafetyScreen: the warning before the server list.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SafetyScreen extends Screen {
    private final Screen previous;

    public SafetyScreen(Screen previous) { super(Component.translatable("multiplayerWarning.header")); this.previous = previous; }

    @Override protected void init() {
        // Only a proceed button here; Minecraft's screen also shows the warning text, a
        // don't-show-again checkbox and a back button.
        addRenderableWidget(new Button(width / 2 - 75, height - 40, 150, 20, Component.translatable("gui.proceed"),
                b -> minecraft.setScreen(new JoinMultiplayerScreen(previous)), Button.DEFAULT_NARRATION) {});
    }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawString(font, title, 40, 40, 0xFFFFFF, true);
    }
    @Override public void onClose() { minecraft.setScreen(previous); }
}

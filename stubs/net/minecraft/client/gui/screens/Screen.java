// Stand-in for Minecraft's Screen: a titled screen with widgets, laid out by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    protected final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }

    // Each opening (and a return to this screen) lays the widgets out afresh.
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        clearWidgets();
        init();
    }
    protected void init() {}

    public List<? extends GuiEventListener> children() { return children; }
    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
    protected void removeWidget(GuiEventListener widget) { renderables.remove(widget); children.remove(widget); }
    protected void clearWidgets() { renderables.clear(); children.clear(); }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.fill(0, 0, width, height, 0xA0101010); }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
    }

    // Escape (256) closes.
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled: unlike the game, keys never reach the focused widget and Tab
        // does not move focus.
        if (keyCode == 256) onClose();
        return keyCode == 256;
    }
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
}

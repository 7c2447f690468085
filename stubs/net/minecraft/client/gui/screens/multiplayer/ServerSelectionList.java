// Stand-in for Minecraft's ServerSelectionList: a row per saved server.
package net.minecraft.client.gui.screens.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;

public class ServerSelectionList implements Renderable, GuiEventListener {
    private final List<Entry> children = new ArrayList<>();
    private final int y, itemHeight;
    private Entry selected;

    /**
     * Screen, minecraft, width and height are ignored here; Minecraft's scrolling list uses them
     * for its bounds.
     */
    public ServerSelectionList(JoinMultiplayerScreen screen, Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.y = y; this.itemHeight = itemHeight;
    }
    public List<Entry> children() { return children; }
    public void setSelected(Entry entry) { selected = entry; }
    public void updateOnlineServers(ServerList servers) {
        children.clear();
        for (int i = 0; i < servers.size(); i++) children.add(new OnlineServerEntry(servers.get(i)));
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        for (int i = 0; i < children.size(); i++) {
            if (!(children.get(i) instanceof OnlineServerEntry entry)) continue;
            // Rows are plain text with an arrow for the selection; Minecraft's rows scroll and
            // show icons, ping and an outline.
            g.drawString(font, (entry == selected ? "▶ " : "") + entry.serverData.name, 40, y + i * itemHeight, 0xFFFFFF, false);
            g.drawString(font, entry.serverData.ip, 40, y + i * itemHeight + 12, 0x808080, false);
        }
    }

    public abstract static class Entry {}

    public class OnlineServerEntry extends Entry {
        private final ServerData serverData;
        OnlineServerEntry(ServerData serverData) { this.serverData = serverData; }
        public ServerData getServerData() { return serverData; }
    }
}

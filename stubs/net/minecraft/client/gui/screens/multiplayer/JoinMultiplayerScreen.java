// Stand-in for Minecraft's JoinMultiplayerScreen: the saved servers (no joining).
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    protected ServerSelectionList serverSelectionList;
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) { super(Component.translatable("multiplayer.title")); this.lastScreen = lastScreen; }

    @Override protected void init() {
        ServerList servers = new ServerList(minecraft);
        servers.load();
        // Only the server list is built; Minecraft's screen also adds join, add, edit and delete
        // buttons.
        serverSelectionList = addRenderableWidget(new ServerSelectionList(this, minecraft, width, height - 96, 32, 36));
        serverSelectionList.updateOnlineServers(servers);
    }
    public void setSelected(ServerSelectionList.Entry entry) { serverSelectionList.setSelected(entry); }
    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}

package fr.telteria.connect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The TelteRia client shell: in place of the first title screen it opens
 * the server browser with TelteRia preselected.
 */
@Mod(value = "telteria_connect", dist = Dist.CLIENT)
public final class ServerMenu {
    private boolean opened;
    private boolean pending;

    public ServerMenu() {
        NeoForge.EVENT_BUS.addListener(this::opening);
    }

    private void opening(ScreenEvent.Opening event) {
        if (!Boolean.getBoolean("telteria.serverMenu"))
            return; // socle client : passe muette, aucun effet tant que non demandé
        Minecraft mc = Minecraft.getInstance();
        Screen next = event.getNewScreen();

        if (!opened && next instanceof TitleScreen title) {
            // Set before any early return, so only the first title screen is ever redirected, even
            // when multiplayer is unavailable.
            opened = true;
            // Rename the saved entry for this address from its old name to TelteRia.
            ServerList servers = new ServerList(mc);
            servers.load();
            boolean renamed = false;
            for (int i = 0; i < servers.size(); i++) {
                ServerData server = servers.get(i);
                if (server.ip.equals("203.0.113.19:29164") && server.name.equals("Les Pookies")) {
                    server.name = "TelteRia";
                    renamed = true;
                }
            }
            // Saving only on change keeps the list file from being rewritten on every launch.
            if (renamed)
                servers.save();

            // Demo and multiplayer-disabled clients keep the normal title screen, though the
            // rename above still applies.
            if (!mc.allowsMultiplayer() || mc.isDemo()) {
                return;
            }
            // If the multiplayer warning is shown first, the server list it opens afterwards gets replaced below.
            pending = !mc.options.skipMultiplayerWarning;
            event.setNewScreen(mc.options.skipMultiplayerWarning
                    ? new PookieServers(title)
                    : new SafetyScreen(title));
        } else if (pending && next instanceof JoinMultiplayerScreen && !(next instanceof PookieServers)) {
            pending = false;
            // The original title screen is not kept, so Back leads to a fresh one, which is not
            // redirected again because opened stays true.
            event.setNewScreen(new PookieServers(new TitleScreen()));
        }
    }

    private static final class PookieServers extends JoinMultiplayerScreen {
        PookieServers(Screen parent) {
            super(parent);
        }

        @Override
        protected void init() {
            // super.init() builds serverSelectionList, so the search must follow it.
            super.init();
            // Preselect the first entry matching the TelteRia address or name.
            for (ServerSelectionList.Entry entry : serverSelectionList.children()) {
                if (entry instanceof ServerSelectionList.OnlineServerEntry online
                        && (online.getServerData().ip.equals("203.0.113.19:29164")
                            || online.getServerData().name.equals("TelteRia"))) {
                    setSelected(entry);
                    break;
                }
            }
        }
    }
}

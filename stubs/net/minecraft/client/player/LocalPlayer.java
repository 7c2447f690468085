// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override public boolean isSpectator() { return NetworkRegistry.linkedServerPlayer != null && NetworkRegistry.linkedServerPlayer.isSpectator(); }
    @Override public void closeContainer() {
        ServerPlayer server = NetworkRegistry.linkedServerPlayer;
        // Closes the linked server player's menu directly, where Minecraft sends a close packet to
        // the server.
        if (server != null && server.containerMenu != server.inventoryMenu && server.containerMenu.containerId == containerMenu.containerId) server.closeContainer();
        clientSideCloseContainer();
    }
    public void clientSideCloseContainer() { super.closeContainer(); Minecraft.getInstance().setScreen(null); }
}

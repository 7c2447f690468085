// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The handler runs before this returns, unlike NeoForge, which sends the payload over the
        // connection.
        NetworkRegistry.deliver(payload, false);
        for (CustomPacketPayload p : payloads) NetworkRegistry.deliver(p, false);
    }
    // Only the player linked to the local client has a client to receive it.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player != NetworkRegistry.linkedServerPlayer) return;
        NetworkRegistry.deliver(payload, true);
        for (CustomPacketPayload p : payloads) NetworkRegistry.deliver(p, true);
    }
}

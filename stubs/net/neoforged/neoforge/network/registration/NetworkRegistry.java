// Stand-in for NeoForge's NetworkRegistry: payloads through bytes to handlers.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Channel(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient) {}
    private static final Map<ResourceLocation, Channel> CHANNELS = new HashMap<>();
    public static ServerPlayer linkedServerPlayer;
    public static Player localPlayer;

    private NetworkRegistry() {}
    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient) {
        if (CHANNELS.putIfAbsent(type.id(), new Channel(codec, handler, toClient)) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }
    public static boolean isRegistered(ResourceLocation id, boolean toClient) { return CHANNELS.containsKey(id) && CHANNELS.get(id).toClient == toClient; }

    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload, boolean toClient) {
        Channel channel = CHANNELS.get(payload.type().id());
        if (channel == null || channel.toClient != toClient) throw new IllegalStateException("No " + (toClient ? "clientbound" : "serverbound") + " channel " + payload.type().id());
        // Clientbound payloads reach only the one local player, and serverbound ones only the
        // linked server player; NeoForge routes each payload by its connection.
        Player receiver = toClient ? localPlayer : linkedServerPlayer;
        if (receiver == null) return;
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) channel.codec).encode(out, payload);
        CustomPacketPayload decoded = ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) channel.codec).decode(new RegistryFriendlyByteBuf(out.array()));
        ((IPayloadHandler<CustomPacketPayload>) channel.handler).handle(decoded, new IPayloadContext() {
            public Player player() { return receiver; }
            // Work runs at once and the future comes back complete; NeoForge schedules the work on
            // the main thread.
            public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        });
    }
}

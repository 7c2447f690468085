/*
 * Carries three ints from server to client on the "telteria:cafe_stats" channel as var ints, in
 * the order coins, xp, pending. Client code consumes them by replacing receiver.
 */
package fr.telteria;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record CafeStatsPayload(int coins, int xp, int pending) implements CustomPacketPayload {
    public static final Type<CafeStatsPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("telteria", "cafe_stats"));
    /**
     * A mutable hook that drops packets until it is replaced; enqueueWork runs it on the main
     * thread, not the network thread.
     */
    public static Consumer<CafeStatsPayload> receiver = stats -> {};

    public static final StreamCodec<RegistryFriendlyByteBuf, CafeStatsPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public CafeStatsPayload decode(RegistryFriendlyByteBuf b) {
                    // The read order must match encode's order, or the fields swap.
                    return new CafeStatsPayload(b.readVarInt(), b.readVarInt(), b.readVarInt());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf b, CafeStatsPayload p) {
                    b.writeVarInt(p.coins);
                    b.writeVarInt(p.xp);
                    b.writeVarInt(p.pending);
                }
            };

    @Override
    public Type<CafeStatsPayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent e) {
        // Registers under version "1" and for the play-to-client direction only.
        e.registrar("1").playToClient(
                TYPE,
                CODEC,
                (packet, ctx) -> ctx.enqueueWork(() -> receiver.accept(packet)));
    }
}

/*
 * Carries a panel button press from client to server: the container id, the action number and the
 * text. On the server it is passed to the matching open PanelMenu.
 */
package fr.telteria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record PanelPayload(int menu, int action, String text) implements CustomPacketPayload {
    /**
     * "telteria:panel" carries button presses from an open PanelMenu to the server.
     */
    public static final CustomPacketPayload.Type<PanelPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("telteria", "panel"));
    /**
     * Both sides cap the text at 32 characters. A longer string makes decoding fail instead of
     * being cut short.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PanelPayload> CODEC = new StreamCodec<>() {
        @Override public PanelPayload decode(RegistryFriendlyByteBuf b) { return new PanelPayload(b.readVarInt(), b.readVarInt(), b.readUtf(32)); }
        @Override public void encode(RegistryFriendlyByteBuf b, PanelPayload p) { b.writeVarInt(p.menu); b.writeVarInt(p.action); b.writeUtf(p.text, 32); }
    };
    @Override public Type<PanelPayload> type() { return TYPE; }
    public static void register(RegisterPayloadHandlersEvent e) {
        // The payload is registered under protocol version "1" and accepted only in the play
        // phase, from client to server.
        e.registrar("1").playToServer(TYPE, CODEC, (packet, ctx) -> {
            // A packet is dropped unless the sender's open menu is a PanelMenu with the same
            // container id, so a press left over from a screen that has since changed does
            // nothing.
            if (ctx.player() instanceof ServerPlayer p && p.containerMenu instanceof PanelMenu m && m.containerId == packet.menu)
                m.submit(p, packet.action, packet.text);
        });
    }
}

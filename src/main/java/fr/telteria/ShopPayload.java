/*
 * Defines the client-to-server packet for a shop action, carrying the menu id, an action code and
 * a name capped at 32 characters. register installs its handler. The handler forwards a packet
 * only to the sender's open ShopMenu and only if that menu's id matches, and ShopMenu.submit makes
 * the remaining checks.
 */
package fr.telteria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record ShopPayload(int menuId, int action, String name) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ShopPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("telteria", "shop_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopPayload> CODEC = new StreamCodec<>() {
        // Decode order must mirror encode: menu id, action, then the name limited to 32
        // characters.
        public ShopPayload decode(RegistryFriendlyByteBuf buf) { return new ShopPayload(buf.readVarInt(), buf.readVarInt(), buf.readUtf(32)); }
        public void encode(RegistryFriendlyByteBuf buf, ShopPayload packet) {
            buf.writeVarInt(packet.menuId); buf.writeVarInt(packet.action); buf.writeUtf(packet.name, 32);
        }
    };

    @Override public CustomPacketPayload.Type<ShopPayload> type() { return TYPE; }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Registered under version string "1" as a packet sent only from client to server.
        event.registrar("1").playToServer(TYPE, CODEC, (packet, context) -> {
            // Matching the container id drops packets aimed at a menu that has since closed or
            // been replaced.
            if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof ShopMenu menu && menu.containerId == packet.menuId) {
                menu.submit(player, packet.action, packet.name);
            }
        });
    }
}

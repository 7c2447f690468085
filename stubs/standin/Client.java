// Stand-in host part: the client side (filled in with the client stand-ins).
package standin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Client {
    private Client() {}
    static void construct() {}
    static void setup() {}
    static void link(ServerPlayer player) { NetworkRegistry.linkedServerPlayer = player; }
    static void sync() {}
    static void useItem(InteractionHand hand) {}
}

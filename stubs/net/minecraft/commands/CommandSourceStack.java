// Stand-in for Minecraft's CommandSourceStack: the player who runs a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) { this.server = server; this.player = player; }
    public MinecraftServer getServer() { return server; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    public boolean hasPermission(int level) { return player == null || player.hasPermissions(level); }
    /**
     * allowLogging is ignored; Minecraft uses it to echo the message to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { if (player != null) player.sendSystemMessage(message.get()); }
    /**
     * Adds a text prefix where Minecraft colours the message red.
     */
    public void sendFailure(Component message) { if (player != null) player.sendSystemMessage(Component.literal("[error] " + message.getString())); }
}

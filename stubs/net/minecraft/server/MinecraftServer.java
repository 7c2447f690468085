// Stand-in for Minecraft's MinecraftServer: one overworld, players and commands.
package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipes;
    private final Commands commands = new Commands();

    public MinecraftServer(RecipeManager recipes) {
        this.recipes = recipes;
        overworld = new ServerLevel(this);
    }
    public ServerLevel overworld() { return overworld; }
    /**
     * Only the overworld exists here, where Minecraft's server also holds the Nether and the End.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipes; }
    public Commands getCommands() { return commands; }
    public void tickServer() { overworld.tick(); }
}

// Stand-in for Minecraft's ServerPlayer: menus, recipes and received messages.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    // What this player's client receives: chat and action bar lines, and opened menus.
    public final List<String> received = new ArrayList<>();
    public final Set<ResourceLocation> knownRecipes = new HashSet<>();
    public Consumer<OpenedMenu> menuListener = menu -> {};
    private int permissionLevel;
    private int containerCounter;

    public record OpenedMenu(AbstractContainerMenu menu, Component title, byte[] extraData) {}

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    /**
     * Checks the level set by setPermissionLevel, where Minecraft looks up the player's op level
     * on the server.
     */
    @Override public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public void setGameMode(GameType mode) { gameMode = mode; }
    @Override public void sendSystemMessage(Component message) { received.add(message.getString()); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { received.add((actionBar ? "[action bar] " : "") + message.getString()); }
    /**
     * Counts only ids not yet known; unlike Minecraft, special recipes are not skipped, and
     * nothing is sent to the client and no trigger fires.
     */
    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        int added = 0;
        for (RecipeHolder<?> r : recipes) if (knownRecipes.add(r.id())) added++;
        return added;
    }

    @Override public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> {}); }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        menuListener.accept(new OpenedMenu(menu, provider.getDisplayName(), buf.array()));
        return OptionalInt.of(containerCounter);
    }
}

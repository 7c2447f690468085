// Stand-in host part: the client mods, the local player and input.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import doggytalents.api.events.RegisterCustomDogModelsEvent;
import doggytalents.api.events.RegisterDogSkinJsonPathEvent;

import fr.telteria.client.PookieClient;
import fr.telteria.connect.ServerMenu;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Client {
    public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    public static final Map<ModelLayerLocation, LayerDefinition> LAYER_DEFINITIONS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, LayeredDraw.Layer> GUI_LAYERS = new LinkedHashMap<>();
    public static final List<ResourceLocation> DOG_SKIN_JSONS = new ArrayList<>();
    public static final List<RegisterCustomDogModelsEvent.DogModelProps.Builder> DOG_MODELS = new ArrayList<>();
    // The mouse while drawing; off screen by default, so no tooltip shows.
    public static int mouseX = -1, mouseY = -1;

    private Client() {}

    static void construct() {
        new PookieClient(Host.MOD_BUSES.get("telteria"));
        if (Host.MODS.contains("telteria_connect")) new ServerMenu();
    }

    static void setup() {
        Host.postAll(new EntityRenderersEvent.RegisterRenderers(ENTITY_RENDERERS, BLOCK_ENTITY_RENDERERS));
        Host.postAll(new EntityRenderersEvent.RegisterLayerDefinitions(LAYER_DEFINITIONS));
        Host.postAll(new RegisterMenuScreensEvent(SCREENS));
        Host.postAll(new RegisterGuiLayersEvent(GUI_LAYERS));
        Host.postAll(new FMLClientSetupEvent());
        if (!Host.MODS.contains("doggytalents")) return;
        Host.postAll(new RegisterDogSkinJsonPathEvent(DOG_SKIN_JSONS));
        Host.postAll(new RegisterCustomDogModelsEvent(DOG_MODELS));
    }

    // The client's start: the first title screen (telteria_connect may redirect it).
    public static void start() { Minecraft.getInstance().setScreen(new TitleScreen()); }

    // Joining: a fresh local player and level; menus the server opens reach the client.
    static void link(ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) logout(NetworkRegistry.linkedServerPlayer);
        mc.level = new ClientLevel(player.level());
        mc.player = new LocalPlayer(mc.level, player.getGameProfile());
        NetworkRegistry.linkedServerPlayer = player;
        NetworkRegistry.localPlayer = mc.player;
        player.menuListener = Client::opened;
        mc.setScreen(null);
        sync();
    }

    static void logout(ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        if (player != NetworkRegistry.linkedServerPlayer || mc.player == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.setScreen(null);
        mc.player = null; mc.level = null;
        NetworkRegistry.linkedServerPlayer = null; NetworkRegistry.localPlayer = null;
    }

    // The client menu, made by its type from the extra data, and the screen registered for the type.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void opened(ServerPlayer.OpenedMenu opened) {
        Minecraft mc = Minecraft.getInstance();
        MenuType<?> type = opened.menu().getType();
        MenuScreens.ScreenConstructor factory = type == null ? null : SCREENS.get(type);
        if (factory == null) return;
        AbstractContainerMenu menu = type.create(opened.menu().containerId, mc.player.getInventory(), new RegistryFriendlyByteBuf(opened.extraData()));
        mc.player.containerMenu = menu;
        copy(opened.menu(), menu);
        mc.setScreen((Screen) factory.create(menu, mc.player.getInventory(), opened.title()));
    }

    // After each step: the inventory, the open menu's slots and data, or its closing.
    static void sync() {
        ServerPlayer server = NetworkRegistry.linkedServerPlayer;
        LocalPlayer local = Minecraft.getInstance().player;
        if (server == null || local == null) return;
        // Every slot becomes a copy of the server's, so a change made only on the client lasts
        // just until the next sync.
        for (int i = 0; i < server.getInventory().getContainerSize(); i++) local.getInventory().setItem(i, server.getInventory().getItem(i).copy());
        local.getInventory().selected = server.getInventory().selected;
        // Sneaking flows from server to client here, the reverse of Minecraft, where the client's
        // input sets it.
        local.setShiftKeyDown(server.isShiftKeyDown());
        AbstractContainerMenu menu = local.containerMenu;
        if (menu == local.inventoryMenu) return;
        if (server.containerMenu == server.inventoryMenu || server.containerMenu.containerId != menu.containerId) local.clientSideCloseContainer();
        else copy(server.containerMenu, menu);
    }

    private static void copy(AbstractContainerMenu from, AbstractContainerMenu to) {
        for (int i = 0; i < Math.min(from.slots.size(), to.slots.size()); i++) to.slots.get(i).set(from.slots.get(i).getItem().copy());
        for (int i = 0; i < Math.min(from.getDataCount(), to.getDataCount()); i++) to.setData(i, from.getData(i));
        to.setCarried(from.getCarried().copy());
    }

    // The held item's use on the client, before the server's; the journal opens its screen here.
    static void useItem(ServerPlayer player, InteractionHand hand) {
        Minecraft mc = Minecraft.getInstance();
        if (player == NetworkRegistry.linkedServerPlayer && mc.player != null) mc.player.getItemInHand(hand).use(mc.level, mc.player, hand);
    }

    public static Screen screen() { return Minecraft.getInstance().screen; }

    // The open screen's buttons, active or not.
    public static List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        if (screen() != null) for (GuiEventListener child : screen().children()) if (child instanceof Button b) buttons.add(b);
        return buttons;
    }

    // Presses the nth (from 0) active button with this label; false when there is none.
    public static boolean press(String label, int nth) {
        for (Button b : buttons()) {
            if (!b.active || !b.visible || !b.getMessage().getString().equals(label) || nth-- > 0) continue;
            b.onPress();
            sync();
            return true;
        }
        return false;
    }

    // Types into the focused text box, else the first; '\b' is a backspace through the screen.
    public static void type(String text) {
        EditBox box = null;
        for (GuiEventListener child : screen().children()) if (child instanceof EditBox e && (box == null || e.isFocused())) box = e;
        if (box == null) throw new IllegalStateException("No text box on " + screen());
        box.setFocused(true);
        // Characters go to the box directly rather than through the screen, as Minecraft would
        // route them, so a screen's own charTyped override never sees them; only backspace goes
        // through keyPressed.
        for (char c : text.toCharArray()) if (c == '\b') screen().keyPressed(259, 0, 0); else box.charTyped(c, 0);
    }

    // A left click (PICKUP) or shift-click (QUICK_MOVE) on a slot of the open menu, done by the server as the
    // click packet would.
    public static void clickSlot(int slot, ClickType type) {
        ServerPlayer server = NetworkRegistry.linkedServerPlayer;
        // Unlike Minecraft, the client menu does not predict the click first; it learns the result
        // only from the sync that follows.
        server.containerMenu.clicked(slot, 0, type, server);
        sync();
    }

    // Closes the open screen as Escape does (a container screen closes the server's too).
    public static void close() {
        if (screen() != null) screen().onClose();
        sync();
    }

    // Draws the HUD and the open screen, saved as a PNG unless png is null; returns the text drawn, in order.
    public static List<String> render(Path png) {
        Minecraft mc = Minecraft.getInstance();
        BufferedImage image = new BufferedImage(mc.guiWidth, mc.guiHeight, BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(image);
        // No world is drawn: one colour fills the image behind the HUD layers and the screen.
        g.fill(0, 0, mc.guiWidth, mc.guiHeight, 0xFF6E9A5A);
        for (LayeredDraw.Layer layer : GUI_LAYERS.values()) layer.render(g, DeltaTracker.ONE);
        if (mc.screen != null) mc.screen.render(g, mouseX, mouseY, 1);
        try { if (png != null) ImageIO.write(image, "png", png.toFile()); } catch (IOException e) { throw new UncheckedIOException(e); }
        return g.drawn;
    }

    // Runs the block entity's registered renderer; returns the text it lays down.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> renderBlockEntity(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        BlockEntity entity = mc.level.getBlockEntity(pos);
        BlockEntityRendererProvider provider = entity == null ? null : BLOCK_ENTITY_RENDERERS.get(entity.getType());
        if (provider == null) return List.of();
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        // A renderer is built on every call, where Minecraft builds each one once on resource
        // reload, so no field of a renderer keeps state between calls.
        provider.create(new BlockEntityRendererProvider.Context(mc.font)).render(entity, 1, new PoseStack(), buffer, 0xF000F0, 0xA0000);
        return buffer.drawn;
    }
}

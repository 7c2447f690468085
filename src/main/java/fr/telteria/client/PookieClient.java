/*
 * Client-only entry point that hooks the mod's client features onto the mod event bus. It
 * initialises the HUD, and initialises dog looks only when the doggytalents mod is loaded. It
 * registers block entity and entity renderers and a screen factory for each menu type, and during
 * client setup it sets the crop blocks to the cutout render layer. It also gives JournalItem the
 * action that opens the recipe journal.
 */
package fr.telteria.client;

import fr.telteria.JournalItem;
import fr.telteria.PanelMenu;
import fr.telteria.Telteria;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "telteria", dist = Dist.CLIENT)
public final class PookieClient {
    /**
     * One panel menu type serves two screens: a view flagged Wheel opens WheelScreen, and any
     * other view opens PanelScreen.
     */
    private static AbstractContainerScreen<PanelMenu> panelScreen(PanelMenu menu, Inventory inv,
            Component title) {
        return menu.view.getBoolean("Wheel")
                ? new WheelScreen(menu, inv, title)
                : new PanelScreen(menu, inv, title);
    }

    public PookieClient(IEventBus bus) {
        CafeHud.initialize(bus);
        if (ModList.get().isLoaded("doggytalents")) DogLooks.initialize(bus);
        bus.addListener((EntityRenderersEvent.RegisterRenderers event) -> event.registerBlockEntityRenderer(
                Telteria.SIGN_ENTITY.get(), CafeSignRenderer::new));
        // The journal opens with no previous screen, so closing it returns straight to the game.
        JournalItem.openScreen = () -> Minecraft.getInstance()
                .setScreen(new RecipeJournalScreen(null));
        bus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
                event.registerEntityRenderer(Telteria.SEAT.get(), NoopRenderer::new));
        bus.addListener((RegisterMenuScreensEvent event) -> event.register(
                Telteria.PREP_MENU.get(), PrepScreen::new));
        bus.addListener((RegisterMenuScreensEvent event) -> event.register(Telteria.SHOP_MENU.get(),
                ShopScreen::new));
        bus.addListener((RegisterMenuScreensEvent event) -> event.register(Telteria.PANEL_MENU.get(),
                PookieClient::panelScreen));
        bus.addListener((RegisterMenuScreensEvent event) -> event.register(Telteria.STORAGE_MENU.get(),
                StorageScreen::new));
        // enqueueWork defers the render-layer changes to the main thread, because setup events may
        // run in parallel with other mods.
        bus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> {
            // The cutout layer lets transparent texture pixels be skipped instead of rendered
            // solid.
            ItemBlockRenderTypes.setRenderLayer(Telteria.OAT_CROP.get(), RenderType.cutout());
            Telteria.FRUIT_CROPS.values()
                    .forEach(c -> ItemBlockRenderTypes.setRenderLayer(c.get(), RenderType.cutout()));
        }));
    }
}

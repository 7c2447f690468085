/*
 * Client-side tests driven through the Client harness. They cover the HUD card fed by the stats
 * payload and the registered screens, renderers, layers and dog models. They also follow each mod
 * screen's buttons through to the server, check the sign renderer and test the optional redirect
 * to the server list at startup. Each test acts as p and reads what the client shows through
 * Client.screen() and Client.render.
 */
package fr.telteria;

import static org.junit.jupiter.api.Assertions.*;

import fr.telteria.client.PanelScreen;
import fr.telteria.client.PrepScreen;
import fr.telteria.client.RecipeJournalScreen;
import fr.telteria.client.ShopScreen;
import fr.telteria.client.StorageScreen;
import fr.telteria.client.WheelScreen;
import fr.telteria.compat.PlayerShops;

import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;

import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Client;

class ClientTest extends HostTest {
    @Test
    void hudCardShowsTheLastStatsPayload() throws Exception {
        // With the wallet at its cap and 50 Prepared XP, the card shows level 2 at 50 of 90 XP and
        // 5 coins waiting. The 5 ticks let the payload arrive, and logging out empties the HUD.
        Wallet.credit(p, Wallet.MAX);
        ProgressData.record(p, "Prepared", 1, 50, "rosalie");
        host.tick(5);
        List<String> hud = Client.render(null);
        assertTrue(hud.containsAll(List.of(Wallet.MAX + " Pookie Coins", "Café · niv. 2 · 50 / 90 XP", "+5 coins à récupérer")), hud::toString);
        host.logout(p);
        assertEquals(List.of(), Client.render(null));
    }

    @Test
    void clientModRegistersScreensRenderersAndLooks() throws Exception {
        // Exactly these four menus get screens, and both crops render with the cutout layer.
        assertEquals(Set.of(Telteria.PANEL_MENU.get(), Telteria.SHOP_MENU.get(), Telteria.PREP_MENU.get(), Telteria.STORAGE_MENU.get()), Client.SCREENS.keySet());
        assertTrue(Client.ENTITY_RENDERERS.containsKey(Telteria.SEAT.get()));
        assertTrue(Client.BLOCK_ENTITY_RENDERERS.containsKey(Telteria.SIGN_ENTITY.get()));
        assertTrue(Client.GUI_LAYERS.containsKey(ResourceLocation.fromNamespaceAndPath("telteria", "cafe_stats")));
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(Telteria.OAT_CROP.get().defaultBlockState()));
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(Telteria.FRUIT_CROPS.get("raspberry").get().defaultBlockState()));
        assertEquals(7, Client.LAYER_DEFINITIONS.size());
        // The first dog model is scaled to 0.88 and every other model to 1.0.
        assertEquals(0.88f, Client.DOG_MODELS.getFirst().defaultScale);
        assertEquals(List.of(1.0f), Client.DOG_MODELS.stream().skip(1).map(m -> m.defaultScale).distinct().toList());
        assertEquals(List.of(ResourceLocation.parse("telteria:dog_skins.json")), Client.DOG_SKIN_JSONS);
        // Doggy Talents adds ".png" to each skin id.
        for (var skin : JsonParser.parseString(new String(getClass().getResourceAsStream("/assets/telteria/dog_skins.json").readAllBytes())).getAsJsonObject().getAsJsonArray("dog_skins")) {
            // Every skin listed in dog_skins.json must have its texture on the classpath under
            // assets/namespace/path.
            ResourceLocation texture = ResourceLocation.parse(skin.getAsJsonObject().get("skin_id").getAsString() + ".png");
            assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
        }
    }

    @Test
    void screensDrawAndTheirButtonsReachTheServer() throws Exception {
        // The guide and kit commands prepare p for the purchase; buying one rose stool through the
        // panel leaves 28 coins. Closing the screen also closes the server menu.
        host.command(p, "/pookie guide");
        host.command(p, "/pookie kit");
        host.hold(p, "telteria:market_book");
        host.useItem(p);
        assertInstanceOf(PanelScreen.class, Client.screen());
        Client.type("rose_stool");
        assertTrue(Client.press("Acheter", 0));
        assertEquals(28, Wallet.balance(p));
        assertEquals(1, count(p, "telteria:rose_stool"));
        Client.close();
        assertSame(p.inventoryMenu, p.containerMenu);

        use(p, place(p, "telteria:surprise_wheel", 0, -2));
        assertInstanceOf(WheelScreen.class, Client.screen());
        // A spin costs 5 coins, taking the balance from 28 to 23.
        assertTrue(Client.press("Tourner · 5 Pookie Coins", 0));
        assertEquals(23, Wallet.balance(p));
        Client.close();

        use(p, place(p, "telteria:prep_station", 2, 0));
        assertInstanceOf(PrepScreen.class, Client.screen());
        assertTrue(Client.render(null).contains("02  Choisis une recette du carnet"));
        // The Recettes button closes the station's server menu, back to inventoryMenu, and opens
        // the recipe journal on the client alone.
        assertTrue(Client.press("Recettes", 0));
        assertSame(p.inventoryMenu, p.containerMenu);
        assertInstanceOf(RecipeJournalScreen.class, Client.screen());
        assertTrue(Client.render(null).contains("Fraise & chocolat blanc"));
        Client.close();

        use(p, place(p, "telteria:cream_counter", -2, 0));
        assertInstanceOf(StorageScreen.class, Client.screen());
        Client.close();

        var entrance = place(p, "customers:customer_spawner", 0, 3);
        // An empty hand is needed to reach the shop screen. The 32 backspaces clear the name
        // field, which matches the 32-character text cap, before typing the new name.
        host.hold(p, "minecraft:air");
        use(p, entrance);
        assertInstanceOf(ShopScreen.class, Client.screen());
        Client.type("\b".repeat(32) + "Capu");
        assertTrue(Client.press("Enregistrer", 0));
        assertEquals("Capu", PlayerShops.shopName((CustomerSpawnerBlockEntity) host.level.getBlockEntity(entrance)));
    }

    @Test
    void signRendererDrawsTheSavedLines() {
        var sign = place(p, "telteria:cafe_sign", 2, 2);
        host.hold(p, "minecraft:air");
        use(p, sign);
        // The saved text is split on '|' into the two lines the renderer draws.
        click(p, 0, "Chez Alice|Café");
        assertEquals(List.of("Chez Alice", "Café"), Client.renderBlockEntity(sign));
    }

    @Test
    void shellRedirectsOnlyTheFirstTitleScreenAndOnlyWhenAsked() throws Exception {
        Minecraft mc = Minecraft.getInstance();
        // servers.dat is rewritten with two known entries so the later rename can be checked on
        // the second one.
        Files.deleteIfExists(new File(mc.gameDirectory, "servers.dat").toPath());
        ServerList saved = new ServerList(mc);
        saved.add(new ServerData("Voisins", "voisins.example:25565", ServerData.Type.OTHER), false);
        saved.add(new ServerData("Les Pookies", "203.0.113.19:29164", ServerData.Type.OTHER), false);
        saved.save();
        // Without the telteria.serverMenu property, the title screen is kept. With it, the client
        // passes the safety screen to the server list and saves the second entry as TelteRia, and
        // a later start shows the title screen again.
        Client.start();
        assertInstanceOf(TitleScreen.class, Client.screen());
        System.setProperty("telteria.serverMenu", "true");
        try {
            Client.start();
            assertInstanceOf(SafetyScreen.class, Client.screen());
            assertTrue(Client.press("gui.proceed", 0));
            assertInstanceOf(JoinMultiplayerScreen.class, Client.screen());
            assertTrue(Client.render(null).contains("▶ TelteRia"));
            saved.load();
            assertEquals("TelteRia", saved.get(1).name);
            Client.start();
            assertInstanceOf(TitleScreen.class, Client.screen());
        } finally {
            // Clearing the property in finally stops it from leaking into other tests.
            System.clearProperty("telteria.serverMenu");
        }
    }
}

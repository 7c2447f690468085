/*
 * Runs a scripted game session: main reads one command per line from standard input, run sends
 * each one to Host or Client, and report prints what changed afterwards. The Play instance holds
 * the state these steps share: joined players by name, the acting player me, the last menu
 * reported for each player, the last screen and its lines, and the entities from the latest
 * "nearby". Most commands need an earlier "join" so that me is set. "entity" needs an earlier
 * "nearby". A failing command prints its message, and the script goes on with the next line.
 */
import com.vikingkittens.mc.customers.customer.CustomerSpawner;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;
import com.vikingkittens.mc.customers.customer.CustomerState;
import com.vikingkittens.mc.customers.customer.CustomerVillagerEntity;

import fr.telteria.PanelMenu;
import fr.telteria.ShopMenu;
import fr.telteria.Telteria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;

import net.neoforged.neoforge.network.registration.NetworkRegistry;

import standin.Client;
import standin.Host;

/**
 * The start: boots the stand-in host with the mods, then reads one player input a line from standard input
 * and prints what the player sees. Coordinates may be relative to the player, as ~1 ~-1 ~0.
 */
public final class Play {
    /**
     * One host for the whole run; run and report both reach the level through it.
     */
    private final Host host = new Host();
    /**
     * Keyed by the name given to "join", in join order, so report prints chat in a stable order;
     * joining the same name again replaces the entry.
     */
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    /**
     * The menu last seen for each player; report compares against it so an opened panel or shop is
     * printed once, not after every input.
     */
    private final Map<ServerPlayer, AbstractContainerMenu> menus = new LinkedHashMap<>();
    /**
     * Null until the first "join", so commands that call methods on me, such as "sneak" or "tp",
     * fail before it.
     */
    private ServerPlayer me;
    /**
     * Together with shown, decides whether report prints the screen whole or only its new lines;
     * shown starts empty and a screen key never is, so the first report prints everything.
     */
    private List<String> seen = List.of();
    private String shown = "";
    /**
     * Indexed as "nearby" printed it; "entity N" reads from here, so indices keep pointing at the
     * old list until "nearby" runs again.
     */
    private List<Entity> nearby = List.of();

    public static void main(String[] args) throws IOException {
        // A fresh game folder each run, so the saved server list starts empty.
        if (System.getProperty("standin.gameDir") == null) System.setProperty("standin.gameDir", Files.createTempDirectory("telteria").toString());
        Play play = new Play();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Blank lines and lines starting with # are skipped before the echo, so scripts can carry
        // their own comments.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Bad numbers, missing words and unknown inputs all surface as RuntimeException here;
            // "tick" inputs skip the extra five ticks so the count they give is exact.
            try {
                play.run(line);
                // A quarter of a second passes with each input, as it would for a player.
                if (!line.startsWith("tick")) play.host.tick(5);
            } catch (RuntimeException e) {
                System.out.println("  ! " + e.getMessage());
            }
            // Runs even after an error, so chat and screen changes caused before the failure are
            // still shown.
            play.report();
        }
    }

    /**
     * rest is everything after the first word, for arguments that may hold spaces; "button Choisir
     * #2" gives w[0] "button" and rest "Choisir #2". Splitting on one space means a double space
     * yields an empty word.
     */
    private void run(String line) throws IOException {
        String[] w = line.split(" ");
        String rest = line.substring(w[0].length()).strip();
        switch (w[0]) {
            case "server" -> {
                // A server the player saved before, as "server NAME|ADDRESS".
                ServerList saved = new ServerList(Minecraft.getInstance());
                // Load, add, then save keeps servers already in the list; a rest without "|"
                // throws an out-of-bounds error that main prints.
                saved.load();
                saved.add(new ServerData(rest.split("\\|")[0], rest.split("\\|")[1], ServerData.Type.OTHER), false);
                saved.save();
            }
            case "start" -> Client.start();
            // Any third word makes the second argument 2 instead of 0; the joined player becomes
            // the acting one.
            case "join" -> { me = host.join(w[1], w.length > 2 ? 2 : 0); players.put(w[1], me); }
            // An unknown name sets me to null.
            case "as" -> me = players.get(w[1]);
            case "use" -> host.useItem(me);
            // pos reads words 1 to 3; an optional fifth word names the face, upper-cased for
            // Direction.valueOf, so "north" becomes NORTH, and an unknown name throws.
            case "click" -> print("  " + host.useOnBlock(me, pos(w, 1), w.length > 4 ? Direction.valueOf(w[4].toUpperCase()) : Direction.UP));
            case "break" -> print("  " + (host.breakBlock(me, pos(w, 1)) ? "broken" : "not broken"));
            case "explode" -> print("  " + host.explode(pos(w, 1), Integer.parseInt(w[4])) + " blocks blown away");
            case "block" -> print("  " + host.level.getBlockState(pos(w, 1)));
            case "sneak" -> me.setShiftKeyDown(w[1].equals("on"));
            case "spectator" -> me.setGameMode(w[1].equals("on") ? GameType.SPECTATOR : GameType.SURVIVAL);
            case "look" -> host.lookAt(me, pos(w, 1));
            // Each axis may be relative to the player's current position.
            case "tp" -> me.teleportTo(coord(w[1], me.getX()), coord(w[2], me.getY()), coord(w[3], me.getZ()));
            case "give" -> host.give(me, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "hold" -> host.hold(me, w[1]);
            case "tick" -> host.tick(Integer.parseInt(w[1]));
            case "inventory" -> {
                // Slots 0 to 40 cover the main inventory, armour and offhand; empty ones are
                // skipped but the printed index keeps its slot number.
                for (int i = 0; i < 41; i++) if (!me.getInventory().getItem(i).isEmpty()) print("  " + i + ": " + me.getInventory().getItem(i));
            }
            case "nearby" -> {
                // Every entity but the acting player within 12 blocks of its bounding box on each
                // axis; replaces the previous list.
                nearby = host.level.getEntitiesOfClass(Entity.class, me.getBoundingBox().inflate(12), e -> e != me);
                for (int i = 0; i < nearby.size(); i++) {
                    Entity e = nearby.get(i);
                    // Players are labelled "player", others by their entity type id; item entities
                    // show their stack, others their name.
                    print("  " + i + ": " + (e instanceof ServerPlayer p ? "player" : BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())) + " \"" + (e instanceof ItemEntity item ? item.getItem() : e.getName().getString()) + "\""
                            + " at " + e.blockPosition());
                }
            }
            // An index beyond the last "nearby" list throws, reported by main.
            case "entity" -> print("  " + host.useOnEntity(me, nearby.get(Integer.parseInt(w[1]))));
            // "customer ITEM COINS", with ITEM a namespaced item id.
            case "customer" -> customer(w[1], Integer.parseInt(w[2]));
            case "oldsign" -> {
                // As a world saved before the sign kept a block entity: none is left, then the chunk loads.
                BlockPos pos = pos(w, 1);
                // Removing the block entity then reloading the chunk shows whether chunk loading
                // gives one back; null is printed if not.
                host.level.getChunkAt(pos).removeBlockEntity(pos);
                host.level.reloadChunk(pos);
                print("  block entity after loading: " + host.level.getBlockEntity(pos));
            }
            case "sign" -> Client.renderBlockEntity(pos(w, 1)).forEach(s -> print("  sign: " + s));
            case "button" -> {
                // "button Choisir #2" presses the second active "Choisir".
                int nth = rest.matches(".* #\\d+") ? Integer.parseInt(rest.substring(rest.lastIndexOf('#') + 1)) - 1 : 0;
                // Strips the " #N" suffix; without one the whole rest is the label.
                String label = nth > 0 || rest.matches(".* #\\d+") ? rest.substring(0, rest.lastIndexOf(" #")) : rest;
                if (!Client.press(label, nth)) print("  ! no active button " + rest);
            }
            case "type" -> Client.type(rest);
            // Thirty-two backspaces, enough to empty a field of up to 32 characters.
            case "clear" -> Client.type("\b".repeat(32));
            case "slot" -> Client.clickSlot(Integer.parseInt(w[1]), ClickType.PICKUP);
            case "shift" -> Client.clickSlot(Integer.parseInt(w[1]), ClickType.QUICK_MOVE);
            case "effects" -> me.getActiveEffects().forEach(e -> print("  effect: " + e.getEffect().value().name() + ", " + e.getDuration() + " ticks"));
            case "registrations" -> {
                // Only the screen list is sorted; the others print in the order Client keeps them.
                print("  screens: " + Client.SCREENS.keySet().stream().map(t -> BuiltInRegistries.MENU.getKey(t).toString()).sorted().toList());
                print("  entity renderers: " + Client.ENTITY_RENDERERS.keySet().stream().map(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).toString()).toList());
                print("  block entity renderers: " + Client.BLOCK_ENTITY_RENDERERS.keySet().stream().map(t -> BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t).toString()).toList());
                print("  HUD layers: " + Client.GUI_LAYERS.keySet());
                print("  crop render layer: " + ItemBlockRenderTypes.getChunkRenderType(Telteria.OAT_CROP.get().defaultBlockState()));
                print("  dog models: " + Client.DOG_MODELS.stream().map(m -> m.id + " ×" + m.defaultScale).toList() + ", layers " + Client.LAYER_DEFINITIONS.size());
                print("  dog skins: " + Client.DOG_SKIN_JSONS);
            }
            case "close" -> Client.close();
            case "screenshot" -> { Client.render(Path.of(w[1])); print("  saved " + w[1]); }
            default -> {
                // Anything left must be a slash command run as the acting player.
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input: " + line);
                host.command(me, line);
            }
        }
    }

    /** A customer tied to a Customers spawner within 16 blocks, waiting to buy one item for some coins. */
    private void customer(String item, int coins) {
        // Spawned one block east of the acting player, facing yaw and pitch 0.
        CustomerVillagerEntity customer = CustomerSpawner.CUSTOMER.get().create(host.level);
        customer.moveTo(me.getX() + 1, me.getY(), me.getZ(), 0, 0);
        // Scans 33 × 9 × 33 positions around the player; each spawner found overwrites the last,
        // so the final one in scan order wins, and with none the customer has no spawner.
        for (BlockPos pos : BlockPos.betweenClosed(me.blockPosition().offset(-16, -4, -16), me.blockPosition().offset(16, 4, 16)))
            if (host.level.getBlockEntity(pos) instanceof CustomerSpawnerBlockEntity spawner) customer.setSpawner(spawner);
        MerchantOffers offers = new MerchantOffers();
        // A single offer: one of the item for COINS coins, one use, no experience and no price
        // multiplier.
        offers.add(new MerchantOffer(new ItemCost(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)), 1), new ItemStack(Telteria.COIN.get(), coins), 1, 0, 0));
        customer.setOffers(offers);
        customer.setState(CustomerState.BUYING);
        // The profession is printed only if the level accepted the entity.
        print("  customer " + (host.level.addFreshEntity(customer) ? "arrives, " + customer.getVillagerData().getProfession().name() : "not spawned"));
    }

    private BlockPos pos(String[] w, int from) {
        // BlockPos.containing floors each coordinate, so x = 10.2 with "~0.5" lands in block 10
        // and "~-0.5" gives 9.7, block 9.
        return BlockPos.containing(coord(w[from], me.getX()), coord(w[from + 1], me.getY()), coord(w[from + 2], me.getZ()));
    }

    private static double coord(String value, double relativeTo) {
        // coord("~-1", 64.0) is 63.0, coord("~", 64.0) is 64.0, coord("12", 64.0) is 12.0.
        return value.startsWith("~") ? relativeTo + (value.length() > 1 ? Double.parseDouble(value.substring(1)) : 0) : Double.parseDouble(value);
    }

    private static void print(String s) { System.out.println(s); }

    /** Chat lines each player received, menus opened for players without the client, then the screen and HUD. */
    private void report() throws IOException {
        for (ServerPlayer p : players.values()) {
            String who = p == me ? "" : "[" + p.getGameProfile().getName() + "] ";
            p.received.forEach(s -> print("  " + who + "chat: " + s));
            // Cleared after printing so each chat line appears once.
            p.received.clear();
            // The player linked to the client is skipped because its screen is printed below; a
            // menu unchanged since the last report is skipped too.
            if (p == NetworkRegistry.linkedServerPlayer || menus.get(p) == p.containerMenu) continue;
            // Recorded even when the new menu is neither panel nor shop, so returning to a panel
            // later prints it again.
            menus.put(p, p.containerMenu);
            if (p.containerMenu instanceof PanelMenu panel)
                print("  " + who + "panel: " + panel.view.getString("Title") + " · " + panel.view.getString("Feedback"));
            else if (p.containerMenu instanceof ShopMenu shop) print("  " + who + "shop: " + shop.view.status() + " · " + shop.view.feedback());
        }
        // A new screen is printed whole; on the same screen only the lines that were not there before.
        List<String> now = Client.render(null);
        // The key joins class name and title, so two screens of the same class with different
        // titles count as different screens.
        String screen = Client.screen() == null ? "HUD" : Client.screen().getClass().getSimpleName() + " " + Client.screen().getTitle().getString();
        if (!screen.equals(shown)) {
            print("  " + screen + ":");
            now.forEach(s -> print("    | " + s));
        } else now.stream().filter(s -> !seen.contains(s)).forEach(s -> print("    + " + s));
        shown = screen;
        seen = now;
        if (!host.level.particles.isEmpty()) print("  particles: " + host.level.particles);
        // Cleared so each report lists only particles since the previous one.
        host.level.particles.clear();
    }
}

/*
 * Turns a customer-spawner block into a player-owned shop whose owner, owner name, shop name, open
 * flag and sales count live in one compound tag inside the block entity's persistent data.
 * initialize must run once: it installs the menu handler and registers the event listeners. A
 * right-click then opens the menu through show. Menu actions come back through apply, which
 * validates, updates the tag and returns a message, and a fresh show follows. Placement claims new
 * blocks, while breaking and explosion listeners protect claimed ones.
 */
package fr.telteria.compat;

import com.vikingkittens.mc.customers.customer.CustomerCounter;
import com.vikingkittens.mc.customers.customer.CustomerSpawner;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;

import fr.telteria.ProgressData;
import fr.telteria.ShopMenu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/** Persists each shop's metadata directly on its entrance block entity. */
public final class PlayerShops {
    /**
     * Every stored field sits under this persistent-data key, so renaming it hides the data of
     * shops already saved.
     */
    private static final String KEY = "PookieShop";

    private PlayerShops() {}

    public static void initialize() {
        // Every handled action, REFRESH included, ends with show reopening the menu on a new
        // snapshot that carries apply's message.
        ShopMenu.handler = (player, blockEntity, action, rawName) -> {
            if (blockEntity instanceof CustomerSpawnerBlockEntity s) {
                String message = apply(s, player, action, rawName);
                show(player, s, message);
            }
        };
        // LOWEST makes auto-claiming run after every other placement listener, while HIGH lets
        // interaction and break cancellation act before normal-priority listeners.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, PlayerShops::placed);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, PlayerShops::interact);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, PlayerShops::broken);
        NeoForge.EVENT_BUS.addListener(PlayerShops::explosion);
    }

    /**
     * An absent key yields a new empty tag that is not attached to the block entity, so changes to
     * the result persist only once passed to store.
     */
    public static CompoundTag data(CustomerSpawnerBlockEntity s) {
        return s.getPersistentData().getCompound(KEY);
    }

    /**
     * setChanged marks the block entity dirty so the replaced tag gets saved.
     */
    private static void store(CustomerSpawnerBlockEntity s, CompoundTag tag) {
        s.getPersistentData().put(KEY, tag);
        s.setChanged();
    }

    public static boolean claimed(CustomerSpawnerBlockEntity s) {
        return data(s).hasUUID("Owner");
    }

    public static boolean isOpen(CustomerSpawnerBlockEntity s) {
        return data(s).getBoolean("Open");
    }

    /**
     * Spectators are always refused, and an unclaimed shop is editable by nobody here. Claiming
     * instead goes through apply's CLAIM branch.
     */
    public static boolean canEdit(CustomerSpawnerBlockEntity s, Player p) {
        return !p.isSpectator()
            && (claimed(s) && (data(s).getUUID("Owner").equals(p.getUUID()) || p.hasPermissions(2)));
    }

    public static String shopName(CustomerSpawnerBlockEntity s) {
        return claimed(s) ? data(s).getString("Name") : "Ma petite boutique";
    }

    /**
     * Length counts UTF-16 chars, so the limit is 1 to 32 non-blank chars. Control chars, format
     * chars and the section sign are rejected, so "   " and a 33-char name both fail.
     */
    public static boolean validName(String name) {
        return name != null && !name.isBlank() && name.length() <= 32
            && name.codePoints().noneMatch(c ->
            Character.isISOControl(c) || Character.getType(c) == Character.FORMAT || c == '\u00a7');
    }

    /**
     * Does nothing when a claim already exists or the name is invalid, so it never overwrites an
     * owner. Every new shop starts closed.
     */
    public static void claim(CustomerSpawnerBlockEntity s, UUID owner, String ownerName, String name) {
        if (claimed(s) || !validName(name)) return;
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Owner", owner);
        tag.putString("OwnerName", ownerName);
        tag.putString("Name", name.strip());
        tag.putBoolean("Open", false);
        store(s, tag);
        catalogue(s, false);
    }

    public static void catalogue(CustomerSpawnerBlockEntity s, boolean open) {
        CustomersBridge.configure(s);
        // All eight level inventories are emptied only when closing. Opening keeps them and only
        // reconfigures the spawner.
        if (!open) for (int i = 0; i < 8; i++) s.getLevelSettings(i).getInventory().clearContent();
        s.setChanged();
    }

    /**
     * Returns the first missing setup step, or an empty string when ready. It first requires a
     * carpet directly above, then at least one counter found by findCounterPositions from that
     * carpet state with the argument 24.
     */
    public static String readiness(CustomerSpawnerBlockEntity s) {
        Level level = s.getLevel();
        BlockPos pos = s.getBlockPos();
        if (!(level.getBlockState(pos.above()).getBlock() instanceof CarpetBlock)) {
            return "Pose un tapis sur l\u2019accueil.";
        }
        if (CustomerCounter.findCounterPositions(level, pos, level.getBlockState(pos.above()), 24,
                () -> CustomerSpawner.CUSTOMER_SPAWNER_BLOCK.get()).isEmpty()) {
            return "Ajoute le même tapis sur un comptoir proche.";
        }
        return "";
    }

    public static String apply(CustomerSpawnerBlockEntity s, Player p, int action, String rawName) {
        // Rejects a player in another level, a removed or replaced block entity, or a squared
        // distance over 64 from the block centre. At 9 blocks away, 81 > 64 fails.
        if (p.level() != s.getLevel() || s.isRemoved()
            || p.level().getBlockEntity(s.getBlockPos()) != s
            || p.distanceToSqr(s.getBlockPos().getCenter()) > 64.0) {
            return "Rapproche-toi de l\u2019accueil.";
        }
        // REFRESH passes only the distance check; the caller then reopens the menu with no
        // feedback.
        if (action == ShopMenu.REFRESH) return "";
        if (p.isSpectator()) return "Consultation uniquement.";

        // CLOSE keeps the stored name, so rawName is ignored; every other action uses the stripped
        // rawName, with null treated as empty.
        String name = action == ShopMenu.CLOSE ? shopName(s)
            : rawName == null ? "" : rawName.strip();
        // Stock is moved out before claim, because claim's catalogue call clears the inventories.
        // removeItemNoUpdate empties each slot, and items that don't fit in the player's inventory
        // are dropped.
        if (action == ShopMenu.CLAIM) {
            if (claimed(s)) return "Cet accueil a déjà un propriétaire.";
            if (!validName(name)) return "Choisis un nom de 1 \u00e0 32 caract\u00e8res.";
            for (int i = 0; i < 8; i++) {
                Container inv = s.getLevelSettings(i).getInventory();
                for (int j = 0; j < inv.getContainerSize(); j++) {
                    ItemStack stack = inv.removeItemNoUpdate(j);
                    if (!stack.isEmpty() && !p.getInventory().add(stack)) p.drop(stack, false);
                }
            }
            claim(s, p.getUUID(), p.getGameProfile().getName(), name);
            return "Ta boutique est cr\u00e9\u00e9e. Pr\u00e9pare ton comptoir !";
        }
        if (!canEdit(s, p)) return "Seul le propriétaire peut gérer cette boutique.";
        // CLAIM and REFRESH have already returned, so any other value outside SAVE..CLOSE is
        // refused.
        if (action < ShopMenu.SAVE || action > ShopMenu.CLOSE) return "Action inconnue.";
        // For CLOSE this re-checks the stored name taken from shopName.
        if (!validName(name)) return "Choisis un nom de 1 \u00e0 32 caract\u00e8res.";
        if (action == ShopMenu.OPEN) {
            String missing = readiness(s);
            if (!missing.isEmpty()) return missing;
        }
        // The tag may be a detached empty one, so store below is what makes these edits stick.
        CompoundTag tag = data(s);
        tag.putString("Name", name);
        if (action == ShopMenu.OPEN || action == ShopMenu.CLOSE) {
            boolean open = action == ShopMenu.OPEN;
            tag.putBoolean("Open", open);
            catalogue(s, open);
        }
        store(s, tag);
        if (action == ShopMenu.OPEN) {
            // Only server-side players get the progress record, and the redstone check only
            // changes the wording.
            if (p instanceof ServerPlayer serverPlayer) ProgressData.record(serverPlayer, "Opened", 1, 0, "");
            return s.getLevel().hasNeighborSignal(s.getBlockPos())
                ? "Ouverte, mais la redstone suspend les arrivées."
                : "C\u2019est ouvert ! Laisse un chemin libre aux clients.";
        }
        return action == ShopMenu.CLOSE ? "Arrivées fermées. Tu peux finir le service." : "Le nom de ta boutique est enregistré.";
    }

    /**
     * Status follows a fixed priority: unclaimed, closed, powered by redstone, missing setup step,
     * then ready. For claimed shops, sales are appended and the level is computed from sales × 5,
     * so 3 sales gives ProgressData.level(15).
     */
    public static void show(ServerPlayer p, CustomerSpawnerBlockEntity s, String feedback) {
        String missing = readiness(s);
        String status = !claimed(s) ? "Cet ancien accueil peut devenir ta boutique."
            : !isOpen(s) ? "Les nouvelles arrivées sont fermées."
            : s.getLevel().hasNeighborSignal(s.getBlockPos()) ? "Arrivées suspendues par la redstone."
            : !missing.isEmpty() ? missing : "Accueil prêt · 2 clients maximum.";
        if (claimed(s)) {
            int sales = data(s).getInt("Sales");
            status += " · " + sales + " services · niveau " + ProgressData.level(sales * 5);
        }
        ShopMenu.View snapshot = new ShopMenu.View(s.getBlockPos(), shopName(s), data(s).getString("OwnerName"),
            canEdit(s, p) || !claimed(s) && !p.isSpectator(), claimed(s), isOpen(s), status, feedback);
        p.openMenu(new SimpleMenuProvider((id, inv, player) ->
            new ShopMenu(id, inv, s, snapshot), Component.literal("Ma boutique")), snapshot::write);
    }

    private static void placed(BlockEvent.EntityPlaceEvent e) {
        if (e.getEntity() instanceof ServerPlayer p
            && e.getLevel().getBlockEntity(e.getPos()) instanceof CustomerSpawnerBlockEntity s
            && !claimed(s)) {
            // A 16-char player name gives "Chez " plus 16 = 21 chars, within validName's limit,
            // and claim skips blocks that are already claimed.
            claim(s, p.getUUID(), p.getGameProfile().getName(), "Chez " + p.getGameProfile().getName());
        }
    }

    /**
     * Accepts either the spawner itself or a carpet whose block below is a spawner, so clicking
     * the carpet also opens the shop.
     */
    private static CustomerSpawnerBlockEntity target(PlayerInteractEvent.RightClickBlock e) {
        BlockEntity be = e.getLevel().getBlockEntity(e.getPos());
        if (be instanceof CustomerSpawnerBlockEntity s) return s;
        if (e.getLevel().getBlockState(e.getPos()).getBlock() instanceof CarpetBlock
            && e.getLevel().getBlockEntity(e.getPos().below()) instanceof CustomerSpawnerBlockEntity lower) {
            return lower;
        }
        return null;
    }

    private static void interact(PlayerInteractEvent.RightClickBlock e) {
        CustomerSpawnerBlockEntity s = target(e);
        if (s == null) return;
        // Sneaking with a carpet item passes through, always on the client and for editors on the
        // server, so an owner can place the carpet.
        if (e.getEntity().isShiftKeyDown() && e.getItemStack().getItem() instanceof BlockItem item
            && item.getBlock() instanceof CarpetBlock
            && (e.getLevel().isClientSide || canEdit(s, e.getEntity()))) {
            return;
        }
        // Any other click is consumed, and only the main-hand event on the server opens the menu,
        // which avoids a second opening from the off hand.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
        if (e.getHand() == InteractionHand.MAIN_HAND && e.getEntity() instanceof ServerPlayer p) {
            show(p, s, "");
        }
    }

    private static void broken(BlockEvent.BreakEvent e) {
        // Unclaimed spawners break normally.
        if (!(e.getLevel().getBlockEntity(e.getPos()) instanceof CustomerSpawnerBlockEntity s) || !claimed(s)) return;
        if (!canEdit(s, e.getPlayer())) {
            e.setCanceled(true);
            e.getPlayer().displayClientMessage(Component.literal("Cet accueil appartient \u00e0 "
                + data(s).getString("OwnerName") + "."), true);
            return;
        }
        // An allowed break first clears all eight inventories, so their contents are lost rather
        // than returned.
        for (int i = 0; i < 8; i++) s.getLevelSettings(i).getInventory().clearContent();
        s.setChanged();
    }

    private static void explosion(ExplosionEvent.Detonate e) {
        // Claimed spawners are dropped from the blast list and survive, while unclaimed ones can
        // still be destroyed.
        e.getAffectedBlocks().removeIf(pos ->
            e.getLevel().getBlockEntity(pos) instanceof CustomerSpawnerBlockEntity s && claimed(s));
    }
}

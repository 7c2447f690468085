/*
 * A paid prize wheel on a block. open shows a panel listing the prize pool, and clicking button 0
 * runs spin. spin checks the cooldown, balance, free space and pool before it debits the price and
 * hands over a random prize. The panel state, meaning the last winning index and the spin count,
 * lives in arrays that both the view and the click handler capture. valid keeps the panel open
 * only while the player stays near the wheel block.
 */
package fr.telteria;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SurpriseWheel {
    public static final int PRICE = 5;
    public static final List<String> IDS = List.of(
            "telteria:flower_vase", "telteria:pastry_stand", "telteria:rose_lamp", "telteria:menu_board",
            "handcrafted:pink_cushion", "handcrafted:white_cup", "handcrafted:golden_thin_pot",
            "handcrafted:cherry_bench", "doggytalents:bowtie", "doggytalents:baker_hat",
            "doggytalents:chef_hat", "doggytalents:dog_plushie_toy_item");

    /**
     * prize is the pool index that was won, or -1 when the spin was refused.
     */
    public record Result(String message, int prize) {}

    /**
     * Ids that are not in the item registry are dropped, so the pool can shrink. Order is kept, so
     * the indexes from spin match the order of the lots built by open.
     */
    public static List<ItemStack> pool() {
        return IDS.stream().map(ResourceLocation::parse)
                .filter(BuiltInRegistries.ITEM::containsKey)
                .map(id -> new ItemStack(BuiltInRegistries.ITEM.get(id))).toList();
    }

    public static Result spin(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer) || player.isSpectator())
            return new Result("Consultation uniquement.", -1);
        // Coin items are first moved into the wallet, so coins carried in the inventory count
        // toward the price.
        Wallet.settle(serverPlayer);
        long now = player.level().getGameTime();
        CompoundTag profile = player.getPersistentData();
        // PookieWheelNext holds the next allowed game time; with no key there is no cooldown.
        if (profile.contains("PookieWheelNext") && now < profile.getLong("PookieWheelNext"))
            return new Result("La roue termine son tour…", -1);
        if (Wallet.balance(serverPlayer) < PRICE) return new Result("Il faut " + PRICE + " Pookie Coins pour tourner.", -1);
        boolean free = false;
        // Only the main inventory slots are scanned for an empty slot.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) if (player.getInventory().getItem(slot).isEmpty()) {
            free = true;
            break;
        }
        if (!free) return new Result("Garde une case libre pour ton cadeau.", -1);
        List<ItemStack> prizes = pool();
        if (prizes.isEmpty()) return new Result("La roue est momentanément vide.", -1);
        // The pick is made before the debit, but the prize is given only after the debit succeeds.
        int pick = player.getRandom().nextInt(prizes.size());
        ItemStack prize = prizes.get(pick);
        if (!Wallet.debit(serverPlayer, PRICE)) return new Result("Solde insuffisant.", -1);
        player.getInventory().add(prize.copy());
        player.getInventory().setChanged();
        // 60-tick cooldown; for example, spinning at time 1000 blocks spins until 1060.
        profile.putLong("PookieWheelNext", now + 60L);
        return new Result("Le cadeau est déjà dans ton inventaire ♥", pick);
    }

    public static boolean valid(Player player, Level level, BlockPos pos) {
        // 64.0 is a squared distance, so the player must be within 8 blocks of the block centre,
        // and the block must still be the wheel.
        return player.level() == level && player.isAlive() && player.distanceToSqr(pos.getCenter()) <= 64.0
                && level.getBlockState(pos).is(Telteria.WHEEL.get());
    }

    public static void open(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        // One-element arrays let the lambdas mutate state scoped to this one open panel.
        int[] won = {-1};
        int[] spins = {0};
        PanelMenu.open(player, () -> {
            CompoundTag view = PanelMenu.page("LA ROUE DES TROUVAILLES",
                    Wallet.balance(player) + " Pookie Coins · portefeuille");
            view.putBoolean("Wheel", true);
            // Spectators see the panel read-only; spin also refuses them.
            view.putBoolean("ReadOnly", player.isSpectator());
            ListTag lots = new ListTag();
            for (ItemStack prize : pool()) {
                CompoundTag tag = new CompoundTag();
                tag.putString("Icon", BuiltInRegistries.ITEM.getKey(prize.getItem()).toString());
                tag.putString("LabelKey", prize.getDescriptionId());
                lots.add(tag);
            }
            view.put("Lots", lots); view.putInt("Prize", won[0]); view.putInt("Spins", spins[0]);
            return view;
        }, (actor, click) -> {
            // Only click id 0 spins; any other id gets an error message.
            if (click.id() != 0) return "Action inconnue.";
            Result result = spin(actor);
            // Only a successful spin updates the shown prize and the counter.
            if (result.prize >= 0) { won[0] = result.prize; spins[0]++; }
            return result.message;
        }, actor -> valid(actor, level, pos), "");
    }
}

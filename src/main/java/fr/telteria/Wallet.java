/*
 * Keeps each player's coin balance as the int "Wallet" in their ProgressData profile, capped at
 * MAX. credit and debit reject zero, negative, overflowing or overdrawing amounts and mark the
 * data dirty. settle moves coin items and pending coins into the balance.
 */
package fr.telteria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Wallet {
    public static final int MAX = 1_000_000_000;

    private Wallet() {}

    public static int balance(ServerPlayer player) {
        return ProgressData.get(player.serverLevel()).profile(player.getUUID()).getInt("Wallet");
    }

    public static boolean credit(ServerPlayer player, int amount) {
        // Comparing against MAX minus balance avoids int overflow that balance plus amount could
        // cause.
        if (amount <= 0 || amount > MAX - balance(player)) return false;
        ProgressData data = ProgressData.get(player.serverLevel());
        data.profile(player.getUUID()).putInt("Wallet", balance(player) + amount);
        data.setDirty();
        return true;
    }

    public static boolean debit(ServerPlayer player, int amount) {
        if (amount <= 0 || amount > balance(player)) return false;
        ProgressData data = ProgressData.get(player.serverLevel());
        data.profile(player.getUUID()).putInt("Wallet", balance(player) - amount);
        data.setDirty();
        return true;
    }

    private static void deposit(ServerPlayer player, ItemStack stack) {
        if (!stack.is(Telteria.COIN.get())) return;
        // The amount is capped at the room left, so at MAX it is 0; credit then refuses, and the
        // stack stays untouched.
        int amount = Math.min(stack.getCount(), MAX - balance(player));
        // The stack shrinks only after the credit succeeds, so coins are not lost.
        if (credit(player, amount)) { stack.shrink(amount); player.getInventory().setChanged(); }
    }

    public static void settle(ServerPlayer player) {
        if (player.isSpectator()) return;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++)
            deposit(player, player.getInventory().getItem(slot));
        // Coins held on the cursor are deposited too.
        deposit(player, player.containerMenu.getCarried());
        ProgressData data = ProgressData.get(player.serverLevel());
        CompoundTag profile = data.profile(player.getUUID());
        // Pending coins are credited up to the cap; any remainder stays pending.
        int amount = Math.min(profile.getInt("PendingCoins"), MAX - balance(player));
        if (credit(player, amount)) {
            profile.putInt("PendingCoins", profile.getInt("PendingCoins") - amount);
            data.setDirty();
        }
    }
}

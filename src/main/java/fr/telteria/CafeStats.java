/*
 * Sends each server player a snapshot of coins, XP and pending coins as a CafeStatsPayload. Every
 * fifth tick it sends only if the snapshot changed; login, respawn and a dimension change force a
 * send, and logout drops the cached copy. floor, ceiling and fraction map XP onto the bounds of
 * the current level.
 */
package fr.telteria;

import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CafeStats {
    /**
     * Last snapshot sent to each player, compared by record equality. Weak keys keep the map from
     * holding players alive.
     */
    private static final WeakHashMap<ServerPlayer, CafeStatsPayload> SENT = new WeakHashMap<>();

    public static CafeStatsPayload snapshot(ServerPlayer p) {
        CompoundTag profile = ProgressData.get(p.serverLevel()).profile(p.getUUID());
        return new CafeStatsPayload(
                Wallet.balance(p), profile.getInt("XP"), profile.getInt("PendingCoins"));
    }

    private static void send(ServerPlayer p, boolean force) {
        // The wallet is settled before reading, so the snapshot sees the settled balance.
        Wallet.settle(p);
        CafeStatsPayload next = snapshot(p);
        if (force || !next.equals(SENT.get(p))) {
            PacketDistributor.sendToPlayer(p, next);
            SENT.put(p, next);
        }
    }

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener((PlayerTickEvent.Post e) -> {
            if (e.getEntity() instanceof ServerPlayer p && p.tickCount % 5 == 0) send(p, false);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) send(p, true);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) send(p, true);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) send(p, true);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) SENT.remove(p);
        });
    }

    /**
     * Lower XP bound of the level ProgressData gives for xp; level 1 and any other level not
     * listed give 0.
     */
    public static int floor(int xp) {
        return switch (ProgressData.level(xp)) {
            case 2 -> 30;
            case 3 -> 90;
            case 4 -> 200;
            case 5 -> 400;
            default -> 0;
        };
    }

    public static int ceiling(int xp) {
        return switch (ProgressData.level(xp)) {
            case 1 -> 30;
            case 2 -> 90;
            case 3 -> 200;
            default -> 400;
        };
    }

    /**
     * XP of 400 or more returns 1 at once. If level(60) is 2, then (60-30)/(90-30) gives 0.5; the
     * clamp keeps the result in 0..1 when xp falls outside the bounds.
     */
    public static float fraction(int xp) {
        if (xp >= 400) return 1;
        return Math.clamp(
                (float) (xp - floor(xp)) / (ceiling(xp) - floor(xp)), 0f, 1f);
    }
}

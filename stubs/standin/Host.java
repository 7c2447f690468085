// Stand-in host: boots the mods once, runs a flat world and feeds it input.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.vikingkittens.mc.customers.customer.CustomerSpawner;

import doggytalents.DoggyTalents;

import fr.telteria.Telteria;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    // Every mod a stand-in exists for; -Dstandin.mods=telteria,telteria_connect leaves the others out.
    public static final Set<String> MODS = Set.of(System.getProperty("standin.mods", "telteria,telteria_connect,customers,doggytalents").split(","));
    // One bus per mod, as FML gives each mod its own.
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean booted;

    public final MinecraftServer server;
    public final ServerLevel level;

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ModList.get().setLoaded(MODS);
        for (String mod : MODS) MOD_BUSES.put(mod, BusBuilder.builder().build());
        new Telteria(MOD_BUSES.get("telteria"));
        if (MODS.contains("customers")) CustomerSpawner.register(MOD_BUSES.get("customers"));
        if (MODS.contains("doggytalents")) DoggyTalents.register(MOD_BUSES.get("doggytalents"));
        Client.construct();
        BuiltInRegistries.REGISTRIES.forEach(registry -> postAll(new RegisterEvent(registry)));
        postAll(new RegisterPayloadHandlersEvent());
        Client.setup();
    }

    // Posts one event on every mod bus.
    public static void postAll(Event event) { MOD_BUSES.values().forEach(bus -> bus.post(event)); }

    public Host() {
        boot();
        server = new MinecraftServer(new RecipeManager(Recipes.scan()));
        level = server.overworld();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    // A player logs in at the world's origin, standing on the ground; the first one also gets the client.
    public ServerPlayer join(String name, int opLevel) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPermissionLevel(opLevel);
        player.moveTo(0.5, -60, 0.5, 0, 0);
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        if (server.getPlayerList().getPlayers().size() == 1) Client.link(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public int command(ServerPlayer player, String command) {
        int result = server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player), command);
        Client.sync();
        return result;
    }

    public ItemStack give(ServerPlayer player, String id, int count) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), count);
        if (stack.isEmpty()) throw new IllegalArgumentException("Unknown item " + id);
        // What does not fit is lost, since only a copy goes in; Minecraft's give command drops the
        // rest at the player's feet.
        player.getInventory().add(stack.copy());
        Client.sync();
        return stack;
    }

    // Selects the hotbar slot holding the item, moving it there from the main inventory if needed.
    public void hold(ServerPlayer player, String id) {
        var inv = player.getInventory();
        for (int i = 0; i < 36; i++) {
            if (!BuiltInRegistries.ITEM.getKey(inv.getItem(i).getItem()).toString().equals(ResourceLocation.parse(id).toString())) continue;
            if (i >= 9) { ItemStack swap = inv.getItem(inv.selected); inv.setItem(inv.selected, inv.getItem(i)); inv.setItem(i, swap); }
            else inv.selected = i;
            Client.sync();
            return;
        }
        throw new IllegalArgumentException("Not in the inventory: " + id);
    }

    // Uses the held item: on the client first, then on the server; a food is eaten at once.
    public InteractionResult useItem(ServerPlayer player) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) continue;
            Client.useItem(player, hand);
            var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
            InteractionResult result;
            if (event.isCanceled()) result = event.getCancellationResult();
            else {
                InteractionResultHolder<ItemStack> held = player.getItemInHand(hand).use(level, player, hand);
                if (held.getObject() != player.getItemInHand(hand)) player.setItemInHand(hand, held.getObject());
                result = held.getResult();
                player.completeUsingItem();
            }
            Client.sync();
            if (result.consumesAction()) return result;
        }
        return InteractionResult.PASS;
    }

    // Right-clicks a block face with each hand in turn, as Minecraft does, then falls back to using the item.
    public InteractionResult useOnBlock(ServerPlayer player, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(pos.getCenter().add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
        for (InteractionHand hand : InteractionHand.values()) {
            var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
            InteractionResult result = event.isCanceled() ? event.getCancellationResult() : useOn(player, hand, hit);
            Client.sync();
            if (result.consumesAction()) return result;
        }
        return useItem(player);
    }

    private InteractionResult useOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getItemInHand(hand);
        boolean skipBlock = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        if (!skipBlock && hand == InteractionHand.MAIN_HAND) {
            // Unlike Minecraft's server, the block's item-aware useItemOn step is skipped: only
            // useWithoutItem runs, and only for the main hand.
            InteractionResult result = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    // Right-clicks an entity with each hand in turn.
    public InteractionResult useOnEntity(ServerPlayer player, Entity target) {
        for (InteractionHand hand : InteractionHand.values()) {
            var specific = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, Vec3.ZERO));
            // The target's own interactAt is never called here, as Minecraft's would be; only a
            // listener of the specific event can act in this step.
            InteractionResult result = specific.isCanceled() ? specific.getCancellationResult() : InteractionResult.PASS;
            if (!result.consumesAction()) {
                var interact = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
                // Only the target's interact runs; Minecraft's Player.interactOn would then try
                // the held item's interactLivingEntity, which is skipped here.
                result = interact.isCanceled() ? interact.getCancellationResult() : target.interact(player, hand);
            }
            Client.sync();
            if (result.consumesAction()) return result;
        }
        return InteractionResult.PASS;
    }

    // Breaks a block unless a listener refuses; outside creative it drops its loot. Returns whether it went.
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        level.removeBlock(pos, false);
        // Loot comes from the state alone, with no tool or player, so enchantments such as Silk
        // Touch or Fortune and the need for the right tool change nothing, unlike a player's break
        // in Minecraft.
        if (!player.isCreative()) Block.dropResources(state, level, pos);
        return true;
    }

    // An explosion of the given radius: listeners may spare blocks, the others are removed. Returns the count.
    public int explode(BlockPos center, int radius) {
        List<BlockPos> affected = new ArrayList<>();
        // Unlike a Minecraft explosion, every non-air block inside the sphere is taken, whatever
        // its blast resistance, and removed without drops, sound or harm to entities.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius)))
            if (pos.distSqr(center) <= radius * radius && !level.getBlockState(pos).isAir()) affected.add(pos);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, affected));
        affected.forEach(pos -> level.removeBlock(pos, false));
        return affected.size();
    }

    // Turns the player to face the centre of a block.
    public void lookAt(ServerPlayer player, BlockPos pos) {
        Vec3 eye = player.position().add(0, player.getEyeHeight(), 0), target = pos.getCenter();
        double dx = target.x - eye.x, dy = target.y - eye.y, dz = target.z - eye.z;
        player.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.setXRot((float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    // Server ticks: the level, each player's tick event, menus that stopped being valid, then the client copy.
    public void tick(int ticks) {
        for (int t = 0; t < ticks; t++) {
            server.tickServer();
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                // Only the Post phase is posted, and only after the whole server tick; NeoForge
                // posts Pre and Post around each player's own tick.
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                if (player.containerMenu != player.inventoryMenu && !player.containerMenu.stillValid(player)) player.closeContainer();
            }
            Client.sync();
        }
    }

    public void logout(ServerPlayer player) {
        Client.logout(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().getPlayers().remove(player);
        player.discard();
    }
}

/*
 * Base for the mod's game tests: it boots the host once per class load, then before each test
 * builds a new host with one joined player, so no world state carries over between tests. Its
 * helpers wrap the host's player actions (give, hold, use, place), read the open PanelMenu's view
 * tag and its Rows, submit panel actions and return their feedback, and build a buying customer
 * tied to a spawner with given offers. The panel helpers cast containerMenu, so an earlier action
 * must already have opened a panel.
 */
package fr.telteria;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.vikingkittens.mc.customers.customer.CustomerSpawner;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;
import com.vikingkittens.mc.customers.customer.CustomerState;
import com.vikingkittens.mc.customers.customer.CustomerVillagerEntity;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

abstract class HostTest {
    static { Host.boot(); }

    Host host;
    ServerPlayer p;

    @BeforeEach
    void start() {
        host = new Host();
        p = host.join("Alice", 2);
    }

    /**
     * Flag 3 combines the neighbour-update and send-to-clients flags.
     */
    void set(BlockPos pos, Block block) { host.level.setBlock(pos, block.defaultBlockState(), 3); }

    static Item meal(String id) { return Telteria.MEALS.get(id).get(); }

    static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)); }

    /**
     * Counts through Market.count with a one-item stack of the id, so Market's matching rule
     * applies.
     */
    static int count(ServerPlayer who, String id) { return Market.count(who, new ItemStack(item(id))); }

    CompoundTag profile(ServerPlayer who) { return ProgressData.get(host.level).profile(who.getUUID()); }

    static CompoundTag view(ServerPlayer who) { return assertInstanceOf(PanelMenu.class, who.containerMenu).view; }

    static List<CompoundTag> rows(ServerPlayer who) {
        // 10 is the NBT compound type id, so the rows are read as compounds; Minecraft gives an
        // empty list if Rows holds another type.
        var list = view(who).getList("Rows", 10);
        return IntStream.range(0, list.size()).mapToObj(list::getCompound).toList();
    }

    /**
     * The cast throws if no PanelMenu is open; Feedback is read after submit, so it reflects this
     * action.
     */
    static String click(ServerPlayer who, int action, String text) {
        ((PanelMenu) who.containerMenu).submit(who, action, text);
        return view(who).getString("Feedback");
    }

    // Right-clicks the top of the ground column x, z with the block item, which lands on y = -60.
    BlockPos place(ServerPlayer who, String id, int x, int z) {
        // The item must be given before hold can select it.
        host.give(who, id, 1);
        host.hold(who, id);
        host.useOnBlock(who, new BlockPos(x, -61, z), Direction.UP);
        return new BlockPos(x, -60, z);
    }

    void use(ServerPlayer who, BlockPos pos) { host.useOnBlock(who, pos, Direction.UP); }

    // The stacks lying in a block's space, as "count id".
    List<String> dropped(BlockPos pos) {
        return host.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).stream().map(e -> e.getItem().toString()).toList();
    }

    /**
     * Puts the customer at the centre of block x 2, z 0 on the ground layer, already in BUYING
     * state, with the given offers added to a new MerchantOffers.
     */
    CustomerVillagerEntity customer(CustomerSpawnerBlockEntity spawner, MerchantOffer... offers) {
        var customer = CustomerSpawner.CUSTOMER.get().create(host.level);
        customer.moveTo(2.5, -60, 0.5, 0, 0);
        customer.setSpawner(spawner);
        customer.setState(CustomerState.BUYING);
        var list = new MerchantOffers();
        list.addAll(List.of(offers));
        customer.setOffers(list);
        host.level.addFreshEntity(customer);
        return customer;
    }

    static MerchantOffer order(String id, int coins) {
        // Asks one meal and pays the coins; the last three arguments give one use, no villager XP
        // and no price multiplier.
        return new MerchantOffer(new ItemCost(meal(id), 1), new ItemStack(Telteria.COIN.get(), coins), 1, 0, 0);
    }

    void quickMove(ServerPlayer who, String id, int firstPlayerSlot) {
        var slots = who.containerMenu.slots;
        // Starting at firstPlayerSlot skips the container's own slots, so only a stack in the
        // player's part is shift-clicked; the first match wins.
        for (int i = firstPlayerSlot; i < slots.size(); i++)
            if (slots.get(i).getItem().is(item(id))) { who.containerMenu.clicked(i, 0, ClickType.QUICK_MOVE, who); return; }
        // Fails the test, naming the id, when no player slot holds it.
        throw new AssertionError(id);
    }
}

/*
 * End-to-end tests of the mod's commands, items, blocks, menus and companion flows, each run on
 * the fresh host and player that HostTest prepares. A test drives the game as a player would, by
 * command, item use, block or entity use and panel clicks, then checks blocks, inventories, wallet
 * balance, profile tags and feedback text. Many expected numbers are coin sums worked from the
 * test's own credits, so changing a price or reward breaks the matching assertion.
 */
package fr.telteria;

import static org.junit.jupiter.api.Assertions.*;

import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;

import doggytalents.common.entity.Dog;

import fr.telteria.compat.Dogs;
import fr.telteria.compat.PlayerShops;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class JobsTest extends HostTest {
    /**
     * Counts only keys in the telteria namespace, so vanilla and other mods' entries are ignored.
     */
    static long ours(Registry<?> registry) { return registry.keySet().stream().filter(id -> id.getNamespace().equals("telteria")).count(); }

    Villager merchant(String command) {
        host.command(p, "/pookie " + command);
        // The command spawns the villager where the player stands; the last villager inside the
        // player's box is taken as the new one.
        return host.level.getEntitiesOfClass(Villager.class, p.getBoundingBox()).getLast();
    }

    @Test
    void modLoadsRegistersEverything() {
        // 4 machines, 4 crops, 8 jars, 22 pieces; 30 block items and 28 others.
        assertEquals(38, ours(BuiltInRegistries.BLOCK));
        assertEquals(58, ours(BuiltInRegistries.ITEM));
        assertEquals(4, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(4, ours(BuiltInRegistries.MENU));
        // The exact set of /pookie subcommands, read from the dispatcher tree; adding or removing
        // one fails this.
        assertEquals(Set.of("guide", "kit", "deco", "cafe", "village", "epicerie", "decoration", "reprise", "vendeurs", "boutique"),
                host.server.getCommands().getDispatcher().getRoot().getChild("pookie").getChildren().stream().map(n -> n.getName()).collect(Collectors.toSet()));
        assertTrue(NetworkRegistry.isRegistered(PanelPayload.TYPE.id(), false) && NetworkRegistry.isRegistered(ShopPayload.TYPE.id(), false));
        assertTrue(NetworkRegistry.isRegistered(CafeStatsPayload.TYPE.id(), true));
        assertEquals(7, Market.offers().stream().filter(o -> o.note().equals("Les compagnons")).count());
    }

    @Test
    void guideGivesEachBookOnce() {
        host.command(p, "/pookie guide");
        // The second run must not duplicate anything: each book count stays at 1.
        host.command(p, "/pookie guide");
        assertEquals(1, count(p, "telteria:journal"));
        assertEquals(1, count(p, "telteria:market_book"));
        assertTrue(p.received.getLast().startsWith("Ton carnet contient"));
    }

    @Test
    void kitGivesTheCookingSetAndCoins() {
        host.command(p, "/pookie kit");
        // A new player starts at 0, as other tests show, so the kit credits exactly 32 coins.
        assertEquals(32, Wallet.balance(p));
        // Eight of every ingredient in INGREDIENTS; the name is the failure message.
        Telteria.INGREDIENTS.keySet().forEach(name -> assertEquals(8, count(p, "telteria:" + name), name));
        assertEquals(1, count(p, "customers:customer_spawner"));
    }

    @Test
    void decoGivesTheCollection() {
        host.command(p, "/pookie deco");
        // Four of every collection item and eight seeds for every fruit.
        CafeCollection.ITEMS.keySet().forEach(id -> assertEquals(4, count(p, "telteria:" + id), id));
        Telteria.FRUIT_SEEDS.keySet().forEach(fruit -> assertEquals(8, count(p, "telteria:" + fruit + "_seeds")));
    }

    @Test
    void cafeBuildsTheShowroomAndClaimsItsShop() {
        // The origin lies 9 blocks toward -x and 2 toward +z from the player; plan offsets are
        // relative to it.
        BlockPos origin = p.blockPosition().offset(-9, 0, 2);
        assertEquals(1, host.command(p, "/pookie cafe"));
        // Every planned block must match exactly, and a mismatch reports its offset.
        CafeShowroom.plan().forEach((pos, state) -> assertEquals(state, host.level.getBlockState(origin.offset(pos)), pos::toString));
        var shop = (CustomerSpawnerBlockEntity) host.level.getBlockEntity(origin.offset(3, 1, 8));
        assertEquals("Le petit café", PlayerShops.shopName(shop));
        assertTrue(PlayerShops.canEdit(shop, p));
        // The player ends at origin + (9, 1, 1): -9 + 9 = 0 on x, 2 + 1 = 3 on z, so 1 up and 3
        // toward +z from where it stood.
        assertEquals(origin.offset(9, 1, 1), p.blockPosition());
        assertTrue(p.received.getLast().startsWith("Bienvenue au petit café"));
    }

    @Test
    void villageBuildsTheSquareWithSignAndPublicCafe() {
        // Same scheme as the café, with the origin 22 blocks toward -x; the player again lands 1
        // up and 3 toward +z.
        BlockPos origin = p.blockPosition().offset(-22, 0, 2);
        assertEquals(1, host.command(p, "/pookie village"));
        GiftVillage.plan().forEach((pos, state) -> assertEquals(state, host.level.getBlockState(origin.offset(pos)), pos::toString));
        assertSame(Telteria.REFUGE.get(), host.level.getBlockState(origin.offset(33, 1, 8)).getBlock());
        var sign = (SignBlockEntity) host.level.getBlockEntity(origin.offset(22, 1, 3));
        assertEquals("Bienvenue ♥ /pookie guide", sign.getFrontText().getMessage(0, false).getString() + " " + sign.getBackText().getMessage(3, false).getString());
        var cafe = (CustomerSpawnerBlockEntity) host.level.getBlockEntity(origin.offset(4, 1, 21));
        // Unlike the café's shop, the village shop is left unclaimed.
        assertFalse(PlayerShops.claimed(cafe));
        assertEquals(origin.offset(22, 1, 1), p.blockPosition());
        assertTrue(p.received.getLast().startsWith("La place des Pookies"));
    }

    @Test
    void merchantsAreStillShopsAndOneSurplusNearby() {
        // Parallel arrays: each command and the kind its merchant must report.
        String[] commands = {"epicerie", "decoration", "reprise"}, kinds = {"grocery", "decoration", "buyback"};
        for (int i = 0; i < 3; i++) {
            Villager v = merchant(commands[i]);
            assertEquals(kinds[i], SpawnMerchants.kind(v));
            // Shop merchants carry no vanilla trades; their goods are sold through the panel
            // instead.
            assertTrue(v.isNoAi() && v.isInvulnerable() && v.isPersistenceRequired() && v.getOffers().isEmpty());
            assertEquals(new VillagerData(VillagerProfession.FARMER, 5), v.getVillagerData());
        }
        // A second surplus counter near the first is refused: the command returns 0 and sends this
        // message.
        assertEquals(0, host.command(p, "/pookie reprise"));
        assertEquals("Un comptoir des surplus est déjà installé à proximité.", p.received.getLast());
    }

    @Test
    void repairClearsShopOffersOnly() {
        // A plain villager next to a shop merchant shows that repair touches only merchants.
        Villager shop = merchant("epicerie"), plain = EntityType.VILLAGER.create(host.level);
        host.level.addFreshEntity(plain);
        // Both villagers get the same offer of one coin for oats.
        for (Villager v : List.of(shop, plain)) v.getOffers().add(new MerchantOffer(new ItemCost(Telteria.COIN.get(), 1), new ItemStack(Telteria.OATS.get()), 1, 0, 0));
        // Returns 1, and the message counts 1 repaired villager, not 2.
        assertEquals(1, host.command(p, "/pookie vendeurs reparer"));
        assertTrue(p.received.getLast().startsWith("1 vendeur(s)"));
        assertTrue(shop.getOffers().isEmpty());
        assertEquals(1, plain.getOffers().size());
    }

    @Test
    void shopVillagerOpensItsMarketInsteadOfTrading() {
        Villager grocer = merchant("epicerie");
        // Two coins exactly pay for row 0, so buying its 4 milk leaves the balance at 0.
        Wallet.credit(p, 2);
        host.useOnEntity(p, grocer);
        assertEquals("L’ÉPICERIE DES POOKIES", view(p).getString("Title"));
        // One panel row per grocery offer.
        assertEquals(SpawnMerchants.offers("grocery").size(), rows(p).size());
        click(p, 0, "");
        assertEquals(4, count(p, "telteria:milk"));
        assertEquals(0, Wallet.balance(p));
    }

    @Test
    void marketBookSellsAndBuysThroughTheWallet() {
        host.command(p, "/pookie guide");
        host.hold(p, "telteria:market_book");
        host.useItem(p);
        assertEquals("LE PETIT MARCHÉ", view(p).getString("Title"));
        assertEquals(Market.offers().size(), rows(p).size());
        host.give(p, "minecraft:wheat", 16);
        assertEquals("Échange effectué. Merci de ta visite ♥", click(p, 0, ""));
        // The sale takes all 16 wheat.
        assertEquals(0, count(p, "minecraft:wheat"));
        click(p, 1, "");
        assertEquals(4, count(p, "telteria:milk"));
        // A balance of 0 after buying from row 1 means the coins on hand exactly covered the milk.
        assertEquals(0, Wallet.balance(p));
    }

    @Test
    void coinsAndPendingRewardsSettleIntoTheWallet() {
        host.give(p, "telteria:pookie_coin", 10);
        // A coin stack held on the cursor counts too, not only inventory slots.
        p.containerMenu.setCarried(new ItemStack(Telteria.COIN.get(), 5));
        profile(p).putInt("PendingCoins", 7);
        // Five ticks are enough for settling: 10 held + 5 carried + 7 pending = 22, and no coin
        // items remain.
        host.tick(5);
        assertEquals(22, Wallet.balance(p));
        assertEquals(0, count(p, "telteria:pookie_coin"));
    }

    @Test
    void wheelSpinCostsFiveGivesAPrizeAndCoolsDown() {
        // The wheel sits on the ground layer at x 2, z 0.
        BlockPos wheel = new BlockPos(2, -60, 0);
        set(wheel, Telteria.WHEEL.get());
        Wallet.credit(p, 12);
        use(p, wheel);
        assertEquals(8, view(p).getList("Lots", 10).size());
        assertEquals("Le cadeau est déjà dans ton inventaire ♥", click(p, 0, ""));
        // One spin costs 5: 12 - 5 = 7.
        assertEquals(7, Wallet.balance(p));
        // Summed over the whole pool, the player holds exactly one prize item.
        assertEquals(1, SurpriseWheel.pool().stream().mapToInt(prize -> Market.count(p, prize)).sum());
        // A second click right away hits the cooldown instead of spinning.
        assertEquals("La roue termine son tour…", click(p, 0, ""));
        // Sixty ticks outlast the cooldown, as the next refusal is about space, not timing.
        host.tick(60);
        // Fills every empty one of the 36 main slots with oats, so the prize has nowhere to go.
        for (int i = 0; i < 36; i++) if (p.getInventory().getItem(i).isEmpty()) p.getInventory().setItem(i, new ItemStack(Telteria.OATS.get()));
        assertEquals("Garde une case libre pour ton cadeau.", click(p, 0, ""));
        // Clearing frees space; this spin succeeds and costs 5 more, 7 - 5 = 2.
        p.getInventory().clearContent();
        click(p, 0, "");
        host.tick(60);
        // With only 2 coins the spin is refused and the balance stays 2.
        assertEquals("Il faut 5 Pookie Coins pour tourner.", click(p, 0, ""));
        assertEquals(2, Wallet.balance(p));
    }

    @Test
    void prepStationRestsAMealAndCreditsTheCook() {
        // Two of each input, so one of each is left after a single meal.
        var inputs = List.of("rolled_oats", "milk", "strawberry", "white_chocolate", "empty_jar");
        inputs.forEach(id -> host.give(p, "telteria:" + id, 2));
        BlockPos station = place(p, "telteria:prep_station", 2, 0);
        use(p, station);
        var menu = (PrepMenu) p.containerMenu;
        // Slot 6 is the first player slot: the station uses 0 to 4 for inputs and 5 for output.
        inputs.forEach(id -> quickMove(p, "telteria:" + id, 6));
        // One tick short of REST_TICKS the output is still empty; the next tick fills it.
        host.tick(PrepStationEntity.REST_TICKS - 1);
        assertTrue(menu.slots.get(5).getItem().isEmpty());
        host.tick(1);
        assertTrue(menu.slots.get(5).getItem().is(meal("strawberry_white_chocolate")));
        // Each of the five input slots gave up one of its two items.
        for (int i = 0; i < 5; i++) assertEquals(1, menu.slots.get(i).getItem().getCount());
        assertEquals(1, profile(p).getCompound("Recipes").getInt("strawberry_white_chocolate"));
        // The cook is paid 5 coins on top of a zero balance.
        assertEquals(5, Wallet.balance(p));
    }

    @Test
    void sneakingWithTheJournalOpensTheProgressPanel() {
        host.give(p, "telteria:journal", 1);
        host.hold(p, "telteria:journal");
        p.setShiftKeyDown(true);
        host.useItem(p);
        assertEquals("Petite pousse · niveau 1 · 0 XP", view(p).getString("Subtitle"));
        // The row count is 4, plus one per goal, plus 8, so it follows GOALS.
        assertEquals(4 + ProgressData.GOALS.size() + 8, rows(p).size());
        // Every row icon must name a registered item.
        assertTrue(rows(p).stream().allMatch(row -> BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(row.getString("Icon")))));
        // A full wallet plus 5 pending coins: the refresh must leave the coins pending and say so
        // in the last row.
        profile(p).putInt("Wallet", Wallet.MAX);
        profile(p).putInt("PendingCoins", 5);
        assertEquals("Carnet actualisé.", click(p, 0, ""));
        assertEquals("5 coins · portefeuille à sa limite", rows(p).getLast().getString("Detail"));
    }

    @Test
    void loginDeliversAndPlacingPiecesPaysTheGoalOnce() {
        // The second player's profile is keyed by the name-based UUID that the test expects join
        // to give, so 3 coins wait before login.
        ProgressData.get(host.level).profile(UUID.nameUUIDFromBytes("Bob".getBytes())).putInt("PendingCoins", 3);
        var bob = host.join("Bob", 0);
        // The 3 pending coins are settled on login.
        assertEquals(3, Wallet.balance(bob));
        assertTrue(bob.received.getFirst().startsWith("Bienvenue chez les Pookies"));
        assertTrue(bob.knownRecipes.contains(ResourceLocation.parse("telteria:prep_station")));
        // Eleven vases along z 4, on x from -5 to 5.
        for (int x = 0; x < 11; x++) place(bob, "telteria:flower_vase", x - 5, 4);
        assertEquals(11, profile(bob).getInt("Decorated"));
        // 3 from login plus a single 10-coin goal reward gives 13.
        assertEquals(13, Wallet.balance(bob));
    }

    @Test
    void signOwnerSavesTextOthersAreRefused() {
        // p owns the sign because p placed it.
        BlockPos pos = place(p, "telteria:cafe_sign", 2, 0);
        var sign = (CafeSignEntity) host.level.getBlockEntity(pos);
        var bob = host.join("Bob", 0);
        use(bob, pos);
        // A non-owner gets a read-only view, and saving is refused.
        assertTrue(view(bob).getBoolean("ReadOnly"));
        assertEquals("Seul le propriétaire peut modifier cette enseigne.", click(bob, 0, "Bob"));
        use(p, pos);
        // Surrounding spaces are trimmed; the | inside the text is kept.
        assertEquals("Ton enseigne est enregistrée ♥", click(p, 0, "  Chez Alice|Bienvenue "));
        assertEquals("Chez Alice|Bienvenue", sign.text());
        // Action 1 restores DEFAULT_TEXT.
        click(p, 1, "");
        assertEquals(CafeSignEntity.DEFAULT_TEXT, sign.text());
    }

    RefugeEntity refuge(BlockPos pos) {
        set(pos, Telteria.REFUGE.get());
        use(p, pos);
        return (RefugeEntity) host.level.getBlockEntity(pos);
    }

    @Test
    void refugeMeetingSpawnsAStillCandidateAndReleasesIt() {
        BlockPos pos = new BlockPos(2, -60, 0);
        var refuge = refuge(pos);
        // Action 0 starts a meeting with a Beagle.
        assertEquals("Un Beagle t’attend. Approche et fais un clic droit.", click(p, 0, ""));
        var dog = (Dog) host.level.getEntity(refuge.candidate);
        // The candidate appears two blocks north of the refuge, held still, invulnerable and
        // sitting.
        assertEquals(pos.relative(Direction.NORTH, 2), dog.blockPosition());
        assertTrue(dog.isNoAi() && dog.isInvulnerable() && dog.isInSittingPose());
        // Action 20 releases the candidate: the dog is removed and the refuge forgets it.
        assertEquals("Le refuge prépare une nouvelle rencontre.", click(p, 20, ""));
        assertTrue(dog.isRemoved());
        assertNull(refuge.candidate);
    }

    @Test
    void candidateIsAdoptedThenManagedByItsOwner() {
        var refuge = refuge(new BlockPos(2, -60, 0));
        // Action 3 brings a Border collie, as the subtitle below shows.
        click(p, 3, "");
        var dog = (Dog) host.level.getEntity(refuge.candidate);
        host.useOnEntity(p, dog);
        assertEquals("Border collie · en attente d’une famille", view(p).getString("Subtitle"));
        // The name is trimmed from " Biscuit " to "Biscuit", and adoption frees the dog to move.
        assertEquals("Une nouvelle amitié commence ♥", click(p, 0, " Biscuit "));
        assertTrue(dog.isTame() && !dog.isNoAi() && !dog.isInSittingPose());
        assertEquals("Biscuit", dog.getCustomName().getString());
        // The test credits no coins, so all 12 come from the refuge steps above.
        assertEquals(12, Wallet.balance(p));
        p.setShiftKeyDown(true);
        // Sneak-use by the owner opens the management panel with actions 1 to 4.
        host.useOnEntity(p, dog);
        assertEquals(List.of(1, 2, 3, 4), rows(p).stream().map(r -> r.getInt("Action")).toList());
        assertEquals("Son nouveau nom est enregistré.", click(p, 1, "Praline"));
        assertEquals("Praline", dog.getCustomName().getString());
        // Action 2 orders the dog to sit.
        click(p, 2, "");
        assertTrue(dog.isOrderedToSit());
        var bob = host.join("Bob", 0);
        // Another player is refused both management and adoption, and the interaction passes
        // through.
        assertEquals("Ce compagnon appartient à un autre joueur.", Dogs.act(bob, dog, 1, "Rex"));
        assertEquals("Ce chien a déjà une famille.", Dogs.act(bob, dog, 0, "Rex"));
        assertEquals(InteractionResult.PASS, host.useOnEntity(bob, dog));
    }

    @Test
    void servingACustomerPaysTheWalletAndCountsTheSale() {
        // The spawner is placed at x 3, z 3 and claimed by p.
        var shop = (CustomerSpawnerBlockEntity) host.level.getBlockEntity(place(p, "customers:customer_spawner", 3, 3));
        var customer = customer(shop, order("rosalie", 10));
        host.give(p, "telteria:rosalie_oats", 1);
        // Using the customer opens the serving panel; action 0 hands over the meal.
        host.useOnEntity(p, customer);
        click(p, 0, "");
        assertEquals(0, count(p, "telteria:rosalie_oats"));
        assertEquals(10, profile(p).getInt("Earned"));
        // 15 is the 10 from this order plus 5 that the test does not credit itself.
        assertEquals(15, Wallet.balance(p));
        assertEquals(1, PlayerShops.data(shop).getInt("Sales"));
        // The customer keeps its casual profession and its one offer after the sale.
        assertEquals("customers:casual", customer.getVillagerData().getProfession().name());
        assertEquals(1, customer.getOffers().size());
    }

    @Test
    void placedEntranceIsClaimedAndOpens() {
        // The counter is two blocks east of the entrance, on the same ground layer.
        BlockPos entrance = place(p, "customers:customer_spawner", 3, 0), counter = new BlockPos(5, -60, 0);
        var shop = (CustomerSpawnerBlockEntity) host.level.getBlockEntity(entrance);
        // Placing the entrance claims it under the player's name.
        assertEquals("Chez Alice", PlayerShops.shopName(shop));
        set(counter, CafeCollection.BLOCKS.get("rose_counter").get());
        host.give(p, "minecraft:pink_carpet", 2);
        host.hold(p, "minecraft:pink_carpet");
        // Order matters: sneak-use the entrance, then the counter, with the carpet held; only then
        // does a plain use above the entrance open ShopMenu.
        p.setShiftKeyDown(true);
        use(p, entrance);
        use(p, counter);
        p.setShiftKeyDown(false);
        use(p, entrance.above());
        ((ShopMenu) p.containerMenu).submit(p, ShopMenu.OPEN, "Chez Alice");
        var opened = ((ShopMenu) p.containerMenu).view;
        assertEquals("C’est ouvert ! Laisse un chemin libre aux clients.", opened.feedback());
        // Opening stocked the first slot of level 0's inventory with the strawberry white
        // chocolate meal.
        assertTrue(shop.getLevelSettings(0).getInventory().getItem(0).is(meal("strawberry_white_chocolate")));
        // The balance ends at 8 although the test credits nothing.
        assertEquals(8, Wallet.balance(p));
    }

    @Test
    void seedsPlantCropsThatGrowAndNameTheirSeeds() {
        // Farmland under x 2 and 3, so seeds placed on those columns land as crops at y -60.
        for (int x : new int[] {2, 3}) set(new BlockPos(x, -61, 0), Blocks.FARMLAND);
        BlockPos oat = place(p, "telteria:oat_seeds", 2, 0), berry = place(p, "telteria:strawberry_seeds", 3, 0);
        var state = host.level.getBlockState(oat);
        assertInstanceOf(OatCrop.class, state.getBlock());
        // A single random tick must raise the oat age from 0 to 1.
        state.randomTick(host.level, oat, host.level.getRandom());
        assertEquals(1, host.level.getBlockState(oat).getValue(CropBlock.AGE));
        // Pick-block on a crop gives its own seeds.
        assertTrue(state.getBlock().getCloneItemStack(host.level, oat, state).is(Telteria.OAT_SEEDS.get()));
        var fruit = host.level.getBlockState(berry);
        assertTrue(fruit.getBlock().getCloneItemStack(host.level, berry, fruit).is(Telteria.FRUIT_SEEDS.get("strawberry").get()));
        host.breakBlock(p, oat);
        // A young oat crop drops one seed and no grain.
        assertEquals(List.of("1 telteria:oat_seeds"), dropped(oat));
        // Age 7 is the top CropBlock age, so the berry drops its fruit as well as a seed.
        host.level.setBlock(berry, fruit.setValue(CropBlock.AGE, 7), 3);
        host.breakBlock(p, berry);
        assertEquals(List.of("1 telteria:strawberry_seeds", "1 telteria:strawberry"), dropped(berry));
    }

    @Test
    void piecesFacePlayerSeatStoreAndPlaceJars() {
        // Looking toward x 3 sets the stool's facing, which must be WEST.
        host.lookAt(p, new BlockPos(3, -61, 0));
        BlockPos stool = place(p, "telteria:rose_stool", 3, 0);
        assertEquals(Direction.WEST, host.level.getBlockState(stool).getValue(DecorBlock.FACING));
        use(p, stool);
        assertInstanceOf(SeatEntity.class, p.getVehicle());
        p.setShiftKeyDown(true);
        // Sneaking for two ticks dismounts the player, and the seat entity goes away.
        host.tick(2);
        assertTrue(host.level.getEntitiesOfClass(SeatEntity.class, new AABB(stool)).isEmpty());
        p.setShiftKeyDown(false);
        BlockPos counter = place(p, "telteria:rose_counter", 2, 2);
        host.give(p, "minecraft:apple", 5);
        use(p, counter);
        // Slot 27 is the first player slot, after the counter's 27 slots.
        quickMove(p, "minecraft:apple", 27);
        assertEquals(5, ((CounterEntity) host.level.getBlockEntity(counter)).getItem(0).getCount());
        host.breakBlock(p, counter);
        // Breaking the counter drops its stored apples and the counter item.
        assertEquals(List.of("5 minecraft:apple", "1 telteria:rose_counter"), dropped(counter));
        // Sneaking with an overnight jar places it as a jar block instead of eating it.
        p.setShiftKeyDown(true);
        BlockPos jar = place(p, "telteria:rosalie_oats", 1, 3);
        assertSame(Telteria.JARS.get("rosalie").get(), host.level.getBlockState(jar).getBlock());
        assertEquals(0, count(p, "telteria:rosalie_oats"));
    }

    @Test
    void eatingAnOvernightGivesItsEffectAndTheJarBack() {
        var effects = List.of("regeneration", "speed", "night_vision", "jump_boost", "haste", "resistance", "saturation", "luck");
        // Parallel to effects: durations in ticks for the eight recipes, in OatRecipes.all()
        // order.
        var ticks = List.of(100, 1200, 1200, 1200, 1200, 1200, 7, 1200);
        for (int i = 0; i < 8; i++) {
            String meal = "telteria:" + OatRecipes.all().get(i).id() + "_oats";
            host.give(p, meal, 1);
            host.hold(p, meal);
            host.useItem(p);
            assertEquals(ticks.get(i), p.getEffect(Holder.direct(new MobEffect(effects.get(i)))).getDuration(), meal);
            // The eaten meal leaves an empty jar in hand.
            assertTrue(p.getMainHandItem().is(Telteria.EMPTY_JAR.get()), meal);
            p.getInventory().clearContent();
        }
        p.setGameMode(GameType.CREATIVE);
        host.give(p, "telteria:rosalie_oats", 2);
        host.hold(p, "telteria:rosalie_oats");
        host.useItem(p);
        // In creative nothing is used up: both meals remain and no empty jar is given.
        assertEquals(List.of(2, 0), List.of(count(p, "telteria:rosalie_oats"), count(p, "telteria:empty_jar")));
    }
}

/*
 * Mod entry point: static fields queue every block, item, block entity type, entity type and menu
 * type in deferred registers. The constructor then hands those registers, plus the payload,
 * command and chunk listeners, to the buses. Static setup must finish first: the CafeCollection
 * read, and the static block that fills the ingredient, crop and meal maps, all queue entries
 * before the registers attach. Suppliers run later, when the registry events fire, so they may
 * call get() on earlier entries.
 */
package fr.telteria;

import fr.telteria.compat.CustomersBridge;
import fr.telteria.compat.Dogs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Common entry point: registers the café's content and hands the listeners to the game bus. */
@Mod("telteria")
public final class Telteria {
    /**
     * Package-private so CafeCollection can queue its pieces here.
     */
    static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("telteria");
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("telteria");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "telteria");
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "telteria");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "telteria");

    /**
     * The coin customers pay with.
     */
    public static final DeferredItem<Item> COIN = ITEMS.registerSimpleItem("pookie_coin");
    /**
     * Journal and market book stack to one.
     */
    public static final DeferredItem<JournalItem> JOURNAL = ITEMS.registerItem("journal", JournalItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<MarketBookItem> MARKET_BOOK = ITEMS.registerItem("market_book", MarketBookItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> OATS = ITEMS.registerSimpleItem("oats");
    public static final DeferredItem<Item> ROLLED_OATS = ITEMS.registerSimpleItem("rolled_oats");
    public static final DeferredItem<Item> MILK = ITEMS.registerSimpleItem("milk");
    public static final DeferredItem<Item> OAT_MILK = ITEMS.registerSimpleItem("oat_milk");
    public static final DeferredItem<Item> EMPTY_JAR = ITEMS.registerSimpleItem("empty_jar");

    public static final DeferredBlock<PrepStationBlock> STATION = BLOCKS.registerBlock("prep_station", PrepStationBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredItem<BlockItem> STATION_ITEM = ITEMS.registerSimpleBlockItem(STATION);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PrepStationEntity>> STATION_ENTITY = BLOCK_ENTITIES.register("prep_station",
            () -> BlockEntityType.Builder.of(PrepStationEntity::new, STATION.get()).build(null));
    public static final DeferredBlock<Block> PINK_TILE = BLOCKS.registerBlock("pink_tile", Block::new, BlockBehaviour.Properties.of());
    public static final DeferredItem<BlockItem> PINK_TILE_ITEM = ITEMS.registerSimpleBlockItem(PINK_TILE);
    public static final DeferredBlock<WheelBlock> WHEEL = BLOCKS.registerBlock("surprise_wheel", WheelBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredItem<BlockItem> WHEEL_ITEM = ITEMS.registerSimpleBlockItem(WHEEL);
    public static final DeferredBlock<RefugeBlock> REFUGE = BLOCKS.registerBlock("refuge", RefugeBlock::new, BlockBehaviour.Properties.of());
    public static final DeferredItem<BlockItem> REFUGE_ITEM = ITEMS.registerSimpleBlockItem(REFUGE);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RefugeEntity>> REFUGE_ENTITY = BLOCK_ENTITIES.register("refuge",
            () -> BlockEntityType.Builder.of(RefugeEntity::new, REFUGE.get()).build(null));
    // Reading the collection here loads it, so its pieces are queued before the registers fire.
    private static final DeferredBlock<DecorBlock> SIGN = CafeCollection.BLOCKS.get("cafe_sign");
    /**
     * SIGN.get() sits inside the supplier, so it resolves after blocks are registered.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CafeSignEntity>> SIGN_ENTITY = BLOCK_ENTITIES.register("cafe_sign",
            () -> BlockEntityType.Builder.of(CafeSignEntity::new, SIGN.get()).build(null));
    /**
     * Every collection block whose id ends in _counter, matching DecorBlock.newBlockEntity; a
     * counter left out would get a CounterEntity its type does not accept.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CounterEntity>> COUNTER_ENTITY = BLOCK_ENTITIES.register("counter",
            () -> BlockEntityType.Builder.of(CounterEntity::new, CafeCollection.BLOCKS.entrySet().stream()
                    .filter(e -> e.getKey().endsWith("_counter")).map(e -> e.getValue().get()).toArray(Block[]::new)).build(null));
    /**
     * A 0.001-block box keeps the seat from colliding; noSave keeps it out of saved chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeatEntity>> SEAT = ENTITIES.register("seat",
            () -> EntityType.Builder.of(SeatEntity::new, MobCategory.MISC).sized(0.001F, 0.001F).noSave().build("seat"));

    public static final DeferredBlock<OatCrop> OAT_CROP = BLOCKS.registerBlock("oat_crop", OatCrop::new, crop());
    /**
     * Seeds plant OAT_CROP.
     */
    public static final DeferredItem<ItemNameBlockItem> OAT_SEEDS = ITEMS.register("oat_seeds", () -> new ItemNameBlockItem(OAT_CROP.get(), new Item.Properties()));
    /** Every flavour and topping the recipes name, in the order the markets list them. */
    public static final Map<String, DeferredItem<Item>> INGREDIENTS = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<FruitCrop>> FRUIT_CROPS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<ItemNameBlockItem>> FRUIT_SEEDS = new LinkedHashMap<>();
    /** Recipe id to its overnight; each one is also the item of its jar block. */
    public static final Map<String, DeferredItem<MealItem>> MEALS = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<Block>> JARS = new LinkedHashMap<>();

    static {
        // Twelve plain items, each registered under its own name; the LinkedHashMap keeps this
        // order.
        for (String name : List.of("strawberry", "white_chocolate", "banana", "chocolate", "blueberry", "vanilla",
                "raspberry", "coconut", "cinnamon", "hazelnut", "hazelnut_spread", "speculoos"))
            INGREDIENTS.put(name, ITEMS.registerSimpleItem(name));
        for (String fruit : List.of("strawberry", "blueberry", "raspberry")) {
            // The seed supplier reads FRUIT_SEEDS only when invoked, so the entry put two lines
            // below is already there by then.
            DeferredBlock<FruitCrop> crop = BLOCKS.register(fruit + "_crop", () -> new FruitCrop(crop(), () -> FRUIT_SEEDS.get(fruit).get()));
            FRUIT_CROPS.put(fruit, crop);
            // Suffixed _crop and _seeds, so these ids never clash with the ingredient items of the
            // same fruit.
            FRUIT_SEEDS.put(fruit, ITEMS.register(fruit + "_seeds", () -> new ItemNameBlockItem(crop.get(), new Item.Properties())));
        }
        // The effects follow the journal's list, in OatRecipes order.
        meal("strawberry_white_chocolate", MobEffects.REGENERATION, 100);
        // Durations in ticks at 20 per second: 1200 is one minute, the regeneration's 100 is five
        // seconds, the saturation's 7 about a third of a second.
        meal("banana_chocolate", MobEffects.MOVEMENT_SPEED, 1200);
        meal("blueberry_vanilla", MobEffects.NIGHT_VISION, 1200);
        meal("raspberry_coconut", MobEffects.JUMP, 1200);
        meal("apple_cinnamon", MobEffects.DIG_SPEED, 1200);
        meal("chocolate_hazelnut", MobEffects.DAMAGE_RESISTANCE, 1200);
        meal("honey_fruit", MobEffects.SATURATION, 7);
        meal("rosalie", MobEffects.LUCK, 1200);
    }

    /**
     * IMenuTypeExtension.create lets opening send extra data to the client; the prep and storage
     * menus use the plain constructor with none.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<PanelMenu>> PANEL_MENU = MENUS.register("panel", () -> IMenuTypeExtension.create(PanelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ShopMenu>> SHOP_MENU = MENUS.register("shop", () -> IMenuTypeExtension.create(ShopMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<PrepMenu>> PREP_MENU = MENUS.register("prep", () -> new MenuType<>(PrepMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<StorageMenu>> STORAGE_MENU = MENUS.register("storage", () -> new MenuType<>(StorageMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public Telteria(IEventBus bus) {
        // Attached before any event fires, which is what makes the queued statics register.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        // Payload registrations go on the mod bus; commands and chunk loading on the game bus.
        bus.addListener(CafeStatsPayload::register);
        bus.addListener(PanelPayload::register);
        bus.addListener(ShopPayload::register);
        NeoForge.EVENT_BUS.addListener(PookieCommands::register);
        // Signs placed before the sign had a block entity get one when their chunk loads.
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Load event) -> {
            // Server only, and only for full LevelChunk instances.
            if (event.getChunk() instanceof LevelChunk chunk && !event.getLevel().isClientSide()) CafeSignEntity.migrate(chunk);
        });
        CafeStats.initialize();
        SpawnMerchants.initialize();
        ProgressEvents.initialize();
        // Optional integrations start only when their mod id is loaded at construction.
        if (ModList.get().isLoaded("customers")) CustomersBridge.initialize();
        if (ModList.get().isLoaded("doggytalents")) Dogs.initialize();
    }

    /**
     * A name outside INGREDIENTS throws; get() needs registration to have happened.
     */
    public static Item ingredient(String name) { return INGREDIENTS.get(name).get(); }

    /**
     * A new Properties per call, so crops never share one.
     */
    private static BlockBehaviour.Properties crop() { return BlockBehaviour.Properties.of().noCollission().randomTicks(); }

    private static void meal(String id, Holder<MobEffect> effect, int ticks) {
        // "rosalie" yields a rosalie_jar block and a rosalie_oats item that places it; stacks of
        // 16, 6 nutrition, 0.6 saturation, edible when full, effect always applied.
        DeferredBlock<Block> jar = BLOCKS.registerBlock(id + "_jar", Block::new, BlockBehaviour.Properties.of().noOcclusion());
        JARS.put(id, jar);
        MEALS.put(id, ITEMS.register(id + "_oats", () -> new MealItem(jar.get(), new Item.Properties().stacksTo(16)
                .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).alwaysEdible()
                        .effect(() -> new MobEffectInstance(effect, ticks), 1.0F).build()))));
    }
}

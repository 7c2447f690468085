// Stand-in for Minecraft's Items: the vanilla items the mod and its data name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}
    public static final Item AIR = block(Blocks.AIR);
    /**
     * In Minecraft, the seeds, poppy, door, bed, candle, flower pot, signs and painting place
     * blocks or entities; here they are plain items that place nothing.
     */
    public static final Item WHEAT = item("wheat"), WHEAT_SEEDS = item("wheat_seeds"), PAPER = item("paper"),
            BONE = item("bone"), NAME_TAG = item("name_tag"), LEAD = item("lead"), POPPY = item("poppy"),
            OAK_DOOR = item("oak_door"), PINK_BED = item("pink_bed", 1), PINK_CANDLE = item("pink_candle"),
            FLOWER_POT = item("flower_pot"), PAINTING = item("painting"), CHERRY_SIGN = item("cherry_sign", 16),
            CHERRY_HANGING_SIGN = item("cherry_hanging_sign", 16), GLASS_BOTTLE = item("glass_bottle");
    public static final Item APPLE = food("apple", 4), SWEET_BERRIES = food("sweet_berries", 2), BREAD = food("bread", 5),
            BAKED_POTATO = food("baked_potato", 5);
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16)
            .craftRemainder(GLASS_BOTTLE).food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.1f).build())));
    public static final Item PINK_CARPET = block(Blocks.PINK_CARPET), LANTERN = block(Blocks.LANTERN),
            PINK_TULIP = block(Blocks.PINK_TULIP), GLASS = block(Blocks.GLASS), BIRCH_PLANKS = block(Blocks.BIRCH_PLANKS),
            CHERRY_LOG = block(Blocks.CHERRY_LOG), PINK_WOOL = block(Blocks.PINK_WOOL), REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK),
            STONE = block(Blocks.STONE);

    private static Item item(String id) { return item(id, 64); }
    private static Item item(String id, int stack) { return register(id, new Item(new Item.Properties().stacksTo(stack))); }
    /**
     * Every food gets 0.3 saturation, unlike Minecraft's bread and baked potato at 0.6 and sweet
     * berries at 0.1.
     */
    private static Item food(String id, int nutrition) {
        return register(id, new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(0.3f).build())));
    }
    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
}

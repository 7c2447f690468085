// Stand-in for Minecraft's Blocks: the vanilla blocks the world and mod use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    private Blocks() {}
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = solid("stone"), DIRT = solid("dirt"), GRASS_BLOCK = solid("grass_block"),
            SMOOTH_QUARTZ = solid("smooth_quartz"), BIRCH_PLANKS = solid("birch_planks"), WHITE_TERRACOTTA = solid("white_terracotta"),
            GLASS = solid("glass"), STRIPPED_BIRCH_LOG = solid("stripped_birch_log"), CHERRY_LOG = solid("cherry_log"),
            PINK_WOOL = solid("pink_wool"), WHITE_WOOL = solid("white_wool"), SMOOTH_SANDSTONE = solid("smooth_sandstone");
    /**
     * The slabs, fence, flower pot, tulip, lily pad and water are plain Blocks here, so they lack
     * the state properties and behaviour that SlabBlock, FenceBlock, FlowerPotBlock, FlowerBlock,
     * WaterlilyBlock and LiquidBlock give them in Minecraft.
     */
    public static final Block BIRCH_SLAB = register("birch_slab", new Block(Properties.of().noOcclusion())),
            SMOOTH_SANDSTONE_SLAB = register("smooth_sandstone_slab", new Block(Properties.of().noOcclusion())),
            BIRCH_FENCE = register("birch_fence", new Block(Properties.of().noOcclusion())),
            POTTED_AZALEA = register("potted_azalea", new Block(Properties.of().noOcclusion())),
            PINK_TULIP = register("pink_tulip", new Block(Properties.of().noCollission().replaceable())),
            LILY_PAD = register("lily_pad", new Block(Properties.of().noCollission())),
            LANTERN = register("lantern", new LanternBlock(Properties.of().noOcclusion())),
            FARMLAND = register("farmland", new FarmBlock(Properties.of())),
            WATER = register("water", new Block(Properties.of().noCollission().replaceable().liquid())),
            FLOWERING_AZALEA_LEAVES = register("flowering_azalea_leaves", new LeavesBlock(Properties.of())),
            CHERRY_LEAVES = register("cherry_leaves", new LeavesBlock(Properties.of())),
            CHERRY_SIGN = register("cherry_sign", new StandingSignBlock(Properties.of().noCollission())),
            PINK_CARPET = register("pink_carpet", new CarpetBlock(Properties.of().noOcclusion())),
            REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of()));

    private static Block solid(String id) { return register(id, new Block(Properties.of())); }
    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block); }
}

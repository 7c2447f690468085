/*
 * Crop block whose seed item comes from a supplier, looked up each time the crop asks for its
 * seeds rather than when the block is built.
 */
package fr.telteria;

import java.util.function.Supplier;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class FruitCrop extends CropBlock {
    private final Supplier<? extends ItemLike> seeds;

    public FruitCrop(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seeds) {
        super(properties);
        this.seeds = seeds;
    }

    /**
     * Calls the stored supplier on every request instead of caching its result.
     */
    @Override
    protected ItemLike getBaseSeedId() {
        return seeds.get();
    }
}

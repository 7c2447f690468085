/*
 * Oat crop block: a vanilla crop whose seed item is OAT_SEEDS, with a codec built from its own
 * constructor.
 */
package fr.telteria;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class OatCrop extends CropBlock {
    public static final MapCodec<OatCrop> CODEC = simpleCodec(OatCrop::new);

    public OatCrop(BlockBehaviour.Properties properties) { super(properties); }
    @Override public MapCodec<OatCrop> codec() { return CODEC; }
    @Override protected ItemLike getBaseSeedId() { return Telteria.OAT_SEEDS.get(); }
}

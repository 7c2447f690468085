// Stand-in for Minecraft's CarpetBlock.
package net.minecraft.world.level.block;

/**
 * Has no shape and no survival check, unlike Minecraft's carpet, which breaks without a non-air
 * block below.
 */
public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }
}

// Stand-in for Minecraft's PoweredBlock (redstone block).
package net.minecraft.world.level.block;

/**
 * Gives no redstone signal, unlike Minecraft's, which gives 15.
 */
public class PoweredBlock extends Block {
    public PoweredBlock(Properties properties) { super(properties); }
}

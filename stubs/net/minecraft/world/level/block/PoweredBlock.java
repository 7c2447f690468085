// Stand-in for Minecraft's PoweredBlock (the block of redstone): powers its neighbours.
package net.minecraft.world.level.block;

public class PoweredBlock extends Block {
    public PoweredBlock(Properties properties) { super(properties); }
}

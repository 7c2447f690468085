// Stand-in for the Customers mod's counters: blocks under the entrance's carpet.
package com.vikingkittens.mc.customers.customer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class CustomerCounter {
    private CustomerCounter() {}
    public static List<BlockPos> findCounterPositions(Level level, BlockPos center, BlockState carpet, int radius, Supplier<Block> spawner) {
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            BlockState counter = level.getBlockState(pos);
            if (!counter.isAir() && !counter.is(spawner.get()) && level.getBlockState(pos.above()).equals(carpet)) found.add(pos);
        }
        return found;
    }
}

// Stand-in for Minecraft's Stats: the custom statistic the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    private Stats() {}
    public static final ResourceLocation TRADED_WITH_VILLAGER = ResourceLocation.withDefaultNamespace("traded_with_villager");
}

// Stand-in for Minecraft's DeltaTracker; the host draws whole ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = () -> 1f;
    float getGameTimeDeltaTicks();
}

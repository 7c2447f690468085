// Stand-in for Minecraft's DeltaTracker: the frame's tick progress; the host draws whole ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = () -> 1f;
    float getGameTimeDeltaTicks();
}

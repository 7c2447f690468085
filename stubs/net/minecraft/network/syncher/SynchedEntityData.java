// Stand-in for Minecraft's SynchedEntityData; entities declare their synced values on its builder.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
        public Builder(Object entity) {}
    }
}

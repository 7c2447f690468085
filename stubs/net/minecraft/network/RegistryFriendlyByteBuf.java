// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

/**
 * Holds no registry access, unlike Minecraft's class.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}
    public RegistryFriendlyByteBuf(byte[] bytes) { super(bytes); }
}

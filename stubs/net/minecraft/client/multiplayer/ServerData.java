// Stand-in for Minecraft's ServerData: a saved server's name and address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name, ip;
    /**
     * The type is ignored here; Minecraft stores it.
     */
    public ServerData(String name, String ip, Type type) { this.name = name; this.ip = ip; }

    public enum Type { OTHER }
}

// Stand-in for Minecraft's Options: the settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public boolean skipMultiplayerWarning;
}

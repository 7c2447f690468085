// Stand-in for Minecraft's InventoryScreen: the entity preview, as its name.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics g, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        Font font = Minecraft.getInstance().font;
        String name = entity.getName().getString();
        // Draws only the entity's name, centred; Minecraft renders the entity model turned toward
        // the mouse.
        g.drawString(font, name, (x1 + x2 - font.width(name)) / 2, (y1 + y2) / 2 - 4, 0xFFFFFF, true);
    }
}

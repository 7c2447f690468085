// Stand-in for Minecraft's EditBox: a one-line text field typed into at its end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, textColor = 0xE0E0E0, textColorUneditable = 0x707070;
    private boolean bordered = true, editable = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    /**
     * Lowering the limit leaves a longer value uncut here; the game's EditBox truncates it.
     */
    public void setMaxLength(int length) { maxLength = length; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextColorUneditable(int color) { textColorUneditable = color; }
    public void setTextShadow(boolean shadow) {}
    public void setHint(Component hint) { this.hint = hint; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }
    public boolean canConsumeInput() { return visible && isFocused() && editable; }

    public boolean charTyped(char c, int modifiers) {
        // The game also refuses the section sign; this accepts it.
        if (!canConsumeInput() || c < ' ' || c == 127) return false;
        setValue(value + c);
        return true;
    }
    // Backspace (259) deletes the last character.
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // With no cursor or selection, the game's arrow, delete and clipboard keys do nothing
        // here.
        if (!canConsumeInput() || keyCode != 259) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        if (bordered) {
            g.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.fill(x, y, x + width, y + height, 0xFF000000);
            x += 4; y += (height - 8) / 2;
        }
        if (value.isEmpty() && hint != null && !isFocused()) g.drawString(font, hint, x, y, 0x808080, false);
        else g.drawString(font, value, x, y, editable ? textColor : textColorUneditable, false);
    }
}

// Stand-in for Minecraft 26.1's GuiGraphicsExtractor: the drawn texts, with their positions, for the host to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) != 0) texts.add(x + " " + y + " " + text);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true); // at its centre, where a click on a button lands
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }
}

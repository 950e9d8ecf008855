// Stand-in for Minecraft 26.1's Font: six pixels a character, § formatting codes taking none.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }

    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / 6)));
    }
}

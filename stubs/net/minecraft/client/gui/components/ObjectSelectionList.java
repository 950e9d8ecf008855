// Stand-in for Minecraft 26.1's ObjectSelectionList: centred rows from its top; those that fit are shown.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height);
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entry.x = x + width / 2 - getRowWidth() / 2;
        entry.y = y + children.size() * itemHeight;
        entry.width = getRowWidth();
        entry.height = itemHeight - 4;
        children.add(entry);
        return children.size() - 1;
    }

    protected void clearEntries() {
        children.clear();
    }

    public int getRowWidth() {
        return 220;
    }

    private List<E> visibleEntries() {
        // Nothing scrolls here: rows whose bottom falls below the list are neither drawn nor
        // clickable, where Minecraft's list scrolls to reach them.
        return children.stream().filter(entry -> entry.y + itemHeight <= y + height).toList();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        for (E entry : visibleEntries()) entry.extractRenderState(graphics, mouseX, mouseY, a);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (E entry : visibleEntries()) {
            if (entry.isMouseOver(event.x(), event.y())) return entry.mouseClicked(event, doubleClick);
        }
        return false;
    }

    public abstract static class Entry<E extends Entry<E>> extends AbstractWidget {
        protected Entry() {
            super(0, 0, 0, 0);
        }

        public abstract Component getNarration();

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float a);

        @Override
        public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
            extractContent(graphics, mouseX, mouseY, isMouseOver(mouseX, mouseY), a);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            return true;
        }
    }
}

/*
 * Shows a two-tab settings screen over the shared config: a searchable list of every registered
 * particle type, and a fixed list of weather switches. init builds only the current tab's widgets,
 * and switching tabs sets currentTab and calls rebuildWidgets, which runs init again. Rows read
 * the config on every render to draw their status. A left click changes the config, which saves at
 * once, and then calls refreshList to rebuild the rows. Done returns to the screen that opened
 * this one.
 */
package torlezo.modid.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import torlezo.modid.config.ParticleConfig;

public class ParticleScreen extends Screen {
    private final Screen parent;
    
    public enum Tab {
        PARTICLES("Particles"),
        WEATHER("Weather");
        
        private final String title;
        Tab(String title) { this.title = title; }
        public String getTitle() { return title; }
    }
    
    /**
     * Not reset by init, so the selected tab survives rebuildWidgets and decides which widgets
     * init builds.
     */
    private Tab currentTab = Tab.PARTICLES;
    private EditBox searchBox;
    private ParticleListWidget particleListWidget;
    private WeatherListWidget weatherListWidget;
    /**
     * Refilled on every init from the particle registry and shared by the filter, the bulk disable
     * and the title count.
     */
    private final List<String> allParticleIds = new ArrayList<>();

    public ParticleScreen(Screen parent) {
        this(parent, Tab.PARTICLES);
    }

    public ParticleScreen(Screen parent, Tab initialTab) {
        super(Component.literal("Particle & Weather Disabler"));
        this.parent = parent;
        // A null tab falls back to Particles.
        this.currentTab = initialTab != null ? initialTab : Tab.PARTICLES;
    }

    /**
     * Strips "minecraft:" wherever it occurs, splits on underscores and capitalizes each word.
     * "minecraft:large_smoke" becomes "Large Smoke". Other namespaces keep their prefix, so
     * "foo:bar_baz" becomes "Foo:bar Baz".
     */
    public static String formatParticleName(String particleId) {
        String name = particleId.replace("minecraft:", "");
        String[] words = name.split("_");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            // Doubled, leading or trailing underscores produce empty pieces, and skipping them
            // keeps extra spaces out.
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(" ");
            sb.append(Character.toUpperCase(word.charAt(0)));
            if (word.length() > 1) {
                sb.append(word.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return sb.toString();
    }

    @Override
    protected void init() {
        super.init();

        // Fetch particle IDs
        allParticleIds.clear();
        for (Identifier id : BuiltInRegistries.PARTICLE_TYPE.keySet()) {
            if (id != null) {
                allParticleIds.add(id.toString());
            }
        }
        // Sorting the string ids keeps the list order stable between rebuilds.
        allParticleIds.sort(Comparator.naturalOrder());

        int centerX = this.width / 2;

        // Tabs
        Component pTitle = currentTab == Tab.PARTICLES ? Component.literal("§6§l[ Particles ]") : Component.literal("Particles");
        // The section-sign formatting codes mark the active tab. A button only rebuilds when the
        // tab really changes, and the rebuild makes a new, empty search box, so the search text is
        // lost when switching tabs.
        addRenderableWidget(Button.builder(pTitle, b -> {
            if (currentTab != Tab.PARTICLES) {
                currentTab = Tab.PARTICLES;
                rebuildWidgets();
            }
        }).bounds(centerX - 105, 20, 100, 20).build());

        Component wTitle = currentTab == Tab.WEATHER ? Component.literal("§6§l[ Weather ]") : Component.literal("Weather");
        addRenderableWidget(Button.builder(wTitle, b -> {
            if (currentTab != Tab.WEATHER) {
                currentTab = Tab.WEATHER;
                rebuildWidgets();
            }
        }).bounds(centerX + 5, 20, 100, 20).build());

        // Captured by the button lambdas below, so they act on the instance that was current when
        // init ran.
        ParticleConfig config = ParticleConfig.getInstance();

        if (currentTab == Tab.PARTICLES) {
            // Search Box
            this.searchBox = new EditBox(font, centerX - 100, 44, 200, 20, Component.literal("Search particles..."));
            // Fires on each edit of the text and refilters the list.
            this.searchBox.setResponder(this::onSearchChanged);
            addRenderableWidget(this.searchBox);

            // Buttons
            addRenderableWidget(Button.builder(Component.literal("Disable All"), b -> {
                // Passing every registry id fills the disabled set with the whole registry.
                config.disableAllParticles(allParticleIds);
                refreshList();
            }).bounds(centerX - 105, 68, 100, 20).build());

            addRenderableWidget(Button.builder(Component.literal("Enable All"), b -> {
                config.enableAllParticles();
                refreshList();
            }).bounds(centerX + 5, 68, 100, 20).build());

            // Particle list widget
            int listY = 92;
            // Leaves 92 pixels above for the tabs, search box and buttons, and 36 below for Done
            // at height minus 28. With a height of 240 the list gets 112 pixels, about five
            // 22-pixel rows.
            int listHeight = this.height - listY - 36;
            this.particleListWidget = new ParticleListWidget(this.minecraft, this.width, listHeight, listY, 22);
            addRenderableWidget(this.particleListWidget);

            // Initial list population
            updateParticleFilter(this.searchBox != null ? this.searchBox.getValue() : "");
        } else {
            // Weather tab buttons
            addRenderableWidget(Button.builder(Component.literal("Disable All Weather"), b -> {
                config.disableAllWeather();
                refreshList();
            }).bounds(centerX - 105, 44, 100, 20).build());

            addRenderableWidget(Button.builder(Component.literal("Enable All Weather"), b -> {
                config.enableAllWeather();
                refreshList();
            }).bounds(centerX + 5, 44, 100, 20).build());

            // Weather list widget
            int listY = 68;
            int listHeight = this.height - listY - 36;
            // Taller 28-pixel rows fit the title at y+3 and the description at y+14.
            this.weatherListWidget = new WeatherListWidget(this.minecraft, this.width, listHeight, listY, 28);
            addRenderableWidget(this.weatherListWidget);

            populateWeatherEntries();
        }

        // Done Button
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(centerX - 100, this.height - 28, 200, 20).build());
    }

    private void onSearchChanged(String val) {
        updateParticleFilter(val);
    }

    private void updateParticleFilter(String filter) {
        // On the Weather tab there is no particle list, so nothing is done.
        if (particleListWidget == null) return;
        particleListWidget.clearParticleEntries();
        // Lowercased and trimmed once. Matching is case-insensitive on either the raw id or the
        // formatted name, so "smoke" finds "minecraft:large_smoke", and an empty filter lists
        // every id.
        String lowercaseFilter = filter.toLowerCase(Locale.ROOT).trim();
        
        for (String id : allParticleIds) {
            String formattedName = formatParticleName(id);
            boolean matches = lowercaseFilter.isEmpty() || 
                              id.toLowerCase(Locale.ROOT).contains(lowercaseFilter) || 
                              formattedName.toLowerCase(Locale.ROOT).contains(lowercaseFilter);
            if (matches) {
                particleListWidget.addParticleEntry(new ParticleEntry(id, formattedName));
            }
        }
    }

    /**
     * Each entry pairs a status getter with a click action on the config captured here. The master
     * entry reads the global flag. The others read only their own flag, so they still show ENABLED
     * while the master switch is off.
     */
    private void populateWeatherEntries() {
        if (weatherListWidget == null) return;
        weatherListWidget.clearWeatherEntries();
        ParticleConfig config = ParticleConfig.getInstance();

        // Global Weather Toggle
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Global Weather Master",
            "Toggle all weather visual & sound effects",
            config::isWeatherEnabled,
            () -> config.setGlobalWeatherEnabled(!config.globalWeatherEnabled)
        ));

        // Individual weather options
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Rain Visuals",
            "Falling rain streaks & column rendering",
            () -> config.rainEnabled,
            config::toggleRain
        ));
        
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Snow Visuals",
            "Falling snow streaks & column rendering",
            () -> config.snowEnabled,
            config::toggleSnow
        ));
        
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Rain Splash Particles",
            "Ground splash particles from falling rain",
            () -> config.rainSplashParticlesEnabled,
            config::toggleRainSplashParticles
        ));
        
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Rain Sounds",
            "Ambient rain and overhead sound effects",
            () -> config.rainSoundsEnabled,
            config::toggleRainSounds
        ));
        
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Thunder Sounds",
            "Thunder & lightning strike audio effects",
            () -> config.thunderSoundsEnabled,
            config::toggleThunderSounds
        ));
        
        weatherListWidget.addWeatherEntry(new WeatherEntry(
            "Sky Darkening & Fog",
            "Dark sky & fog during rainfall and storms",
            () -> config.weatherDarknessEnabled,
            config::toggleWeatherDarkness
        ));
    }

    /**
     * Recreates the current tab's rows: the particle list is refiltered with the current search
     * text and the weather rows are built again.
     */
    public void refreshList() {
        if (currentTab == Tab.PARTICLES) {
            if (searchBox != null) {
                updateParticleFilter(searchBox.getValue());
            }
        } else if (currentTab == Tab.WEATHER) {
            populateWeatherEntries();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn after super so the title sits over the screen's widgets.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        if (currentTab == Tab.PARTICLES) {
            // Counts the whole registry, not the filtered rows.
            int particleCount = allParticleIds.size();
            Component title = Component.literal("Particle Disabler (" + particleCount + " particles)");
            graphics.centeredText(font, title, width / 2, 6, 0xFFFFFFFF);
        } else {
            Component title = Component.literal("Weather Disabler (Rain, Snow, Audio, Fog)");
            graphics.centeredText(font, title, width / 2, 6, 0xFFFFFFFF);
        }
    }

    @Override
    public void onClose() {
        // Reopens the parent screen.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    // ------------------ INNER LIST & ENTRY WIDGETS ------------------

    public class ParticleListWidget extends ObjectSelectionList<ParticleEntry> {
        public ParticleListWidget(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        public void clearParticleEntries() {
            this.clearEntries();
        }

        public void addParticleEntry(ParticleEntry entry) {
            this.addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            // Caps rows at 340 pixels and keeps 12 pixels clear on each side of narrow windows; a
            // width of 300 gives 276.
            return Math.min(340, ParticleScreen.this.width - 24);
        }
    }

    public class ParticleEntry extends ObjectSelectionList.Entry<ParticleEntry> {
        private final String particleId;
        private final String displayName;

        public ParticleEntry(String particleId, String displayName) {
            this.particleId = particleId;
            this.displayName = displayName;
        }

        @Override
        public Component getNarration() {
            return Component.literal(displayName);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean isHovered, float partialTick) {
            Font font = ParticleScreen.this.font;
            ParticleConfig config = ParticleConfig.getInstance();
            // Read on every render, so the status follows changes made by clicks or bulk buttons
            // without extra work.
            boolean enabled = config.isParticleEnabled(particleId);

            int x = this.getX();
            int y = this.getY();
            int entryWidth = this.getWidth();
            int entryHeight = this.getHeight();

            // Highlight on hover
            if (isHovered) {
                graphics.fill(x - 2, y - 1, x + entryWidth + 2, y + entryHeight - 1, 0x44FFFFFF);
            }

            // Indicator status text
            String statusText = enabled ? "§a[ ENABLED ]" : "§c[ DISABLED ]";
            int statusWidth = font.width(statusText);
            // Separate colours for the on and off states.
            int statusColor = enabled ? 0xFF55FF55 : 0xFFFF5555;

            // Draw status on the right
            graphics.text(font, statusText, x + entryWidth - statusWidth - 5, y + 6, statusColor, true);

            // Draw particle display name on the left, truncated if needed
            int maxNameWidth = entryWidth - statusWidth - 14;
            String drawName = displayName;
            // Truncates only when more than 10 pixels are free. The ellipsis width is taken off
            // first so that the cut text plus "..." still fits. A 340-wide row with 60-pixel
            // status text leaves 266 for the name.
            if (font.width(drawName) > maxNameWidth && maxNameWidth > 10) {
                drawName = font.plainSubstrByWidth(displayName, maxNameWidth - font.width("...")) + "...";
            }
            graphics.text(font, drawName, x + 5, y + 6, 0xFFFFFFFF, true);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
            // Only the left button toggles; other buttons fall through to the list's default
            // handling.
            if (event.button() == 0) { // Left click
                ParticleConfig.getInstance().toggleParticle(particleId);
                // Rebuilds every row, including this one, from the current filter.
                ParticleScreen.this.refreshList();
                return true;
            }
            return super.mouseClicked(event, isDoubleClick);
        }
    }

    public class WeatherListWidget extends ObjectSelectionList<WeatherEntry> {
        public WeatherListWidget(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        public void clearWeatherEntries() {
            this.clearEntries();
        }

        public void addWeatherEntry(WeatherEntry entry) {
            this.addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            return Math.min(340, ParticleScreen.this.width - 24);
        }
    }

    public class WeatherEntry extends ObjectSelectionList.Entry<WeatherEntry> {
        private final String title;
        private final String description;
        /**
         * Evaluated on every render, so the shown status is never cached.
         */
        private final BooleanSupplier isEnabledSupplier;
        /**
         * Changes the config, and its setters save right away.
         */
        private final Runnable toggleAction;

        public WeatherEntry(String title, String description, BooleanSupplier isEnabledSupplier, Runnable toggleAction) {
            this.title = title;
            this.description = description;
            this.isEnabledSupplier = isEnabledSupplier;
            this.toggleAction = toggleAction;
        }

        @Override
        public Component getNarration() {
            return Component.literal(title + " - " + description);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean isHovered, float partialTick) {
            Font font = ParticleScreen.this.font;
            // Queried each frame through the supplier given by populateWeatherEntries.
            boolean enabled = isEnabledSupplier.getAsBoolean();

            int x = this.getX();
            int y = this.getY();
            int entryWidth = this.getWidth();
            int entryHeight = this.getHeight();

            // Highlight on hover
            if (isHovered) {
                graphics.fill(x - 2, y - 1, x + entryWidth + 2, y + entryHeight - 1, 0x44FFFFFF);
            }

            // Indicator status text
            String statusText = enabled ? "§a[ ENABLED ]" : "§c[ DISABLED ]";
            int statusWidth = font.width(statusText);
            int statusColor = enabled ? 0xFF55FF55 : 0xFFFF5555;
            graphics.text(font, statusText, x + entryWidth - statusWidth - 5, y + 8, statusColor, true);

            // Title and description texts
            int maxTextWidth = entryWidth - statusWidth - 14;
            
            String drawTitle = title;
            // Title and description are cut on their own against the same width, so one can be cut
            // while the other is not.
            if (font.width(drawTitle) > maxTextWidth && maxTextWidth > 10) {
                drawTitle = font.plainSubstrByWidth(title, maxTextWidth - font.width("...")) + "...";
            }
            String drawDesc = description;
            if (font.width(drawDesc) > maxTextWidth && maxTextWidth > 10) {
                drawDesc = font.plainSubstrByWidth(description, maxTextWidth - font.width("...")) + "...";
            }

            graphics.text(font, drawTitle, x + 5, y + 3, 0xFFFFFFFF, true);
            graphics.text(font, drawDesc, x + 5, y + 14, 0xFFAAAAAA, false);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
            if (event.button() == 0) { // Left click
                // The config changes first, so the rebuilt rows show the new state.
                toggleAction.run();
                ParticleScreen.this.refreshList();
                return true;
            }
            return super.mouseClicked(event, isDoubleClick);
        }
    }
}

/*
 * Keeps the mod's particle and weather switches in one shared instance, stored as pretty-printed
 * JSON in the Fabric config directory through Gson. load swaps the shared instance for the one
 * read from the file, or writes the defaults when no file exists. Every setter, toggle and bulk
 * action calls save right away, so the file follows each change. A particle check joins a global
 * flag with a set of disabled ids. A weather check joins a global weather flag with one flag per
 * effect.
 */
package torlezo.modid.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import torlezo.modid.ParticleDisabler;

public class ParticleConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, so every load and save uses the same file in the config
     * directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("torlezo.json");

    public boolean globalParticlesEnabled = true;
    /**
     * Holds particle ids in the string form the screen builds from registry keys. An id is shown
     * only when it is absent here and the global particle flag is on.
     */
    public Set<String> disabledParticleIds = new HashSet<>();

    // Weather & Audio configurations (all default to enabled/true)
    public boolean globalWeatherEnabled = true;
    public boolean rainEnabled = true;
    public boolean snowEnabled = true;
    public boolean rainSplashParticlesEnabled = true;
    public boolean rainSoundsEnabled = true;
    public boolean thunderSoundsEnabled = true;
    public boolean weatherDarknessEnabled = true;

    /**
     * load replaces this object, so a reference kept from before a load points at a discarded
     * instance that save no longer writes.
     */
    private static ParticleConfig INSTANCE = new ParticleConfig();

    public static ParticleConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Gson builds the object through the no-argument constructor, so keys missing from the file
     * keep their field defaults. An empty file makes fromJson return null, and any read or parse
     * error is only logged; both keep the current instance.
     */
    public static void load() {
        File file = CONFIG_PATH.toFile();
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                ParticleConfig loaded = GSON.fromJson(reader, ParticleConfig.class);
                if (loaded != null) {
                    INSTANCE = loaded;
                    // A file that sets the id set to null explicitly would leave it null, and
                    // isParticleEnabled and the toggles would then fail on it.
                    if (INSTANCE.disabledParticleIds == null) {
                        INSTANCE.disabledParticleIds = new HashSet<>();
                    }
                }
            } catch (Exception e) {
                ParticleDisabler.LOGGER.error("Failed to load particle-disabler config", e);
            }
        } else {
            // On first run the defaults are written so the file exists for later loads.
            save();
        }
    }

    /**
     * Always serializes the shared instance. A write failure is only logged, and the in-memory
     * change stays in place.
     */
    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            ParticleDisabler.LOGGER.error("Failed to save particle-disabler config", e);
        }
    }

    /**
     * The global flag overrides the set. With global on and the set holding "minecraft:flame",
     * flame gives false and every other id gives true; with global off, every id gives false.
     */
    public boolean isParticleEnabled(String particleId) {
        if (!this.globalParticlesEnabled) {
            return false;
        }
        return !disabledParticleIds.contains(particleId);
    }

    public void toggleParticle(String particleId) {
        // Ensure global particle system is turned on when toggling individual particles
        globalParticlesEnabled = true;
        if (disabledParticleIds.contains(particleId)) {
            disabledParticleIds.remove(particleId);
        } else {
            disabledParticleIds.add(particleId);
        }
        save();
    }

    public void setGlobalParticlesEnabled(boolean enabled) {
        this.globalParticlesEnabled = enabled;
        save();
    }

    public void setGlobalEnabled(boolean enabled) {
        setGlobalParticlesEnabled(enabled);
    }

    /**
     * Replaces the set with the given list instead of adding to it, so any id not in allIds ends
     * up enabled.
     */
    public void disableAllParticles(List<String> allIds) {
        // Ensure global toggle is on before doing bulk individual actions
        globalParticlesEnabled = true;
        disabledParticleIds.clear();
        disabledParticleIds.addAll(allIds);
        save();
    }

    public void disableAll(List<String> allIds) {
        disableAllParticles(allIds);
    }

    public void enableAllParticles() {
        // Ensure global toggle is on before doing bulk individual actions
        globalParticlesEnabled = true;
        disabledParticleIds.clear();
        save();
    }

    public void enableAll() {
        enableAllParticles();
    }

    // --- Weather helpers ---

    public boolean isWeatherEnabled() {
        return this.globalWeatherEnabled;
    }

    public boolean isRainEnabled() {
        // Each per-effect getter ANDs in the global flag, so turning global off hides every effect
        // but keeps the individual flags. For example, global false and rain true gives false, and
        // turning global back on restores rain.
        return this.globalWeatherEnabled && this.rainEnabled;
    }

    public boolean isSnowEnabled() {
        return this.globalWeatherEnabled && this.snowEnabled;
    }

    public boolean isRainSplashParticlesEnabled() {
        return this.globalWeatherEnabled && this.rainSplashParticlesEnabled;
    }

    public boolean isRainSoundsEnabled() {
        return this.globalWeatherEnabled && this.rainSoundsEnabled;
    }

    public boolean isThunderSoundsEnabled() {
        return this.globalWeatherEnabled && this.thunderSoundsEnabled;
    }

    public boolean isWeatherDarknessEnabled() {
        return this.globalWeatherEnabled && this.weatherDarknessEnabled;
    }

    public void setGlobalWeatherEnabled(boolean enabled) {
        this.globalWeatherEnabled = enabled;
        save();
    }

    public void toggleRain() {
        // Flips only the individual flag and leaves the global flag alone, so the result is still
        // gated by isRainEnabled.
        this.rainEnabled = !this.rainEnabled;
        save();
    }

    public void toggleSnow() {
        this.snowEnabled = !this.snowEnabled;
        save();
    }

    public void toggleRainSplashParticles() {
        this.rainSplashParticlesEnabled = !this.rainSplashParticlesEnabled;
        save();
    }

    public void toggleRainSounds() {
        this.rainSoundsEnabled = !this.rainSoundsEnabled;
        save();
    }

    public void toggleThunderSounds() {
        this.thunderSoundsEnabled = !this.thunderSoundsEnabled;
        save();
    }

    public void toggleWeatherDarkness() {
        this.weatherDarknessEnabled = !this.weatherDarknessEnabled;
        save();
    }

    public void enableAllWeather() {
        // Sets the global flag and every per-effect flag together, then saves once.
        this.globalWeatherEnabled = true;
        this.rainEnabled = true;
        this.snowEnabled = true;
        this.rainSplashParticlesEnabled = true;
        this.rainSoundsEnabled = true;
        this.thunderSoundsEnabled = true;
        this.weatherDarknessEnabled = true;
        save();
    }

    public void disableAllWeather() {
        // Clears the global flag as well, so the combined getters report false twice over until
        // both are turned back on.
        this.globalWeatherEnabled = false;
        this.rainEnabled = false;
        this.snowEnabled = false;
        this.rainSplashParticlesEnabled = false;
        this.rainSoundsEnabled = false;
        this.thunderSoundsEnabled = false;
        this.weatherDarknessEnabled = false;
        save();
    }
}

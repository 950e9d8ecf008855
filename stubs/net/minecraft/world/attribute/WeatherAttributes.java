// Stand-in for Minecraft 26.1's WeatherAttributes: rain and thunder darken the sky.
package net.minecraft.world.attribute;

import net.minecraft.world.level.Level;

public class WeatherAttributes {
    public static void addBuiltinLayers(EnvironmentAttributeSystem.Builder builder, WeatherAccess weather) {
        builder.skyDarkening.add(() -> weather.rainLevel() * 5.0 / 16.0);
        builder.skyDarkening.add(() -> weather.thunderLevel() * 5.0 / 16.0);
    }

    public interface WeatherAccess {
        static WeatherAccess from(Level level) {
            return new WeatherAccess() {
                @Override public float rainLevel() { return level.getRainLevel(1.0F); }
                @Override public float thunderLevel() { return level.getThunderLevel(1.0F); }
            };
        }

        float rainLevel();

        float thunderLevel();
    }
}

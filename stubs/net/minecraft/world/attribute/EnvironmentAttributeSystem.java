// Stand-in for Minecraft 26.1's EnvironmentAttributeSystem: the sky's darkening, evaluated from its layers each time it is read.
package net.minecraft.world.attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.Level;

public class EnvironmentAttributeSystem {
    private final Builder layers = new Builder();

    public EnvironmentAttributeSystem(Level level) {
        addDefaultLayers(layers, level);
    }

    private static void addDefaultLayers(Builder builder, Level level) {
        WeatherAttributes.addBuiltinLayers(builder, WeatherAttributes.WeatherAccess.from(level));
    }

    public float getSkyDarkening() {
        double light = 1.0;
        for (DoubleSupplier layer : layers.skyDarkening) light *= 1.0 - layer.getAsDouble();
        return (float) (1.0 - light);
    }

    public static class Builder {
        final List<DoubleSupplier> skyDarkening = new ArrayList<>();
    }
}

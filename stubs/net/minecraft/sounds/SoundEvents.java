// Stand-in for Minecraft 26.1's SoundEvents: the weather sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent WEATHER_RAIN = register("weather.rain");
    public static final SoundEvent WEATHER_RAIN_ABOVE = register("weather.rain.above");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = register("entity.lightning_bolt.impact");

    /**
     * Builds events without registering them, unlike Minecraft, which registers each one.
     */
    private static SoundEvent register(String name) {
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}

package torlezo.modid.mixin;

import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.WeatherAttributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import torlezo.modid.config.ParticleConfig;

/**
 * Mixin for EnvironmentAttributeSystem so that rain and storms don't darken the sky while sky darkening is disabled.
 */
@Mixin(EnvironmentAttributeSystem.class)
public class EnvironmentAttributeSystemMixin {

    @ModifyArg(method = "addDefaultLayers", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/attribute/WeatherAttributes;addBuiltinLayers(Lnet/minecraft/world/attribute/EnvironmentAttributeSystem$Builder;Lnet/minecraft/world/attribute/WeatherAttributes$WeatherAccess;)V"), index = 1)
    private static WeatherAttributes.WeatherAccess onAddWeatherLayers(WeatherAttributes.WeatherAccess weather) {
        // Checked on every read, so the setting applies at once
        return new WeatherAttributes.WeatherAccess() {
            @Override
            public float rainLevel() {
                return ParticleConfig.getInstance().isWeatherDarknessEnabled() ? weather.rainLevel() : 0.0f;
            }

            @Override
            public float thunderLevel() {
                return ParticleConfig.getInstance().isWeatherDarknessEnabled() ? weather.thunderLevel() : 0.0f;
            }
        };
    }
}

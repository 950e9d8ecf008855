/*
 * Stops weather from changing the atmospheric fog while the config's weather darkness option is
 * off. The weather-darken step hands back its input color unchanged, and the rain fog update reads
 * a rain level of zero. Both read the shared ParticleConfig on every call, so toggling the option
 * takes effect at once without a reload.
 */
package torlezo.modid.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.environment.AtmosphericFogEnvironment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import torlezo.modid.config.ParticleConfig;

/**
 * Mixin for AtmosphericFogEnvironment to keep rain and storms from darkening and pulling in the fog.
 */
@Mixin(AtmosphericFogEnvironment.class)
public class AtmosphericFogEnvironmentMixin {

    @Inject(method = "applyWeatherDarken", at = @At("HEAD"), cancellable = true)
    private static void onApplyWeatherDarken(int color, float rainLevel, float thunderLevel, CallbackInfoReturnable<Integer> cir) {
        if (!ParticleConfig.getInstance().isWeatherDarknessEnabled()) {
            // Setting the return value to the untouched input color cancels the method, so none of
            // the original darkening runs.
            cir.setReturnValue(color);
        }
    }

    @Redirect(method = "updateRainFogState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;getRainLevel(F)F"))
    private float onGetRainLevel(ClientLevel level, float partialTicks) {
        return ParticleConfig.getInstance().isWeatherDarknessEnabled() ? level.getRainLevel(partialTicks) : 0.0f;
    }
}

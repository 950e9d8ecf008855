package torlezo.modid.mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torlezo.modid.config.ParticleConfig;

/**
 * Mixin for WeatherEffectRenderer to control rain/snow extraction and rain splash particle creation.
 */
@Mixin(WeatherEffectRenderer.class)
public class WeatherEffectRendererMixin {

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void onExtractRenderStateHead(Level level, int ticks, float partialTicks, Vec3 cameraPos, WeatherRenderState renderState, CallbackInfo ci) {
        // If weather is disabled or both rain and snow are disabled, cancel the extraction entirely
        ParticleConfig config = ParticleConfig.getInstance();
        if (!config.isWeatherEnabled() || (!config.rainEnabled && !config.snowEnabled)) {
            // Cancelling skips the vanilla fill, so anything already held in the state would stay;
            // both lists are emptied and intensity is zeroed so that nothing is drawn.
            renderState.rainColumns.clear();
            renderState.snowColumns.clear();
            renderState.intensity = 0.0f;
            ci.cancel();
        }
    }

    /**
     * This runs after vanilla has filled both lists, so when only one of rain or snow is off, the
     * other's columns are kept.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onExtractRenderStateTail(Level level, int ticks, float partialTicks, Vec3 cameraPos, WeatherRenderState renderState, CallbackInfo ci) {
        // Clear rain/snow columns based on individual settings
        ParticleConfig config = ParticleConfig.getInstance();
        if (!config.isWeatherEnabled() || !config.rainEnabled) {
            renderState.rainColumns.clear();
        }
        if (!config.isWeatherEnabled() || !config.snowEnabled) {
            renderState.snowColumns.clear();
        }
    }

    @Inject(method = "tickRainParticles", at = @At("HEAD"), cancellable = true)
    private void onTickRainParticles(ClientLevel level, Camera camera, int ticks, ParticleStatus particleStatus, int weatherRadius, CallbackInfo ci) {
        // Cancel rain ticking when weather is disabled or both splash particles and rain sounds are disabled
        ParticleConfig config = ParticleConfig.getInstance();
        // Sounds come from this same method, so it must keep running while either splash particles
        // or sounds are on; the redirect below drops just the particles.
        if (!config.isWeatherEnabled() || (!config.rainSplashParticlesEnabled && !config.rainSoundsEnabled)) {
            ci.cancel();
        }
    }

    /**
     * This applies to every ClientLevel.addParticle call inside tickRainParticles.
     */
    @Redirect(method = "tickRainParticles", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V"))
    private void onAddRainSplashParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xa, double ya, double za) {
        // Skip the splash particles while they are disabled; rain sounds still play
        if (ParticleConfig.getInstance().isRainSplashParticlesEnabled()) {
            // The arguments are forwarded unchanged, so enabled splashes look as in vanilla.
            level.addParticle(options, x, y, z, xa, ya, za);
        }
    }
}

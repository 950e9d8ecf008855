/*
 * Cancels client-side local sounds for rain and thunder when their config options are off. The
 * check runs at the head of playLocalSound, so the rest of that method never runs for a blocked
 * sound. Rain covers both rain sound events, and thunder covers both the thunder and the bolt
 * impact.
 */
package torlezo.modid.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torlezo.modid.config.ParticleConfig;

/**
 * Mixin for ClientLevel to silence rain and thunder sounds.
 */
@Mixin(ClientLevel.class)
public class ClientLevelMixin {

    @Inject(method = "playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V", at = @At("HEAD"), cancellable = true)
    private void onPlayLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay, CallbackInfo ci) {
        ParticleConfig config = ParticleConfig.getInstance();
        boolean rain = sound.equals(SoundEvents.WEATHER_RAIN) || sound.equals(SoundEvents.WEATHER_RAIN_ABOVE);
        boolean thunder = sound.equals(SoundEvents.LIGHTNING_BOLT_THUNDER) || sound.equals(SoundEvents.LIGHTNING_BOLT_IMPACT);
        // Each group is checked against its own option, so rain can stay silent while thunder
        // still plays.
        if ((rain && !config.isRainSoundsEnabled()) || (thunder && !config.isThunderSoundsEnabled())) {
            ci.cancel();
        }
    }
}

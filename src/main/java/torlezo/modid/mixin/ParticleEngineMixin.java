package torlezo.modid.mixin;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import torlezo.modid.config.ParticleConfig;

/**
 * Mixin for ParticleEngine to keep disabled particle types from being added.
 */
@Mixin(ParticleEngine.class)
public class ParticleEngineMixin {

    @Redirect(method = "createParticle", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/particle/ParticleEngine;add(Lnet/minecraft/client/particle/Particle;)V"))
    private void onAddParticle(ParticleEngine engine, Particle particle, ParticleOptions options, double x, double y, double z, double xa, double ya, double za) {
        // The particle is still returned (firework code uses it unchecked), but never added while its type is disabled
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        if (id == null || ParticleConfig.getInstance().isParticleEnabled(id.toString())) {
            engine.add(particle);
        }
    }
}

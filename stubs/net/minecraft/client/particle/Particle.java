// Stand-in for Minecraft 26.1's Particle.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Minecraft's Particle is abstract, unlike this.
 */
public class Particle {
    public final ParticleOptions options;

    public Particle(ParticleOptions options) {
        this.options = options;
    }
}

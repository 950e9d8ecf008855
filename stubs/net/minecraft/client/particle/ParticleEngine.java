// Stand-in for Minecraft 26.1's ParticleEngine: the particles added since the host last cleared them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xa, double ya, double za) {
        Particle particle = new Particle(options);
        this.add(particle);
        return particle;
    }

    public void add(Particle particle) {
        particles.add(particle);
    }
}

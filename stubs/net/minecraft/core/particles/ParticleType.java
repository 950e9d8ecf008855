// Stand-in for Minecraft 26.1's ParticleType.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}

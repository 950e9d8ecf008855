// Stand-in for Minecraft 26.1's ParticleTypes: the types that the stand-in world spawns.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = get("flame");
    public static final SimpleParticleType RAIN = get("rain");
    public static final SimpleParticleType SMOKE = get("smoke");

    /**
     * Looks up existing registry entries, whereas Minecraft registers these types itself.
     */
    private static SimpleParticleType get(String path) {
        for (ParticleType<?> type : BuiltInRegistries.PARTICLE_TYPE) {
            if (BuiltInRegistries.PARTICLE_TYPE.getKey(type).path().equals(path)) return (SimpleParticleType) type;
        }
        throw new IllegalArgumentException(path);
    }
}

// Stand-in for Minecraft 26.1's BuiltInRegistries: the particle type registry, holding a plain set of vanilla particle ids.
package net.minecraft.core.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.Identifier;

public class BuiltInRegistries {
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>() {
        private final Map<ParticleType<?>, Identifier> keys = new LinkedHashMap<>();

        {
            // Each id gets a fresh SimpleParticleType, so getKey knows only these instances,
            // whereas Minecraft registers the ParticleTypes constants themselves.
            for (String path : ("angry_villager bubble cloud crit dust enchant end_rod explosion firework flame"
                    + " happy_villager heart lava note portal glow rain smoke soul witch").split(" ")) {
                keys.put(new SimpleParticleType(), Identifier.fromNamespaceAndPath("minecraft", path));
            }
        }

        @Override public Identifier getKey(ParticleType<?> type) { return keys.get(type); }
        @Override public Set<Identifier> keySet() { return new LinkedHashSet<>(keys.values()); }
        @Override public Iterator<ParticleType<?>> iterator() { return keys.keySet().iterator(); }
    };
}

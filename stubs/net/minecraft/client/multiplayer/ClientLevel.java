// Stand-in for Minecraft 26.1's ClientLevel: particles go to the engine, sounds played are kept.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public void addParticle(ParticleOptions options, double x, double y, double z, double xa, double ya, double za) {
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xa, ya, za);
    }

    /**
     * Only records the event; Minecraft would play it using the position, volume and pitch.
     */
    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(sound);
    }
}

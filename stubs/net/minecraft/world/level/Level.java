// Stand-in for Minecraft 26.1's Level: in a thunderstorm.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class Level {
    protected float rainLevel = 1.0F;
    protected float thunderLevel = 1.0F;

    /**
     * Ignores partialTicks, unlike Minecraft, which interpolates from the previous tick's level.
     */
    public float getRainLevel(float partialTicks) {
        return rainLevel;
    }

    public float getThunderLevel(float partialTicks) {
        return thunderLevel;
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch, distanceDelay);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }
}

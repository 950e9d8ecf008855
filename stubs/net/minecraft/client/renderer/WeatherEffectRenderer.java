// Stand-in for Minecraft 26.1's WeatherEffectRenderer: rain west of x = 0, snow east of it.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WeatherEffectRenderer {
    public void extractRenderState(Level level, int ticks, float partialTicks, Vec3 cameraPos, WeatherRenderState state) {
        state.intensity = level.getRainLevel(partialTicks);
        if (state.intensity <= 0.0F) return;
        state.radius = 2;
        for (int x = (int) cameraPos.x() - state.radius; x < (int) cameraPos.x() + state.radius; x++) {
            for (int z = (int) cameraPos.z() - state.radius; z < (int) cameraPos.z() + state.radius; z++) {
                (x < 0 ? state.rainColumns : state.snowColumns).add(new ColumnInstance(x, z));
            }
        }
    }

    /**
     * Here particles sit at fixed spots and the sound plays every call; Minecraft places them
     * randomly on surfaces and plays the sound only now and then.
     */
    public void tickRainParticles(ClientLevel level, Camera camera, int ticks, ParticleStatus particleStatus, int weatherRadius) {
        float rain = level.getRainLevel(1.0F);
        if (rain <= 0.0F) return;
        for (int i = 0; i < 4 * rain; i++) {
            level.addParticle(ParticleTypes.RAIN, -1.5 - i % weatherRadius, 64.0, 0.5, 0.0, 0.0, 0.0);
        }
        level.playLocalSound(new BlockPos(-1, 64, 0), SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, 0.1F, 0.5F, false);
    }

    public record ColumnInstance(int x, int z) {
    }
}

// Stand-in for Minecraft 26.1's AtmosphericFogEnvironment: rain and thunder darken the fog colour, rain pulls the fog in.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;

public class AtmosphericFogEnvironment {
    private float rainFogMultiplier;

    public int getBaseColor(ClientLevel level, int skyColor, float partialTicks) {
        return applyWeatherDarken(skyColor, level.getRainLevel(partialTicks), level.getThunderLevel(partialTicks));
    }

    public float setupFog(Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker) {
        updateRainFogState(camera, level, deltaTracker);
        return renderDistance * (1.0F - 0.5F * rainFogMultiplier);
    }

    private static int applyWeatherDarken(int color, float rainLevel, float thunderLevel) {
        float scale = (1.0F - rainLevel * 0.5F) * (1.0F - thunderLevel * 0.5F);
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) result |= (int) (((color >> shift) & 0xFF) * scale) << shift;
        return result;
    }

    private void updateRainFogState(Camera camera, ClientLevel level, DeltaTracker deltaTracker) {
        rainFogMultiplier = level.getRainLevel(deltaTracker.getGameTimeDeltaPartialTick(false));
    }
}

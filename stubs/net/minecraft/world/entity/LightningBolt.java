// Stand-in for Minecraft 26.1's LightningBolt: on the client, its strike (first tick) plays the thunder and the impact.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class LightningBolt {
    private final Level level;
    private int life = 2;

    public LightningBolt(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void tick() {
        if (life-- == 2) {
            level().playLocalSound(8.0, 64.0, 8.0, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0F, 0.9F, false);
            level().playLocalSound(8.0, 64.0, 8.0, SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.WEATHER, 2.0F, 0.6F, false);
        }
    }
}

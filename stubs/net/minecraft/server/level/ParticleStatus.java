// Stand-in for Minecraft 26.1's ParticleStatus.
package net.minecraft.server.level;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }

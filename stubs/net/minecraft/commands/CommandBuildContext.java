// Stand-in for Minecraft 26.1's CommandBuildContext (unused by the mod's commands).
package net.minecraft.commands;

public interface CommandBuildContext {
}

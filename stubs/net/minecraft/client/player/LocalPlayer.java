// Stand-in for Minecraft 26.1's LocalPlayer: present once the game has joined its world.
package net.minecraft.client.player;

public class LocalPlayer {
}

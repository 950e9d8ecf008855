// Stand-in for Minecraft 26.1's MouseButtonInfo.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}

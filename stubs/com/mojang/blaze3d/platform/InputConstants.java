// Stand-in for Minecraft 26.1's InputConstants: key codes are GLFW's.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_P = 80;

    public enum Type { KEYSYM }
}

// Stand-in for Minecraft 26.1's Camera: at the border of the stand-in world's rainy and snowy areas.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position() {
        return new Vec3(0.5, 65.0, 0.5);
    }
}

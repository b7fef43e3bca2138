// Stand-in for Minecraft's CameraRenderState: where the camera is and how it faces.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
	public Vec3 pos;
	public Quaternionf orientation = new Quaternionf();
	public boolean isFirstPerson;
}

// Stand-in for Minecraft's LevelRenderState: the camera and partial tick of a level frame.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
	public CameraRenderState cameraRenderState = new CameraRenderState();
	public float worldPartialTicks;
}

// Stand-in for Minecraft's OverlayTexture: only what Spectral Magicka calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
	// packed (u = 0, v = 10): no hurt or white flash
	public static final int NO_OVERLAY = 10 << 16;

	private OverlayTexture() {
	}
}

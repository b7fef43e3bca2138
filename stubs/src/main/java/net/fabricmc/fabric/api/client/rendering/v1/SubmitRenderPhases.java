// Stand-in for Fabric's SubmitRenderPhases: the phase a custom submission is drawn in.
package net.fabricmc.fabric.api.client.rendering.v1;

public enum SubmitRenderPhases {
	AFTER_TERRAIN
}

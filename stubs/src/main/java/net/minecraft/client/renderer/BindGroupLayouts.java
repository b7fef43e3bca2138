// Stand-in for Minecraft's BindGroupLayouts: only what Spectral Magicka calls.
package net.minecraft.client.renderer;

public final class BindGroupLayouts {
	public static final BindGroupLayout SAMPLER1 = new BindGroupLayout("sampler1");

	private BindGroupLayouts() {
	}

	public record BindGroupLayout(String name) {
	}
}

// Stand-in for Minecraft's RenderType: a named render setup that submitted geometry is counted under.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
	private final String name;
	private final RenderSetup setup;

	private RenderType(String name, RenderSetup setup) {
		this.name = name;
		this.setup = setup;
	}

	static RenderType create(String name, RenderSetup setup) {
		return new RenderType(name, setup);
	}

	// The name and its textures, e.g. "eyes minecraft:textures/entity/spider_eyes.png".
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name);
		setup.textures.values().forEach(texture -> text.append(' ').append(texture));
		return text.toString();
	}
}

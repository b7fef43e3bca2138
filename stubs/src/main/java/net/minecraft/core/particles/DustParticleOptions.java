// Stand-in for Minecraft's DustParticleOptions: coloured dust of a given scale.
package net.minecraft.core.particles;

public record DustParticleOptions(int rgb, float scale) implements ParticleOptions {
	@Override
	public String toString() {
		return String.format(java.util.Locale.ROOT, "minecraft:dust(#%06X,%.2f)", rgb & 0xFFFFFF, scale);
	}
}

// Stand-in for Minecraft's ParticleOptions: what a particle spawn names (its toString is the report's type).
package net.minecraft.core.particles;

public interface ParticleOptions {
}

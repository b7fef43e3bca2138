// Stand-in for Minecraft's ParticleTypes: the vanilla particles Spectral Magicka spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final SimpleParticleType ASH = simple("ash");
	public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = simple("campfire_cosy_smoke");
	public static final SimpleParticleType CLOUD = simple("cloud");
	public static final SimpleParticleType END_ROD = simple("end_rod");
	public static final SimpleParticleType EXPLOSION = simple("explosion");
	public static final SimpleParticleType FLAME = simple("flame");
	public static final SimpleParticleType ITEM_SNOWBALL = simple("item_snowball");
	public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
	public static final SimpleParticleType LAVA = simple("lava");
	public static final SimpleParticleType PORTAL = simple("portal");
	public static final SimpleParticleType REVERSE_PORTAL = simple("reverse_portal");
	public static final SimpleParticleType SMALL_FLAME = simple("small_flame");
	public static final SimpleParticleType SMOKE = simple("smoke");
	public static final SimpleParticleType SNOWFLAKE = simple("snowflake");
	public static final SimpleParticleType SOUL_FIRE_FLAME = simple("soul_fire_flame");
	public static final SimpleParticleType SQUID_INK = simple("squid_ink");
	public static final SimpleParticleType WHITE_ASH = simple("white_ash");
	public static final SimpleParticleType WITCH = simple("witch");
	public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("minecraft:block");
	public static final ParticleType<BlockParticleOption> BLOCK_CRUMBLE = new ParticleType<>("minecraft:block_crumble");

	private ParticleTypes() {
	}

	/**
	 * Nothing is registered here: each type is known only by its id string, whereas Minecraft
	 * registers every type.
	 */
	private static SimpleParticleType simple(String path) {
		return new SimpleParticleType("minecraft:" + path);
	}
}

// Stand-in for Minecraft's MobEffects: only the effects Spectral Magicka applies.
package net.minecraft.world.effect;

public final class MobEffects {
	/**
	 * Plain effects here; Minecraft's fields are Holder<MobEffect>.
	 */
	public static final MobEffect SLOWNESS = new MobEffect("slowness");
	public static final MobEffect MINING_FATIGUE = new MobEffect("mining_fatigue");
	public static final MobEffect GLOWING = new MobEffect("glowing");
	public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance");

	private MobEffects() {
	}
}

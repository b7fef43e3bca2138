// Stand-in for Minecraft's SoundEvents: the vanilla sounds Spectral Magicka plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * These sounds are only built here and never entered in any registry, unlike Minecraft, which
 * registers each vanilla sound event.
 */
public final class SoundEvents {
	public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
	public static final SoundEvent AMETHYST_BLOCK_HIT = of("block.amethyst_block.hit");
	public static final SoundEvent AMETHYST_BLOCK_RESONATE = of("block.amethyst_block.resonate");
	public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
	public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
	public static final SoundEvent EVOKER_CAST_SPELL = of("entity.evoker.cast_spell");
	public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
	public static final SoundEvent GLASS_BREAK = of("block.glass.break");
	public static final SoundEvent ILLUSIONER_CAST_SPELL = of("entity.illusioner.cast_spell");
	public static final SoundEvent PHANTOM_FLAP = of("entity.phantom.flap");
	public static final SoundEvent SCULK_SHRIEKER_SHRIEK = of("block.sculk_shrieker.shriek");
	public static final Holder<SoundEvent> SOUL_ESCAPE = Holder.direct(of("particle.soul_escape"));
	public static final Holder<SoundEvent> SHIELD_BLOCK = Holder.direct(of("item.shield.block"));

	private SoundEvents() {
	}

	private static SoundEvent of(String path) {
		return new SoundEvent("minecraft:" + path);
	}
}

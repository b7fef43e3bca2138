// Stand-in for Minecraft's DamageSources: makes the damage sources Spectral Magicka and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
	public DamageSource magic() {
		return new DamageSource("magic", null);
	}

	public DamageSource onFire() {
		return new DamageSource("on_fire", null);
	}

	public DamageSource generic() {
		return new DamageSource("generic", null);
	}

	public DamageSource mobAttack(LivingEntity attacker) {
		return new DamageSource("mob_attack", attacker);
	}
}

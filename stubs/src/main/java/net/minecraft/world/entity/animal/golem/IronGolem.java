// Stand-in for Minecraft's IronGolem: no goals of its own; walks and hits by the stand-in's plain Mob AI.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {
	public IronGolem(EntityType<? extends IronGolem> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Minecraft's also sets full knockback resistance; this one leaves it out.
		return new AttributeSupplier.Builder()
				.add(AttributeSupplier.MAX_HEALTH, 100.0D)
				.add(AttributeSupplier.MOVEMENT_SPEED, 0.25D)
				.add(AttributeSupplier.ATTACK_DAMAGE, 15.0D);
	}
}

// Stand-in for Minecraft's Wolf: no goals of its own; walks and hits by the stand-in's plain Mob AI.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class Wolf extends PathfinderMob {
	public Wolf(EntityType<? extends Wolf> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return new AttributeSupplier.Builder()
				.add(AttributeSupplier.MAX_HEALTH, 8.0D)
				.add(AttributeSupplier.MOVEMENT_SPEED, 0.3D)
				.add(AttributeSupplier.ATTACK_DAMAGE, 4.0D);
	}
}

// Stand-in for Minecraft's AbstractSkeleton: the skeletons' common base and default attributes.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Directly under PathfinderMob here, so no Monster, unlike Minecraft's.
 */
public abstract class AbstractSkeleton extends PathfinderMob implements Enemy {
	protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return new AttributeSupplier.Builder()
				.add(AttributeSupplier.MAX_HEALTH, 20.0D)
				.add(AttributeSupplier.MOVEMENT_SPEED, 0.25D)
				.add(AttributeSupplier.ATTACK_DAMAGE, 2.0D);
	}
}

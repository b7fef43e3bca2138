// Stand-in for Minecraft's Spider: no goals of its own; walks and hits by the stand-in's plain Mob AI.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Directly under PathfinderMob here, so no Monster, unlike Minecraft's Spider.
 */
public class Spider extends PathfinderMob implements Enemy {
	public Spider(EntityType<? extends Spider> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return new AttributeSupplier.Builder()
				.add(AttributeSupplier.MAX_HEALTH, 16.0D)
				.add(AttributeSupplier.MOVEMENT_SPEED, 0.3D)
				.add(AttributeSupplier.ATTACK_DAMAGE, 2.0D);
	}
}

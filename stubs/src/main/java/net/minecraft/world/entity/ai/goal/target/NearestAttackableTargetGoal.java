// Stand-in for Minecraft's NearestAttackableTargetGoal: with no target, picks the nearest fitting entity within 16 blocks.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private static final double RANGE = 16.0D;

	private final Mob mob;
	private final Class<T> targetType;
	private final TargetingConditions.Selector selector;

	/**
	 * randomInterval, mustSee and mustReach are ignored and the range is fixed; Minecraft's goal
	 * honours them and uses the follow-range attribute.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
			TargetingConditions.Selector selector) {
		this.mob = mob;
		this.targetType = targetType;
		this.selector = selector;
	}

	@Override
	public LivingEntity standinFindTarget(ServerLevel level, LivingEntity current) {
		if (current != null) {
			return null;
		}
		T nearest = null;
		for (T candidate : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(RANGE), LivingEntity::isAlive)) {
			if (candidate == mob || mob.distanceTo(candidate) > RANGE || !mob.canAttack(candidate)
					|| selector != null && !selector.test(candidate, level)) {
				continue;
			}
			if (nearest == null || mob.distanceTo(candidate) < mob.distanceTo(nearest)) {
				nearest = candidate;
			}
		}
		return nearest;
	}
}

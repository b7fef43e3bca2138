// Stand-in for Minecraft's HurtByTargetGoal: the mob targets whoever last hurt it, except the given classes.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
	private final Mob mob;
	private final Class<?>[] toIgnoreDamage;
	private int timestamp = Integer.MIN_VALUE;

	public HurtByTargetGoal(Mob mob, Class<?>... toIgnoreDamage) {
		this.mob = mob;
		this.toIgnoreDamage = toIgnoreDamage;
	}

	// acts once per hit: the attacker becomes the target unless it is of an ignored class
	@Override
	public LivingEntity standinFindTarget(ServerLevel level, LivingEntity current) {
		LivingEntity attacker = mob.getLastHurtByMob();
		if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) {
			return null;
		}
		timestamp = mob.getLastHurtByMobTimestamp();
		for (Class<?> ignored : toIgnoreDamage) {
			if (ignored.isInstance(attacker)) {
				return null;
			}
		}
		return mob.canAttack(attacker) ? attacker : null;
	}
}

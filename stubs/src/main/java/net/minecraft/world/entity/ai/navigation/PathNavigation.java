// Stand-in for Minecraft's PathNavigation: walks the mob straight toward an entity (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
	private static final double ARRIVED = 1.5D;

	private final Mob mob;
	private Entity goal;
	private double speedModifier;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		this.goal = entity;
		this.speedModifier = speedModifier;
		return true;
	}

	public void stop() {
		goal = null;
	}

	// one step along the ground toward the goal, facing it; stops once there
	public void tick() {
		if (goal == null) {
			return;
		}
		double dx = goal.getX() - mob.getX();
		double dz = goal.getZ() - mob.getZ();
		double dist = Math.sqrt(dx * dx + dz * dz);
		if (!goal.isAlive() || goal.level() != mob.level() || dist <= ARRIVED) {
			goal = null;
			return;
		}
		double step = Math.min(mob.standinWalkSpeed(speedModifier), dist - ARRIVED);
		mob.setPos(mob.getX() + dx / dist * step, mob.getY(), mob.getZ() + dz / dist * step);
		mob.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
	}
}

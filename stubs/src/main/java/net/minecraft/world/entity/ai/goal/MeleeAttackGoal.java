// Stand-in for Minecraft's MeleeAttackGoal (chase and hit the target): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
	public MeleeAttackGoal(Mob mob, double speed, boolean followEvenIfNotSeen) {
	}
}

// Stand-in for Minecraft's LeapAtTargetGoal (leap at the target): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
	public LeapAtTargetGoal(Mob mob, float yd) {
	}
}

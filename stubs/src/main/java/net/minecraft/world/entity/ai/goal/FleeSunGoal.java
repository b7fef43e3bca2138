// Stand-in for Minecraft's FleeSunGoal (seek shade in daylight): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FleeSunGoal extends Goal {
	public FleeSunGoal(Mob mob, double speed) {
	}
}

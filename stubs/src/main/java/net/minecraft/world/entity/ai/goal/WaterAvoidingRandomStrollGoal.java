// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (stroll about, avoiding water): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
	public WaterAvoidingRandomStrollGoal(Mob mob, double speed) {
	}
}

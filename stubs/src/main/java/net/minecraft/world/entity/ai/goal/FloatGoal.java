// Stand-in for Minecraft's FloatGoal (swim up in water): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	public FloatGoal(Mob mob) {
	}
}

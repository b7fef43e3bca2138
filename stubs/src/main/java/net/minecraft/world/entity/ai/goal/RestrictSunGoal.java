// Stand-in for Minecraft's RestrictSunGoal (avoid walking into daylight): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RestrictSunGoal extends Goal {
	public RestrictSunGoal(Mob mob) {
	}
}

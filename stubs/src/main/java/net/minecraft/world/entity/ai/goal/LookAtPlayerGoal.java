// Stand-in for Minecraft's LookAtPlayerGoal (look at a nearby entity): kept by the mob, not run by the stand-in's plain AI.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float dist) {
	}
}

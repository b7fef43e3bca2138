// Stand-in for Minecraft's Goal: a mob behaviour; the stand-in keeps goals, only target goals act.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Goal {
	// Stand-in runtime: a target goal answers the target it wants now (current may be null), else null
	public LivingEntity standinFindTarget(ServerLevel level, LivingEntity current) {
		return null;
	}
}

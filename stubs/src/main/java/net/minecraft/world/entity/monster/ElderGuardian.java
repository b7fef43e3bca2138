// Stand-in for Minecraft's ElderGuardian (the elder guardian): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Abstract and directly under PathfinderMob here; Minecraft's ElderGuardian is a concrete
 * Guardian.
 */
public abstract class ElderGuardian extends PathfinderMob implements Enemy {
	protected ElderGuardian(EntityType<? extends ElderGuardian> type, Level level) {
		super(type, level);
	}
}

// Stand-in for Minecraft's Ravager (the ravager): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Abstract and directly under PathfinderMob here; Minecraft's Ravager is a concrete raider.
 */
public abstract class Ravager extends PathfinderMob implements Enemy {
	protected Ravager(EntityType<? extends Ravager> type, Level level) {
		super(type, level);
	}
}

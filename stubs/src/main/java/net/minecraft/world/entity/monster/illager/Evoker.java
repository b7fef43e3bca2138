// Stand-in for Minecraft's Evoker (the evoker): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Abstract and directly under PathfinderMob here; Minecraft's Evoker is a concrete illager.
 */
public abstract class Evoker extends PathfinderMob implements Enemy {
	protected Evoker(EntityType<? extends Evoker> type, Level level) {
		super(type, level);
	}
}

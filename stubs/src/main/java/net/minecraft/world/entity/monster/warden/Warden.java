// Stand-in for Minecraft's Warden (the warden): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Abstract and directly under PathfinderMob here; Minecraft's Warden is a concrete Monster.
 */
public abstract class Warden extends PathfinderMob implements Enemy {
	protected Warden(EntityType<? extends Warden> type, Level level) {
		super(type, level);
	}
}

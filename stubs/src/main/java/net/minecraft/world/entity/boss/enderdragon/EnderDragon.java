// Stand-in for Minecraft's EnderDragon (the ender dragon): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Abstract here, so none can be created; Minecraft's EnderDragon is a concrete mob.
 */
public abstract class EnderDragon extends Mob implements Enemy {
	protected EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
		super(type, level);
	}
}

// Stand-in for Minecraft's WitherBoss (the wither): only a type the mod tests entities against; the stand-in never spawns one.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Abstract and directly under PathfinderMob here; Minecraft's WitherBoss is a concrete Monster.
 */
public abstract class WitherBoss extends PathfinderMob implements Enemy {
	protected WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
		super(type, level);
	}
}

// Stand-in for Minecraft's ItemEntity: what a destroyed block drops; it lies where it fell.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Defines nothing here; Minecraft's ItemEntity syncs its item stack.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}
}

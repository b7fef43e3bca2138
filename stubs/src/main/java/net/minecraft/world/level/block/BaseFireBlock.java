// Stand-in for Minecraft's BaseFireBlock: fire goes into air that has a full block below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BaseFireBlock extends Block {
	public BaseFireBlock(String id) {
		super(id, 0.0F, false);
	}

	public static boolean canBePlacedAt(Level level, BlockPos pos, Direction dir) {
		return level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).getBlock().isFullCube();
	}

	public static BlockState getState(Level level, BlockPos pos) {
		return Blocks.FIRE.defaultBlockState();
	}
}

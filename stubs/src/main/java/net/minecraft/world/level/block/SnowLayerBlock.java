// Stand-in for Minecraft's SnowLayerBlock: 1..8 layers, needs a full block below, not ice or packed ice.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SnowLayerBlock extends Block {
	public static final IntegerProperty LAYERS = new IntegerProperty("layers", 1, 8);

	public SnowLayerBlock(String id) {
		super(id, 0.1F, false, Map.of(LAYERS, 1));
	}

	@Override
	public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
		Block below = level.getBlockState(pos.below()).getBlock();
		return below.isFullCube() && below != Blocks.ICE && below != Blocks.PACKED_ICE;
	}
}

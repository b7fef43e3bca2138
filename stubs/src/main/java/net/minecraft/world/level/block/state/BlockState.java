// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class BlockState {
	private final Block block;
	private final Map<IntegerProperty, Integer> values;

	public BlockState(Block block, Map<IntegerProperty, Integer> values) {
		this.block = block;
		this.values = Map.copyOf(values);
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public float getDestroySpeed(Level level, BlockPos pos) {
		return block.hardness();
	}

	public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
		return block.isFullCube();
	}

	public boolean canSurvive(Level level, BlockPos pos) {
		return block.canSurvive(this, level, pos);
	}

	public int getValue(IntegerProperty property) {
		Integer value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException(block + " has no property " + property);
		}
		return value;
	}

	public BlockState setValue(IntegerProperty property, int value) {
		getValue(property);
		if (value < property.min() || value > property.max()) {
			throw new IllegalArgumentException(property + " out of range: " + value);
		}
		Map<IntegerProperty, Integer> copy = new HashMap<>(values);
		copy.put(property, value);
		return new BlockState(block, copy);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(block.toString());
		// Each property gets its own brackets and the block prints without a Block{...} wrapper,
		// unlike Minecraft, which lists all properties comma-separated in one pair of brackets.
		values.forEach((p, v) -> sb.append('[').append(p).append('=').append(v).append(']'));
		return sb.toString();
	}
}

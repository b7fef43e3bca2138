// Stand-in for Minecraft's Block: id, hardness, collision and the placement rule.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
	private final String id;
	private final float hardness;
	private final boolean fullCube;
	private final BlockState defaultState;

	public Block(String id, float hardness, boolean fullCube) {
		this(id, hardness, fullCube, Map.of());
	}

	protected Block(String id, float hardness, boolean fullCube, Map<IntegerProperty, Integer> defaults) {
		this.id = id;
		this.hardness = hardness;
		this.fullCube = fullCube;
		this.defaultState = new BlockState(this, defaults);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public float hardness() {
		return hardness;
	}

	// A full cube collides; air, fire, water and snow do not collide at all.
	public boolean isFullCube() {
		return fullCube;
	}

	public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
		return true;
	}

	@Override
	public String toString() {
		return "minecraft:" + id;
	}
}

// Stand-in for Minecraft's Blocks: the blocks Spectral Magicka names, plus stone for the ground and obsidian (harder).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Blocks {
	private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

	public static final Block AIR = add(new Block("air", 0.0F, false));
	public static final Block STONE = add(new Block("stone", 1.5F, true));
	public static final Block OBSIDIAN = add(new Block("obsidian", 50.0F, true));
	public static final Block FIRE = add(new BaseFireBlock("fire"));
	public static final Block SOUL_FIRE = add(new BaseFireBlock("soul_fire"));
	public static final Block SNOW = add(new SnowLayerBlock("snow"));
	public static final Block WATER = add(new Block("water", 100.0F, false));
	public static final Block ICE = add(new Block("ice", 0.5F, true));
	public static final Block PACKED_ICE = add(new Block("packed_ice", 0.5F, true));

	private Blocks() {
	}

	private static Block add(Block block) {
		BY_NAME.put(block.toString(), block);
		return block;
	}

	// "stone" or "minecraft:stone"; null when there is no such block.
	public static Block byName(String name) {
		return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
	}
}

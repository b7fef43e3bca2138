// Stand-in for Minecraft's IntegerProperty: a named int property with its range.
package net.minecraft.world.level.block.state.properties;

/**
 * No range check here; Minecraft rejects a negative min or a max not above min.
 */
public record IntegerProperty(String name, int min, int max) {
	@Override
	public String toString() {
		return name;
	}
}

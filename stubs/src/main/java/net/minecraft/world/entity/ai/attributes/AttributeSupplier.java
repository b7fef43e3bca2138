// Stand-in for Minecraft's AttributeSupplier: a type's default attribute values by name.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
	public static final String MAX_HEALTH = "max_health";
	public static final String MOVEMENT_SPEED = "movement_speed";
	public static final String ATTACK_DAMAGE = "attack_damage";

	public static class Builder {
		private final Map<String, Double> values = new HashMap<>();

		public Builder add(String attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		/**
		 * In this stub, asking for an attribute that was never added throws NullPointerException;
		 * Minecraft throws IllegalArgumentException.
		 */
		public double get(String attribute) {
			return values.get(attribute);
		}
	}
}

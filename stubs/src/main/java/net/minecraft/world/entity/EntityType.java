// Stand-in for Minecraft's EntityType: an entity's factory, size and default attributes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	private static final Map<String, EntityType<?>> BY_ID = new LinkedHashMap<>();

	// the vanilla types the console can summon, the player's, and dropped items
	public static final EntityType<Skeleton> SKELETON = Builder.<Skeleton>of(Skeleton::new, MobCategory.MONSTER)
			.sized(0.6F, 1.99F).eyeHeight(1.74F).build("minecraft:skeleton", AbstractSkeleton.createAttributes());
	public static final EntityType<Spider> SPIDER = Builder.<Spider>of(Spider::new, MobCategory.MONSTER)
			.sized(1.4F, 0.9F).eyeHeight(0.65F).build("minecraft:spider", Spider.createAttributes());
	public static final EntityType<Wolf> WOLF = Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE)
			.sized(0.6F, 0.85F).eyeHeight(0.68F).build("minecraft:wolf", Wolf.createAttributes());
	public static final EntityType<IronGolem> IRON_GOLEM = Builder.<IronGolem>of(IronGolem::new, MobCategory.MISC)
			.sized(1.4F, 2.7F).build("minecraft:iron_golem", IronGolem.createAttributes());
	public static final EntityType<Player> PLAYER = Builder.<Player>of((type, level) -> null, MobCategory.MISC)
			.sized(0.6F, 1.8F).eyeHeight(1.62F).build("minecraft:player", Player.createAttributes());
	public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC)
			.sized(0.25F, 0.25F).build("minecraft:item", null);

	private final EntityFactory<T> factory;
	private final String id;
	final float width;
	final float height;
	final float eyeHeight;
	// set by FabricDefaultAttributeRegistry (or the vanilla mob's own); read by LivingEntity
	public AttributeSupplier.Builder attributes;

	private EntityType(EntityFactory<T> factory, String id, float width, float height, float eyeHeight, AttributeSupplier.Builder attributes) {
		this.factory = factory;
		this.id = id;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
		this.attributes = attributes;
		BY_ID.put(id, this);
	}

	// a new entity of this type in the level; null for types that cannot be created this way (players)
	public T create(Level level, EntitySpawnReason reason) {
		return factory.create(this, level);
	}

	// Stand-in runtime: the type by its id ("minecraft:skeleton", "spectral_magicka:ability_bolt", or without namespace)
	public static Optional<EntityType<?>> byString(String id) {
		return Optional.ofNullable(BY_ID.get(id.contains(":") ? id : "minecraft:" + id));
	}

	@Override
	public String toString() {
		return id;
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;
		private float eyeHeight = -1.0F;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		/**
		 * The category is dropped here; Minecraft's builder keeps it on the type.
		 */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> eyeHeight(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		/**
		 * noLootTable, clientTrackingRange, updateInterval and ridingOffset keep nothing here;
		 * Minecraft's builder stores each on the type.
		 */
		public Builder<T> noLootTable() {
			return this;
		}

		public Builder<T> clientTrackingRange(int chunks) {
			return this;
		}

		public Builder<T> updateInterval(int ticks) {
			return this;
		}

		public Builder<T> ridingOffset(float offset) {
			return this;
		}

		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			return build(key.identifier().toString(), null);
		}

		private EntityType<T> build(String id, AttributeSupplier.Builder attributes) {
			// without an explicit eye height the eyes sit at 85% of the height, as in vanilla
			return new EntityType<>(factory, id, width, height, eyeHeight >= 0.0F ? eyeHeight : height * 0.85F, attributes);
		}
	}
}

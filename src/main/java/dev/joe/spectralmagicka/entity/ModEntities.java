/*
 * Creates and registers three entity types (a small bolt and two ally mobs) in the built-in entity
 * type registry from static initialisers, so each type is registered as soon as the class is first
 * loaded. register() then attaches default attributes to the two living types and logs all three
 * ids. Because it reads ALLY_SKELETON and ALLY_SPIDER, calling register() forces that class
 * loading, so the types exist before their attributes are attached.
 */
package dev.joe.spectralmagicka.entity;

import dev.joe.spectralmagicka.SpectralMagicka;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    public static final Identifier ABILITY_BOLT_ID = Identifier.fromNamespaceAndPath("spectral_magicka", "ability_bolt");
    public static final ResourceKey<EntityType<?>> ABILITY_BOLT_KEY = ResourceKey.create(Registries.ENTITY_TYPE, ABILITY_BOLT_ID);

    /**
     * A 0.25 by 0.25 MISC entity with no loot table, a client tracking range of 4 and an update
     * interval of 10, the only one of the three that sets an update interval.
     */
    public static final EntityType<AbilityBoltEntity> ABILITY_BOLT = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        ABILITY_BOLT_KEY,
        EntityType.Builder.<AbilityBoltEntity>of(AbilityBoltEntity::new, MobCategory.MISC)
            .noLootTable()
            .sized(0.25F, 0.25F)
            .clientTrackingRange(4)
            .updateInterval(10)
            .build(ABILITY_BOLT_KEY)
    );

    public static final Identifier ALLY_SKELETON_ID = Identifier.fromNamespaceAndPath("spectral_magicka", "ally_skeleton");
    public static final ResourceKey<EntityType<?>> ALLY_SKELETON_KEY = ResourceKey.create(Registries.ENTITY_TYPE, ALLY_SKELETON_ID);
    /**
     * A 0.6 by 1.99 box with eyes at 1.74 and a negative riding offset; noLootTable means it has
     * no loot table of its own to drop from.
     */
    public static final EntityType<AllySkeletonEntity> ALLY_SKELETON = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        ALLY_SKELETON_KEY,
        EntityType.Builder.<AllySkeletonEntity>of(AllySkeletonEntity::new, MobCategory.MONSTER)
            .sized(0.6F, 1.99F)
            .eyeHeight(1.74F)
            .ridingOffset(-0.7F)
            .clientTrackingRange(8)
            .noLootTable()
            .build(ALLY_SKELETON_KEY)
    );

    public static final Identifier ALLY_SPIDER_ID = Identifier.fromNamespaceAndPath("spectral_magicka", "ally_spider");
    public static final ResourceKey<EntityType<?>> ALLY_SPIDER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, ALLY_SPIDER_ID);
    /**
     * A wide, low box of 1.4 by 0.9 with eyes at 0.65; like the skeleton it uses the MONSTER
     * category and has no loot table.
     */
    public static final EntityType<AllySpiderEntity> ALLY_SPIDER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ALLY_SPIDER_KEY,
            EntityType.Builder.<AllySpiderEntity>of(AllySpiderEntity::new, MobCategory.MONSTER)
                    .sized(1.4F, 0.9F)
                    .eyeHeight(0.65F)
                    .clientTrackingRange(8)
                    .noLootTable()
                    .build(ALLY_SPIDER_KEY)
    );

    private ModEntities() {
    }

    /**
     * Only the two ally types get default attributes here; the bolt is registered with none, and
     * calling this more than once would register the attributes again.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(ALLY_SKELETON, AllySkeletonEntity.createAllyAttributes());
        FabricDefaultAttributeRegistry.register(ALLY_SPIDER, AllySpiderEntity.createAllyAttributes());
        SpectralMagicka.LOGGER.info("Registered entity {}", ABILITY_BOLT_ID);
        SpectralMagicka.LOGGER.info("Registered entity {}", ALLY_SKELETON_ID);
        SpectralMagicka.LOGGER.info("Registered entity {}", ALLY_SPIDER_ID);
    }
}

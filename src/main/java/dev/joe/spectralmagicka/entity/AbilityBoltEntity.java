/*
 * A throwable bolt that carries one ability, held as a synced ordinal plus a greater-pyre flag so
 * that both server and clients know which one it is. Each tick corrects underwater drag, and on
 * clients draws that ability's particle trail. On the server, a hit first runs the per-target
 * effects in onHitEntity or onHitBlock, which vanilla's onHit dispatches to. It then plays the
 * impact sound, runs any area blast or summon, and discards the bolt. Owner upgrades are read
 * through UnlockAccess at hit time. Summons, fires and ice cubes are handed to trackers or to
 * clients via payloads.
 */
package dev.joe.spectralmagicka.entity;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.mana.ManaConstants;
import dev.joe.spectralmagicka.network.IceCubeS2CPayload;
import dev.joe.spectralmagicka.network.QuanduitImpactS2CPayload;
import dev.joe.spectralmagicka.progression.UnlockAccess;
import dev.joe.spectralmagicka.sound.ModSounds;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.illager.Evoker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AbilityBoltEntity extends ThrowableProjectile {
	/**
	 * Holds the ability as an enum ordinal; getAbility maps it back through AbilityId.fromOrdinal,
	 * while save data uses the string id instead.
	 */
	private static final EntityDataAccessor<Integer> ABILITY_ORDINAL = SynchedEntityData.defineId(
			AbilityBoltEntity.class,
			EntityDataSerializers.INT
	);

	/**
	 * Only read by the pyrokinetic paths, where it raises trail size, hit damage, ignite time and
	 * blast radius.
	 */
	private static final EntityDataAccessor<Boolean> GREATER_PYRE = SynchedEntityData.defineId(
			AbilityBoltEntity.class,
			EntityDataSerializers.BOOLEAN
	);

	/**
	 * Radius in blocks of the greater fire blast; it also bounds the fire-placing grid, which runs
	 * ceil(2.5) = 3 blocks each way.
	 */
	private static final double PYRO_GREATER_RADIUS = 2.5D;

	private static final double PYRO_BASE_RADIUS = 1.0D;

	private static final int ICE_RGB = 0xA0D8FF;

	private static final int ICE_CORE_RGB = 0xE8F6FF;

	/** Vanilla water inertia factor, divided out in {@link #tick()} so the bolt keeps its air drag underwater. */
	private static final float VANILLA_WATER_INERTIA = 0.8F;

	public AbilityBoltEntity(EntityType<? extends AbilityBoltEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Spawns at the owner's eye height minus 0.1, so the bolt starts just below the view line, and
	 * sets the ability right away so that gravity and the trail read the right value from the
	 * first tick.
	 */
	public AbilityBoltEntity(Level level, LivingEntity owner, AbilityId ability) {
		super(ModEntities.ABILITY_BOLT, owner.getX(), owner.getEyeY() - 0.1F, owner.getZ(), level);
		this.setOwner(owner);
		this.setAbility(ability);
	}

	public void setAbility(AbilityId ability) {
		this.entityData.set(ABILITY_ORDINAL, ability.ordinal());
	}

	public AbilityId getAbility() {
		return AbilityId.fromOrdinal(this.entityData.get(ABILITY_ORDINAL));
	}

	public void setGreaterPyre(boolean greater) {
		this.entityData.set(GREATER_PYRE, greater);
	}

	public boolean isGreaterPyre() {
		return this.entityData.get(GREATER_PYRE);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		// Defaults match readAdditionalSaveData's fallbacks: pyrokinetic and not greater.
		builder.define(ABILITY_ORDINAL, AbilityId.PYROKINETIC.ordinal());
		builder.define(GREATER_PYRE, false);
	}

	@Override
	protected double getDefaultGravity() {
		// Reads the synced ability on each call, so a bolt whose ability changes after it is built
		// picks up the new gravity. Quanduit falls slowest at 0.004 per tick, pyrokinetic at
		// 0.008, and every other ability at 0.015.
		return switch (this.getAbility()) {
			case PYROKINETIC -> 0.008D;
			case QUANDUIT -> 0.004D;
			default -> 0.015D;
		};
	}

	@Override
	public void tick() {
		// The velocity is pre-adjusted before the parent tick so that, if the parent then adds
		// gravity g and multiplies by the 0.8 water factor, the net result is (v + g) times the
		// air drag, the same as in open air. Adding gravity, scaling by drag / 0.8 and then
		// removing gravity is the inverse of that parent step.
		if (this.isInWater()) {
			double drag = this.getAirDrag() / VANILLA_WATER_INERTIA;
			Vec3 gravity = new Vec3(0.0D, -this.getGravity(), 0.0D);
			this.setDeltaMovement(this.getDeltaMovement().add(gravity).scale(drag).subtract(gravity));
		}

		super.tick();

		// Trails are client-only visuals; the server path sends its particles through
		// sendParticles instead.
		if (this.level().isClientSide()) {
			this.spawnClientTrail();
		}
	}

	private void spawnClientTrail() {
		AbilityId ability = this.getAbility();

		switch (ability) {
			// The greater pyre uses brighter and larger dust, full flames instead of small ones,
			// and the extra lava, smoke and ash puffs below.
			case PYROKINETIC -> {
				boolean greater = this.isGreaterPyre();
				this.level().addParticle(
						new DustParticleOptions(greater ? 0xFFFFCC : 0xFFCC88, greater ? 1.6F : 1.0F),
						this.getX(), this.getY(), this.getZ(),
						0.0D, 0.0D, 0.0D
				);
				this.level().addParticle(
						new DustParticleOptions(0xFFAA22, greater ? 1.3F : 0.85F),
						this.getX() + (random.nextDouble() - 0.5D) * 0.12D,
						this.getY() + (random.nextDouble() - 0.5D) * 0.12D,
						this.getZ() + (random.nextDouble() - 0.5D) * 0.12D,
						0.0D, 0.0D, 0.0D
				);
				this.level().addParticle(
						greater ? ParticleTypes.FLAME : ParticleTypes.SMALL_FLAME,
						this.getX(), this.getY(), this.getZ(),
						(random.nextDouble() - 0.5D) * 0.04D,
						(random.nextDouble() - 0.5D) * 0.04D,
						(random.nextDouble() - 0.5D) * 0.04D
				);

				Vec3 vel = this.getDeltaMovement();
				double speed = vel.length();
				// Skips the trail when the bolt is nearly still, since normalizing a near-zero
				// vector would give a meaningless backward direction.
				if (speed > 1.0E-4D) {
					Vec3 back = vel.normalize().scale(-1.0D);
					int trail = greater ? 4 : 2;
					// Trail flames sit 0.35 blocks apart behind the bolt. A normal bolt always
					// draws i = 1 and draws i = 2 half the time. A greater bolt always draws i = 1
					// and 2, and draws 3 and 4 each half the time.
					for (int i = 1; i <= trail; i++) {
						if (!greater && i > 1 && random.nextInt(2) != 0) {
							continue;
						}
						if (greater && random.nextInt(2) != 0 && i > 2) {
							continue;
						}
						double ox = this.getX() + back.x * i * 0.35D;
						double oy = this.getY() + back.y * i * 0.35D;
						double oz = this.getZ() + back.z * i * 0.35D;
						this.level().addParticle(
								ParticleTypes.FLAME,
								ox + (random.nextDouble() - 0.5D) * 0.1D,
								oy + (random.nextDouble() - 0.5D) * 0.1D,
								oz + (random.nextDouble() - 0.5D) * 0.1D,
								0.0D, 0.02D, 0.0D
						);
					}
				}

				// Extra greater-only puffs: lava with a 1 in 2 chance, large smoke with 1 in 3 set
				// 0.4 velocity-lengths back, and dark dust with 1 in 2 set 0.55 back.
				if (greater && random.nextInt(2) == 0) {
					this.level().addParticle(ParticleTypes.LAVA, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
				}
				if (greater && random.nextInt(3) == 0) {
					this.level().addParticle(
							ParticleTypes.LARGE_SMOKE,
							this.getX() - vel.x * 0.4D, this.getY() - vel.y * 0.4D, this.getZ() - vel.z * 0.4D,
							0.0D, 0.03D, 0.0D
					);
				}
				if (greater && random.nextInt(2) == 0) {
					this.level().addParticle(
							new DustParticleOptions(0x3A322C, 1.2F),
							this.getX() - vel.x * 0.55D, this.getY() - vel.y * 0.55D, this.getZ() - vel.z * 0.55D,
							0.0D, 0.01D, 0.0D
					);
				}
			}
			case QUANDUIT -> {
				// Ice dust is drawn every tick; snowflakes come with a 1 in 3 chance and clouds
				// with 1 in 4.
				this.level().addParticle(
						new DustParticleOptions(ICE_RGB, 1.0F),
						this.getX() + (random.nextDouble() - 0.5D) * 0.12D,
						this.getY() + (random.nextDouble() - 0.5D) * 0.12D,
						this.getZ() + (random.nextDouble() - 0.5D) * 0.12D,
						0.0D, 0.0D, 0.0D
				);
				if (random.nextInt(3) == 0) {
					this.level().addParticle(
							ParticleTypes.SNOWFLAKE,
							this.getX(), this.getY(), this.getZ(),
							(random.nextDouble() - 0.5D) * 0.05D,
							-0.02D,
							(random.nextDouble() - 0.5D) * 0.05D
					);
				}
				if (random.nextInt(4) == 0) {
					this.level().addParticle(
							ParticleTypes.CLOUD,
							this.getX(), this.getY(), this.getZ(),
							0.0D, 0.01D, 0.0D
					);
				}
			}
			case SCIAKINETIC -> this.spawnSciakineticHelixTrail(random);
			// Any other ability just drops one small dust particle in its own colour.
			default -> this.level().addParticle(
					new DustParticleOptions(ability.getRgb(), 0.8F),
					this.getX(), this.getY(), this.getZ(),
					0.0D, 0.0D, 0.0D
			);
		}
	}

	/**
	 * Draws three dark arms that spiral around the flight path, in a plane at right angles to the
	 * velocity.
	 */
	private void spawnSciakineticHelixTrail(RandomSource random) {
		Vec3 vel = this.getDeltaMovement();
		double speed = vel.length();
		// A bolt that is not moving falls back to +Z so that the frame below is still defined.
		Vec3 dir = speed > 1.0E-4D ? vel.normalize() : new Vec3(0.0D, 0.0D, 1.0D);
		// The world-up reference is swapped for +X when the flight is nearly vertical (|y| >=
		// 0.92); otherwise the cross product would shrink toward zero and the frame would become
		// unstable.
		Vec3 ref = Math.abs(dir.y) < 0.92D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 right = dir.cross(ref);
		double rLen = right.length();
		if (rLen < 1.0E-4D) {
			right = new Vec3(1.0D, 0.0D, 0.0D);
		} else {
			right = right.scale(1.0D / rLen);
		}
		// right and up are unit vectors at right angles to dir and to each other, so cos/sin on
		// them traces a true circle around the bolt.
		Vec3 up = right.cross(dir).normalize();

		double age = this.tickCount;
		// The helix widens with age and is capped after 20 ticks (0.28 / 0.014). At age 10 the
		// radius is 0.16 + 0.14 = 0.30; from age 20 on it stays at 0.44.
		double baseRadius = 0.16D + Math.min(0.28D, age * 0.014D);
		// Turns 0.62 radians per tick; the three arms are offset by 120 degrees each.
		double spin = age * 0.62D;

		this.level().addParticle(
				new DustParticleOptions(0x1A1A1A, 1.35F),
				this.getX(), this.getY(), this.getZ(),
				0.0D, 0.0D, 0.0D
		);

		for (int arm = 0; arm < 3; arm++) {
			double phase = spin + arm * (Math.PI * 2.0D / 3.0D);
			double cos = Math.cos(phase);
			double sin = Math.sin(phase);
			double ox = right.x * cos * baseRadius + up.x * sin * baseRadius;
			double oy = right.y * cos * baseRadius + up.y * sin * baseRadius;
			double oz = right.z * cos * baseRadius + up.z * sin * baseRadius;
			double px = this.getX() + ox;
			double py = this.getY() + oy;
			double pz = this.getZ() + oz;

			this.level().addParticle(
					new DustParticleOptions(0x0A0A0A, 1.55F),
					px, py, pz,
					0.0D, 0.0D, 0.0D
			);
			this.level().addParticle(
					new DustParticleOptions(0x2A2A2A, 1.1F),
					px + (random.nextDouble() - 0.5D) * 0.04D,
					py + (random.nextDouble() - 0.5D) * 0.04D,
					pz + (random.nextDouble() - 0.5D) * 0.04D,
					0.0D, 0.0D, 0.0D
			);

			// Each arm's smoke trails a little further back: 0.12, 0.17 and 0.22 blocks along the
			// reverse flight direction.
			double along = 0.12D + arm * 0.05D;
			this.level().addParticle(
					ParticleTypes.SMOKE,
					px - dir.x * along, py - dir.y * along, pz - dir.z * along,
					-dir.x * 0.02D, -dir.y * 0.02D, -dir.z * 0.02D
			);
			if (random.nextInt(3) == 0) {
				this.level().addParticle(
						ParticleTypes.SQUID_INK,
						px, py, pz,
						(random.nextDouble() - 0.5D) * 0.03D,
						(random.nextDouble() - 0.5D) * 0.03D,
						(random.nextDouble() - 0.5D) * 0.03D
				);
			}
			if (random.nextInt(4) == 0) {
				this.level().addParticle(
						ParticleTypes.ASH,
						px, py, pz,
						0.0D, 0.01D, 0.0D
				);
			}
		}
	}

	@Override
	protected void onHit(HitResult hitResult) {
		// The parent call runs first and sends the hit to onHitEntity or onHitBlock, so those
		// per-target effects happen before the blasts below and before the bolt is discarded.
		super.onHit(hitResult);

		if (this.level().isClientSide() || !(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		AbilityId ability = this.getAbility();
		ModSounds.playImpact(serverLevel, hitResult.getLocation(), ability);

		// Daeminion allies spawn here only on block hits; entity hits spawn them in onHitEntity,
		// so each hit summons once.
		if (ability == AbilityId.DAEMINION && hitResult.getType() == HitResult.Type.BLOCK) {
			this.spawnDaeminionAllies();
		}

		// Both blasts fire whether the bolt struck a block or an entity, centred on the exact hit
		// location.
		if (ability == AbilityId.QUANDUIT) {
			this.explodeIceBlast(hitResult.getLocation());
		}

		if (ability == AbilityId.PYROKINETIC) {
			this.explodeFireBlast(hitResult.getLocation());
		}

		// The bolt never survives a hit, whatever the ability.
		this.discard();
	}

	@Override
	protected void onHitEntity(EntityHitResult hitResult) {
		super.onHitEntity(hitResult);

		if (this.level().isClientSide() || !(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		Entity target = hitResult.getEntity();
		AbilityId ability = this.getAbility();

		switch (ability) {
			// Normal pyre burns the target for 2 s and deals 2 magic damage; greater pyre burns
			// for 6 s and deals 4. Non-living targets are only set alight. The area blast from
			// onHit still lands on top of this.
			case PYROKINETIC -> {
				boolean greater = this.isGreaterPyre();
				target.igniteForSeconds(greater ? 6.0F : 2.0F);
				if (target instanceof LivingEntity living) {
					living.hurtServer(serverLevel, serverLevel.damageSources().magic(), greater ? 4.0F : 2.0F);
				}
			}
			case QUANDUIT -> {
				if (target instanceof LivingEntity living) {
					this.applyFreeze(serverLevel, living);
				}
			}
			// With Void Rift the erase spreads to every living thing within 2.75 blocks of the
			// target; otherwise only a living target is tried.
			case SCIAKINETIC -> {
				boolean rift = this.ownerHasVoidRift();
				this.spawnDarkParticles(serverLevel, target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ());
				if (rift) {
					this.eraseInRadius(serverLevel, target.position(), 2.75D);
				} else if (target instanceof LivingEntity living) {
					this.trySciakineticErase(serverLevel, living);
				}
			}
			// With Deep Freeze, an eligible target is encased in an ice cube. Otherwise it gets
			// Slowness for 140 ticks at amp 2 plus Mining Fatigue when Deep Freeze is unlocked, or
			// Slowness for 80 ticks at amp 1 when it is not.
			case SHADOWFROST -> {
				boolean deep = this.ownerHasDeepFreeze();
				if (target instanceof LivingEntity living) {
					if (deep && this.canDeepFreezeCube(living)) {
						this.applyDeepFreezeCube(serverLevel, living);
						living.hurtServer(serverLevel, serverLevel.damageSources().magic(), 3.0F);
					} else {
						int slowTicks = deep ? 140 : 80;
						int slowAmp = deep ? 2 : 1;
						living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slowTicks, slowAmp));
						if (deep) {
							living.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 100, 1));
						}
						living.hurtServer(serverLevel, serverLevel.damageSources().magic(), deep ? 3.0F : 2.0F);
					}
				}
				// Fire clearing and snow are centred on the target's block even when the target is
				// not living.
				this.extinguishNearby(serverLevel, target.blockPosition());
				this.placeSnowPatches(serverLevel, target.blockPosition(), deep);
			}
			case DAEMINION -> this.spawnDaeminionAllies();
			case NETHERKINETIC -> {
				// Nether Surge raises the damage from 2 to 5, adds a 3 s burn, and adds soul-fire
				// and reverse-portal particles.
				boolean surge = this.ownerHasNetherSurge();
				if (target instanceof LivingEntity living) {
					living.hurtServer(serverLevel, serverLevel.damageSources().magic(), surge ? 5.0F : 2.0F);
					if (surge) {
						living.igniteForSeconds(3.0F);
					}
				}
				if (surge) {
					serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
							target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
							18, 0.35D, 0.4D, 0.35D, 0.02D
					);
					serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL,
							target.getX(), target.getY() + 0.5D, target.getZ(),
							10, 0.3D, 0.35D, 0.3D, 0.05D
					);
				}
			}
			default -> {
			}
		}

		this.spawnHitDust(serverLevel);
	}

	@Override
	protected void onHitBlock(BlockHitResult blockHitResult) {
		super.onHitBlock(blockHitResult);

		if (this.level().isClientSide() || !(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		AbilityId ability = this.getAbility();
		BlockPos pos = blockHitResult.getBlockPos();
		BlockState state = serverLevel.getBlockState(pos);
		// Hardness is read before any ability changes the block, so tryLightDamage judges the
		// block as it was when struck.
		float hardness = state.getDestroySpeed(serverLevel, pos);

		switch (ability) {
			case PYROKINETIC -> this.tryLightDamage(serverLevel, pos, hardness);
			case SHADOWFROST -> {
				this.extinguishNearby(serverLevel, pos);
				// Snow starts from the block next to the struck face, that is the open side,
				// rather than inside the solid block.
				BlockPos placeOrigin = blockHitResult.getBlockPos().relative(blockHitResult.getDirection());
				this.placeSnowPatches(serverLevel, placeOrigin, this.ownerHasDeepFreeze());
			}
			case NETHERKINETIC -> {
				boolean surge = this.ownerHasNetherSurge();
				serverLevel.sendParticles(ParticleTypes.FLAME,
						this.getX(), this.getY(), this.getZ(), surge ? 22 : 8, surge ? 0.45D : 0.2D, surge ? 0.4D : 0.2D, surge ? 0.45D : 0.2D, 0.02D
				);
				if (surge) {
					serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
							this.getX(), this.getY(), this.getZ(), 14, 0.35D, 0.3D, 0.35D, 0.02D
					);
					serverLevel.sendParticles(ParticleTypes.WITCH,
							this.getX(), this.getY() + 0.2D, this.getZ(), 8, 0.3D, 0.25D, 0.3D, 0.01D
					);
				}
			}
			default -> {
			}
		}

		this.spawnHitDust(serverLevel);
	}

	/**
	 * Damages and ignites every living entity except the owner within a sphere around the hit
	 * point. The greater pyre also sets short-lived fires on the ground and uses a much larger
	 * particle burst.
	 */
	private void explodeFireBlast(Vec3 center) {
		if (!(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		boolean greater = this.isGreaterPyre();
		double radius = greater ? PYRO_GREATER_RADIUS : PYRO_BASE_RADIUS;
		// The box query is a cube; the distance check below trims it to a sphere.
		var box = new AABB(center, center).inflate(radius);
		Entity owner = this.getOwner();

		for (LivingEntity living : serverLevel.getEntitiesOfClass(LivingEntity.class, box, Entity::isAlive)) {
			// The owner is matched by UUID, so the caster is never hurt by their own blast; with
			// no owner, nobody is excluded.
			if (owner != null && living.getUUID().equals(owner.getUUID())) {
				continue;
			}
			double dist = living.position().distanceTo(center);
			if (dist > radius) {
				continue;
			}
			// Damage falls off linearly with distance. Greater: 3 + (2.5 - d) * 1.5, so 6.75 at
			// the centre and 5.25 at d = 1. Normal: 1.75 + (1 - d), so 2.75 at the centre and 2.25
			// at d = 0.5.
			float damage = greater
					? 3.0F + (float) ((radius - dist) * 1.5D)
					: 1.75F + (float) ((radius - dist) * 1.0D);
			living.hurtServer(serverLevel, serverLevel.damageSources().magic(), damage);
			living.igniteForSeconds(greater ? 5.0F : 2.0F);
		}

		if (greater) {
			BlockPos origin = BlockPos.containing(center);
			int r = Mth.ceil(radius);
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					// Keeps only the columns inside a disc of radius 2.5; for example (2, 1) gives
					// 5 <= 6.25 and is kept, while (2, 2) gives 8 and is skipped.
					if (dx * dx + dz * dz > radius * radius) {
						continue;
					}
					// Scans each column from one block below the impact to one above and places
					// fire on the first full-collision block with air on top; the break caps it at
					// one fire per column.
					for (int dy = -1; dy <= 1; dy++) {
						BlockPos ground = origin.offset(dx, dy, dz);
						BlockPos firePos = ground.above();
						BlockState below = serverLevel.getBlockState(ground);
						if (below.isAir() || !below.isCollisionShapeFullBlock(serverLevel, ground)) {
							continue;
						}
						if (!serverLevel.getBlockState(firePos).isAir()) {
							continue;
						}
						if (!BaseFireBlock.canBePlacedAt(serverLevel, firePos, Direction.UP)) {
							continue;
						}
						serverLevel.setBlockAndUpdate(firePos, BaseFireBlock.getState(serverLevel, firePos));
						// Each placed fire is registered with TemporaryFireTracker using its
						// default linger time.
						TemporaryFireTracker.trackFire(serverLevel, firePos, TemporaryFireTracker.DEFAULT_LINGER_TICKS);
						break;
					}
				}
			}
			serverLevel.sendParticles(ParticleTypes.EXPLOSION,
					center.x, center.y, center.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			serverLevel.sendParticles(ParticleTypes.FLAME,
					center.x, center.y + 0.2D, center.z, 55, 1.4D, 0.7D, 1.4D, 0.1D);
			serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
					center.x, center.y + 0.3D, center.z, 18, 1.0D, 0.5D, 1.0D, 0.04D);
			serverLevel.sendParticles(ParticleTypes.LAVA,
					center.x, center.y, center.z, 16, 1.0D, 0.4D, 1.0D, 0.0D);
			serverLevel.sendParticles(ParticleTypes.SMALL_FLAME,
					center.x, center.y + 0.15D, center.z, 30, 1.3D, 0.5D, 1.3D, 0.05D);
			serverLevel.sendParticles(new DustParticleOptions(AbilityId.PYROKINETIC.getRgb(), 1.8F),
					center.x, center.y + 0.2D, center.z, 20, 1.0D, 0.5D, 1.0D, 0.02D);
			serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
					center.x, center.y + 0.1D, center.z, 10, 1.2D, 0.15D, 1.2D, 0.01D);
			serverLevel.sendParticles(ParticleTypes.SMALL_FLAME,
					center.x, center.y + 0.05D, center.z, 18, 1.1D, 0.08D, 1.1D, 0.02D);
		} else {
			serverLevel.sendParticles(ParticleTypes.FLAME,
					center.x, center.y + 0.15D, center.z, 12, 0.45D, 0.25D, 0.45D, 0.03D);
			serverLevel.sendParticles(ParticleTypes.SMALL_FLAME,
					center.x, center.y + 0.1D, center.z, 10, 0.35D, 0.2D, 0.35D, 0.02D);
			serverLevel.sendParticles(ParticleTypes.SMOKE,
					center.x, center.y + 0.2D, center.z, 4, 0.25D, 0.15D, 0.25D, 0.01D);
			serverLevel.sendParticles(new DustParticleOptions(AbilityId.PYROKINETIC.getRgb(), 1.1F),
					center.x, center.y + 0.15D, center.z, 6, 0.3D, 0.2D, 0.3D, 0.0D);
		}
	}

	/**
	 * Deep Freeze covers a diamond of 13 columns out to two blocks away; the normal pattern is a
	 * plus of 5 columns.
	 */
	private void placeSnowPatches(ServerLevel world, BlockPos center, boolean deepFreeze) {
		int[][] offsets = deepFreeze
				? new int[][]{
				{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1},
				{1, 1}, {1, -1}, {-1, 1}, {-1, -1},
				{2, 0}, {-2, 0}, {0, 2}, {0, -2}
		}
				: new int[][]{
				{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}
		};

		for (int[] o : offsets) {
			BlockPos at = center.offset(o[0], 0, o[1]);
			// Tries the block itself first. If it did not become snow or ice, it tries one block
			// up, for when the origin is solid. If the origin is still air, for example because
			// snow could not survive there, it searches downward for ground.
			this.tryPlaceSnowAt(world, at);
			if (!world.getBlockState(at).is(Blocks.SNOW) && !world.getBlockState(at).is(Blocks.ICE)) {
				this.tryPlaceSnowAt(world, at.above());
			}
			if (world.getBlockState(at).isAir()) {
				this.tryPlaceSnowAt(world, this.findGroundSurface(world, at));
			}
		}

		double cx = center.getX() + 0.5D;
		double cy = center.getY() + 0.15D;
		double cz = center.getZ() + 0.5D;
		world.sendParticles(ParticleTypes.SNOWFLAKE, cx, cy + 0.35D, cz, 16, 1.0D, 0.4D, 1.0D, 0.02D);
		world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
				cx, cy, cz, 18, 0.9D, 0.12D, 0.9D, 0.08D);
		world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK_CRUMBLE, Blocks.PACKED_ICE.defaultBlockState()),
				cx, cy, cz, 10, 0.7D, 0.08D, 0.7D, 0.04D);
		world.sendParticles(ParticleTypes.ITEM_SNOWBALL, cx, cy + 0.1D, cz, 8, 0.6D, 0.1D, 0.6D, 0.02D);
		world.sendParticles(new DustParticleOptions(AbilityId.SHADOWFROST.getRgb(), 1.1F),
				cx, cy + 0.2D, cz, deepFreeze ? 16 : 8, deepFreeze ? 1.1D : 0.7D, 0.15D, deepFreeze ? 1.1D : 0.7D, 0.0D);
		if (deepFreeze) {
			world.sendParticles(ParticleTypes.SNOWFLAKE, cx, cy + 0.5D, cz, 28, 1.4D, 0.6D, 1.4D, 0.03D);
			world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.PACKED_ICE.defaultBlockState()),
					cx, cy, cz, 16, 1.1D, 0.15D, 1.1D, 0.06D);
		}
	}

	/**
	 * Steps down at most three blocks, and returns the spot above the first non-air block whose
	 * top is air, snow or water. From y = 64 it checks below at 63, 62 and 61; if none fits, it
	 * returns the start unchanged.
	 */
	private BlockPos findGroundSurface(ServerLevel world, BlockPos start) {
		BlockPos.MutableBlockPos cursor = start.mutable();
		for (int i = 0; i < 3; i++) {
			cursor.move(0, -1, 0);
			BlockState below = world.getBlockState(cursor);
			BlockState above = world.getBlockState(cursor.above());
			if (!below.isAir() && (above.isAir() || above.is(Blocks.SNOW) || above.is(Blocks.WATER))) {
				return cursor.above().immutable();
			}
		}
		return start;
	}

	/**
	 * Air becomes one snow layer if snow can survive there. Existing snow gains two layers, capped
	 * at 8, so 7 becomes 8 and 8 is left alone. A water block becomes ice. Anything else is left
	 * untouched.
	 */
	private void tryPlaceSnowAt(ServerLevel world, BlockPos placePos) {
		BlockState existing = world.getBlockState(placePos);
		if (existing.isAir()) {
			BlockState snow = Blocks.SNOW.defaultBlockState();
			if (snow.canSurvive(world, placePos)) {
				world.setBlockAndUpdate(placePos, snow);
			}
		} else if (existing.is(Blocks.SNOW)) {
			int layers = existing.getValue(SnowLayerBlock.LAYERS);
			if (layers < 8) {
				world.setBlockAndUpdate(placePos, existing.setValue(SnowLayerBlock.LAYERS, Math.min(8, layers + 2)));
			}
		} else if (existing.is(Blocks.WATER)) {
			world.setBlockAndUpdate(placePos, Blocks.ICE.defaultBlockState());
		}
	}

	private void tryLightDamage(ServerLevel world, BlockPos pos, float hardness) {
		// Only blocks with hardness 0 to 2 inclusive break; negative hardness, used for
		// unbreakable blocks, is excluded.
		if (hardness < 0.0F || hardness > 2.0F) {
			return;
		}

		Entity owner = this.getOwner();
		// Breaking happens only for a player owner, and it respects spectator mode and the
		// player's block-action restrictions. Blocks drop items except in creative mode; with any
		// other owner nothing breaks.
		if (owner instanceof ServerPlayer player) {
			if (player.isSpectator() || player.blockActionRestricted(world, pos, player.gameMode())) {
				return;
			}
			boolean drop = !player.gameMode().isCreative();
			world.destroyBlock(pos, drop, player);
		}
	}

	private void extinguishNearby(ServerLevel world, BlockPos center) {
		// Clears fire and soul fire in a 5 x 4 x 5 box, from one block below the centre to two
		// above.
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 2, 2))) {
			BlockState state = world.getBlockState(pos);
			if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
				world.removeBlock(pos, false);
			}
		}

		var box = new AABB(center).inflate(2.5D);
		// Puts out every burning entity within 2.5 blocks of the centre block's box, except the
		// bolt itself.
		for (Entity entity : world.getEntities(this, box)) {
			entity.clearFire();
		}
	}

	private void explodeIceBlast(Vec3 center) {
		if (!(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		boolean nova = this.ownerHasGlacialNova();
		// Glacial Nova widens the blast to 4.5 blocks; otherwise the radius comes from
		// ManaConstants.
		double radius = nova ? 4.5D : ManaConstants.QUANDUIT_BLAST_RADIUS;
		var box = new AABB(center, center).inflate(radius);
		Entity owner = this.getOwner();
		for (LivingEntity living : serverLevel.getEntitiesOfClass(LivingEntity.class, box, Entity::isAlive)) {
			if (owner != null && living.getUUID().equals(owner.getUUID())) {
				continue;
			}
			// Players are skipped entirely, including other players, unlike the fire blast, which
			// hits any living entity but the owner.
			if (living instanceof Player) {
				continue;
			}
			double dist = living.position().distanceTo(center);
			if (dist > radius) {
				continue;
			}
			// Bonus damage grows toward the centre: with Nova, a target 2.5 blocks away takes base
			// + 2 * 0.95 = base + 1.9.
			float damage = ManaConstants.QUANDUIT_BLAST_DAMAGE + (float) ((radius - dist) * (nova ? 0.95D : 0.75D));
			living.hurtServer(serverLevel, serverLevel.damageSources().magic(), damage);
			this.applyFreeze(serverLevel, living, nova);
		}
		// Clients within 64 blocks receive the centre, nova flag and radius, so they can render
		// the impact themselves.
		this.syncQuanduitImpact(serverLevel, center, nova, (float) radius);
		int snowCount = nova ? 42 : 22;
		double spread = nova ? 1.7D : 1.05D;
		serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, center.x, center.y + 0.25D, center.z, snowCount, spread, 0.55D, spread, 0.02D);
		serverLevel.sendParticles(ParticleTypes.CLOUD, center.x, center.y + 0.2D, center.z, nova ? 18 : 10, nova ? 1.35D : 0.85D, 0.35D, nova ? 1.35D : 0.85D, 0.01D);
		serverLevel.sendParticles(new DustParticleOptions(ICE_RGB, 1.15F), center.x, center.y + 0.25D, center.z, nova ? 28 : 14, nova ? 1.4D : 0.9D, 0.4D, nova ? 1.4D : 0.9D, 0.0D);
	}

	private void syncQuanduitImpact(ServerLevel level, Vec3 center, boolean nova, float radius) {
		QuanduitImpactS2CPayload payload = new QuanduitImpactS2CPayload(center.x, center.y, center.z, nova, radius);
		for (ServerPlayer target : PlayerLookup.around(level, center, 64.0D)) {
			ServerPlayNetworking.send(target, payload);
		}
	}

	private void applyFreeze(ServerLevel world, LivingEntity living) {
		this.applyFreeze(world, living, false);
	}

	/**
	 * Glacial Nova extends Slowness by 40 ticks and Mining Fatigue by 30 over the base durations;
	 * the amplifiers stay the same.
	 */
	private void applyFreeze(ServerLevel world, LivingEntity living, boolean glacialNova) {
		int slowTicks = ManaConstants.QUANDUIT_FREEZE_SLOWNESS_TICKS + (glacialNova ? 40 : 0);
		int fatigueTicks = ManaConstants.QUANDUIT_FREEZE_FATIGUE_TICKS + (glacialNova ? 30 : 0);
		living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slowTicks, ManaConstants.QUANDUIT_FREEZE_SLOWNESS_AMP));
		living.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, fatigueTicks, ManaConstants.QUANDUIT_FREEZE_FATIGUE_AMP));
		world.sendParticles(new DustParticleOptions(ICE_RGB, 1.1F), living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 6, 0.25D, 0.35D, 0.25D, 0.0D);
		world.sendParticles(ParticleTypes.SNOWFLAKE, living.getX(), living.getY() + living.getBbHeight() * 0.6D, living.getZ(), 4, 0.2D, 0.25D, 0.2D, 0.01D);
	}

	/**
	 * Does nothing unless the owner is a server player. Before each summon, the tracker is asked
	 * to make room under the per-type cap; a spider follows only once it is unlocked.
	 */
	private void spawnDaeminionAllies() {
		Entity owner = this.getOwner();
		if (!(owner instanceof ServerPlayer player)) {
			return;
		}

		int cap = UnlockAccess.maxAlliesPerType(player);
		TemporaryFamiliarTracker.ensureRoom(player, TemporaryFamiliarTracker.FamiliarKind.SKELETON, cap);
		this.spawnAllySkeleton();

		if (UnlockAccess.hasDaeminionSpider(player)) {
			TemporaryFamiliarTracker.ensureRoom(player, TemporaryFamiliarTracker.FamiliarKind.SPIDER, cap);
			this.spawnAllySpider();
		}
	}

	private void spawnAllySkeleton() {
		if (!(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		Entity owner = this.getOwner();
		if (!(owner instanceof ServerPlayer player)) {
			return;
		}

		// create can return null, in which case nothing is spawned or tracked.
		var skeleton = ModEntities.ALLY_SKELETON.create(
				serverLevel,
				EntitySpawnReason.MOB_SUMMONED
		);
		if (skeleton == null) {
			return;
		}

		skeleton.snapTo(this.getX(), this.getY(), this.getZ(), player.getYRot(), 0.0F);
		skeleton.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(skeleton.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
		skeleton.setPersistenceRequired();
		// Zero drop chance on every slot keeps the skeleton's spawned gear from dropping when it
		// dies.
		for (EquipmentSlot slot : EquipmentSlot.VALUES) {
			skeleton.setDropChance(slot, 0.0F);
		}
		// Ownership is set and the target cleared before the entity joins the level, so it starts
		// tied to the caster with no target from finalizeSpawn.
		skeleton.setOwnerUuid(player.getUUID());
		skeleton.setTarget(null);
		serverLevel.addFreshEntity(skeleton);
		int lifetime = UnlockAccess.familiarLifetimeTicks(player);
		// Lifetime comes from the owner's unlocks at the moment of summoning.
		TemporaryFamiliarTracker.trackFamiliar(skeleton, player, lifetime);

		serverLevel.sendParticles(
				new DustParticleOptions(AbilityId.DAEMINION.getRgb(), 1.0F),
				skeleton.getX(), skeleton.getY() + 0.5D, skeleton.getZ(),
				16, 0.35D, 0.5D, 0.35D, 0.02D
		);
	}

	private void spawnAllySpider() {
		if (!(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		Entity owner = this.getOwner();
		if (!(owner instanceof ServerPlayer player)) {
			return;
		}

		var spider = ModEntities.ALLY_SPIDER.create(
				serverLevel,
				EntitySpawnReason.MOB_SUMMONED
		);
		if (spider == null) {
			return;
		}

		double yawRad = Math.toRadians(player.getYRot());
		// Places the spider 0.9 blocks ahead along the player's yaw: at yaw 0 that is +0.9 on Z,
		// at yaw 90 it is -0.9 on X, so it does not overlap the skeleton.
		double ox = -Math.sin(yawRad) * 0.9D;
		double oz = Math.cos(yawRad) * 0.9D;

		spider.snapTo(this.getX() + ox, this.getY(), this.getZ() + oz, player.getYRot(), 0.0F);
		spider.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(spider.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
		spider.setPersistenceRequired();
		spider.setOwnerUuid(player.getUUID());
		spider.setTarget(null);
		serverLevel.addFreshEntity(spider);
		int lifetime = UnlockAccess.familiarLifetimeTicks(player);
		TemporaryFamiliarTracker.trackFamiliar(spider, player, lifetime);

		serverLevel.sendParticles(
				new DustParticleOptions(AbilityId.DAEMINION.getRgb(), 1.0F),
				spider.getX(), spider.getY() + 0.35D, spider.getZ(),
				14, 0.4D, 0.3D, 0.4D, 0.02D
		);
	}

	/**
	 * Each ownerHas check is false when the owner is missing or is not a server player, so bolts
	 * from other owners always use the base effects.
	 */
	private boolean ownerHasDeepFreeze() {
		Entity owner = this.getOwner();
		return owner instanceof ServerPlayer sp && UnlockAccess.hasDeepFreeze(sp);
	}

	private boolean ownerHasGlacialNova() {
		Entity owner = this.getOwner();
		return owner instanceof ServerPlayer sp && UnlockAccess.hasGlacialNova(sp);
	}

	private boolean ownerHasVoidRift() {
		Entity owner = this.getOwner();
		return owner instanceof ServerPlayer sp && UnlockAccess.hasVoidRift(sp);
	}

	private boolean ownerHasNetherSurge() {
		Entity owner = this.getOwner();
		return owner instanceof ServerPlayer sp && UnlockAccess.hasNetherSurge(sp);
	}

	private void eraseInRadius(ServerLevel world, Vec3 center, double radius) {
		var box = new AABB(center, center).inflate(radius);
		// The owner can fall inside this query; trySciakineticErase skips them.
		for (LivingEntity living : world.getEntitiesOfClass(LivingEntity.class, box, Entity::isAlive)) {
			if (living.position().distanceTo(center) > radius) {
				continue;
			}
			this.trySciakineticErase(world, living);
		}
		world.sendParticles(ParticleTypes.PORTAL, center.x, center.y + 0.4D, center.z, 28, radius * 0.45D, 0.5D, radius * 0.45D, 0.5D);
		world.sendParticles(ParticleTypes.SQUID_INK, center.x, center.y + 0.3D, center.z, 18, radius * 0.4D, 0.4D, radius * 0.4D, 0.03D);
		world.sendParticles(ParticleTypes.REVERSE_PORTAL, center.x, center.y + 0.35D, center.z, 14, radius * 0.35D, 0.35D, radius * 0.35D, 0.04D);
		world.sendParticles(new DustParticleOptions(0x0A0A0A, 1.6F), center.x, center.y + 0.3D, center.z, 20, radius * 0.4D, 0.4D, radius * 0.4D, 0.01D);
	}

	/**
	 * Entities that pass canSciakineticErase are removed with discard rather than killed; the rest
	 * take fixed fallback magic damage with extra ink and portal particles.
	 */
	private void trySciakineticErase(ServerLevel world, LivingEntity living) {
		Entity owner = this.getOwner();
		if (owner != null && living.getUUID().equals(owner.getUUID())) {
			return;
		}
		this.spawnDarkParticles(world, living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ());
		if (canSciakineticErase(living)) {
			living.discard();
		} else {
			living.hurtServer(world, world.damageSources().magic(), ManaConstants.SCIAKINETIC_FALLBACK_DAMAGE);
			world.sendParticles(ParticleTypes.SQUID_INK, living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 10, 0.3D, 0.35D, 0.3D, 0.02D);
			world.sendParticles(ParticleTypes.REVERSE_PORTAL, living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 8, 0.25D, 0.3D, 0.25D, 0.03D);
		}
	}

	/**
	 * Bosses, golems, players, every ally skeleton and spider no matter who owns it, and a few
	 * strong mobs are exempt. Any mob whose max health reaches the ManaConstants threshold is
	 * exempt as well.
	 */
	static boolean canSciakineticErase(LivingEntity living) {
		if (living instanceof Player) {
			return false;
		}
		if (living instanceof AllySkeletonEntity || living instanceof AllySpiderEntity) {
			return false;
		}
		if (living instanceof EnderDragon
				|| living instanceof WitherBoss
				|| living instanceof Warden) {
			return false;
		}
		if (living instanceof IronGolem
				|| living instanceof SnowGolem) {
			return false;
		}
		if (living instanceof ElderGuardian
				|| living instanceof Ravager
				|| living instanceof Evoker) {
			return false;
		}
		if (living.getMaxHealth() >= ManaConstants.SCIAKINETIC_ERASE_MAX_HEALTH) {
			return false;
		}
		return true;
	}

	/**
	 * Players can never be cubed. Allies are spared only when they belong to this bolt's owner;
	 * with no owner, allies can be cubed too.
	 */
	private boolean canDeepFreezeCube(LivingEntity living) {
		if (living instanceof Player) {
			return false;
		}
		Entity owner = this.getOwner();
		if (owner != null) {
			if (living instanceof AllySkeletonEntity skeleton && skeleton.isOwnedBy(owner)) {
				return false;
			}
			if (living instanceof AllySpiderEntity spider && spider.isOwnedBy(owner)) {
				return false;
			}
		}
		return true;
	}

	private void applyDeepFreezeCube(ServerLevel world, LivingEntity living) {
		int ticks = ManaConstants.DEEP_FREEZE_CUBE_TICKS;
		// Effects are built with ambient false and with particles and icon shown, and both last
		// for the full cube duration.
		living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, ticks, ManaConstants.DEEP_FREEZE_SLOWNESS_AMP, false, true, true));
		living.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, ticks, 2, false, true, true));
		int freezeNeed = living.getTicksRequiredToFreeze();
		// Pushes frozen ticks past the full-freeze threshold by the cube duration; max keeps an
		// existing larger value from being lowered.
		living.setTicksFrozen(Math.max(living.getTicksFrozen(), freezeNeed + ticks));
		// Velocity is zeroed so the target does not slide on inside the cube.
		living.setDeltaMovement(Vec3.ZERO);
		this.syncIceCube(world, living, ticks);
		world.sendParticles(ParticleTypes.SNOWFLAKE, living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 18, 0.35D, 0.45D, 0.35D, 0.02D);
		world.sendParticles(new DustParticleOptions(ICE_RGB, 1.3F), living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 12, 0.3D, 0.4D, 0.3D, 0.0D);
		world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
				living.getX(), living.getY() + 0.2D, living.getZ(), 10, 0.35D, 0.2D, 0.35D, 0.05D);
	}

	private void syncIceCube(ServerLevel level, LivingEntity living, int durationTicks) {
		// Clients within 64 blocks get the entity id and duration, so they can draw the cube on
		// the right entity.
		IceCubeS2CPayload payload = new IceCubeS2CPayload(living.getId(), durationTicks);
		Vec3 center = living.position();
		for (ServerPlayer target : PlayerLookup.around(level, center, 64.0D)) {
			ServerPlayNetworking.send(target, payload);
		}
	}

	private void spawnDarkParticles(ServerLevel world, double x, double y, double z) {
		world.sendParticles(new DustParticleOptions(0x0A0A0A, 1.7F), x, y, z, 22, 0.35D, 0.45D, 0.35D, 0.01D);
		world.sendParticles(new DustParticleOptions(0x1E1E1E, 1.35F), x, y, z, 14, 0.3D, 0.4D, 0.3D, 0.01D);
		world.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 8, 0.28D, 0.32D, 0.28D, 0.01D);
		world.sendParticles(ParticleTypes.SMOKE, x, y, z, 12, 0.28D, 0.35D, 0.28D, 0.015D);
		world.sendParticles(ParticleTypes.WHITE_ASH, x, y, z, 12, 0.3D, 0.38D, 0.3D, 0.0D);
		world.sendParticles(ParticleTypes.ASH, x, y, z, 10, 0.25D, 0.3D, 0.25D, 0.0D);
		world.sendParticles(ParticleTypes.PORTAL, x, y, z, 14, 0.22D, 0.38D, 0.22D, 0.45D);
		world.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 12, 0.22D, 0.3D, 0.22D, 0.03D);
		world.sendParticles(ParticleTypes.SQUID_INK, x, y, z, 10, 0.22D, 0.28D, 0.22D, 0.015D);
	}

	/**
	 * Runs after every entity and block hit, coloured by the ability's RGB.
	 */
	private void spawnHitDust(ServerLevel world) {
		AbilityId ability = this.getAbility();
		world.sendParticles(
				new DustParticleOptions(ability.getRgb(), 1.2F),
				this.getX(), this.getY(), this.getZ(),
				12, 0.15D, 0.15D, 0.15D, 0.02D
		);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		// The ability is saved by its string id rather than the synced ordinal; if it is missing
		// on load, pyrokinetic is used, the same as the synced default.
		output.putString("Ability", this.getAbility().getId());
		output.putBoolean("GreaterPyre", this.isGreaterPyre());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		this.setAbility(AbilityId.fromId(input.getStringOr("Ability", AbilityId.PYROKINETIC.getId())));
		this.setGreaterPyre(input.getBooleanOr("GreaterPyre", false));
	}
}

// Stand-in for Minecraft's ThrowableProjectile: flies with gravity and drag, hits living entities (not its owner) and blocks.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Entity {
	private static final float WATER_INERTIA = 0.8F;
	// how much bigger than its box a target counts as for the projectile
	private static final double HIT_MARGIN = 0.3D;

	private UUID ownerUuid;
	private Entity owner;

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
		this.ownerUuid = owner == null ? null : owner.getUUID();
	}

	public Entity getOwner() {
		if (owner == null && ownerUuid != null && level() instanceof ServerLevel serverLevel) {
			owner = serverLevel.getEntityInAnyDimension(ownerUuid);
		}
		return owner;
	}

	// aims along the shooter's pitch/yaw with a small seeded spread
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(yRot);
		Vec3 dir = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(yaw) * Math.cos(pitch)).normalize();
		double spread = 0.0172275D * inaccuracy;
		Vec3 motion = new Vec3(dir.x + triangle(spread), dir.y + triangle(spread), dir.z + triangle(spread)).scale(velocity);
		// Motion comes from the aim alone; Minecraft's method also adds the shooter's own movement
		// to it.
		setDeltaMovement(motion);
		setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
		setXRot((float) Math.toDegrees(Math.atan2(motion.y, Math.sqrt(motion.x * motion.x + motion.z * motion.z))));
	}

	private double triangle(double width) {
		return width * (random.nextDouble() - random.nextDouble());
	}

	protected float getAirDrag() {
		return 0.99F;
	}

	// gravity then drag on the motion; the tick's path hits the first living entity (not the owner) or block, else it moves
	@Override
	public void tick() {
		super.tick();
		if (!(level() instanceof ServerLevel level)) {
			return;
		}
		Vec3 motion = getDeltaMovement().add(new Vec3(0.0D, -getGravity(), 0.0D)).scale(isInWater() ? WATER_INERTIA : getAirDrag());
		setDeltaMovement(motion);
		Vec3 from = position();
		// a miss lies at the end of the path
		HitResult hit = level.clip(new ClipContext(from, from.add(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		EntityHitResult entityHit = findEntityHit(level, from, hit.getLocation());
		if (entityHit != null) {
			hit = entityHit;
		}
		setPos(hit.getLocation());
		if (hit.getType() != HitResult.Type.MISS) {
			onHit(hit);
		}
	}

	private EntityHitResult findEntityHit(ServerLevel level, Vec3 from, Vec3 to) {
		Entity shooter = getOwner();
		EntityHitResult best = null;
		double bestDist = Double.MAX_VALUE;
		for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, new net.minecraft.world.phys.AABB(from, to).inflate(2.0D), LivingEntity::isAlive)) {
			// The owner is skipped for the whole flight and only living entities are searched; in
			// Minecraft a projectile can hit its owner once it has left the owner's box, and
			// non-living entities such as boats can be hit too.
			if (living == shooter || living.isSpectator()) {
				continue;
			}
			Optional<Vec3> at = living.getBoundingBox().inflate(HIT_MARGIN).clip(from, to);
			if (at.isPresent() && from.distanceTo(at.get()) < bestDist) {
				bestDist = from.distanceTo(at.get());
				best = new EntityHitResult(living, at.get());
			}
		}
		return best;
	}

	private void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	protected void onHit(HitResult result) {
		if (result instanceof EntityHitResult entityHit) {
			onHitEntity(entityHit);
		} else if (result instanceof BlockHitResult blockHit) {
			onHitBlock(blockHit);
		}
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	protected void onHitBlock(BlockHitResult result) {
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		if (ownerUuid != null) {
			output.store("Owner", UUIDUtil.CODEC, ownerUuid);
		}
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		ownerUuid = input.read("Owner", UUIDUtil.CODEC).orElse(null);
		owner = null;
	}
}

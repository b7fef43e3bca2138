// Stand-in for Minecraft's Entity: position, rotation, motion, box, fire/frozen ticks, synched data, save/load.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final EntityType<?> type;
	private final Level level;
	private int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float xRot, yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean removed;
	private int remainingFireTicks;
	private int ticksFrozen;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	/**
	 * Seeded from the entity id here; Minecraft's entity random has no fixed seed.
	 */
	protected final RandomSource random = RandomSource.create(id);
	protected final SynchedEntityData entityData;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	// one game tick: age, fire and frost wear off
	public void tick() {
		tickCount++;
		if (remainingFireTicks > 0) {
			if (isInWater()) {
				clearFire();
			} else {
				if (remainingFireTicks % 20 == 0 && level instanceof ServerLevel serverLevel) {
					burn(serverLevel);
				}
				remainingFireTicks--;
			}
		}
		ticksFrozen = Math.max(0, ticksFrozen - 2);
	}

	// what a second of burning does; living entities take damage
	protected void burn(ServerLevel level) {
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public Vec3 getPosition(float partialTicks) {
		// Always the current position, with partialTicks ignored; Minecraft interpolates from the
		// previous tick's position.
		return position();
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position());
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	public float getXRot() {
		return xRot;
	}

	public float getYRot() {
		return yRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public float getBbWidth() {
		return type.width;
	}

	public float getBbHeight() {
		return type.height;
	}

	public AABB getBoundingBox() {
		double half = type.width / 2.0D;
		return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
	}

	public double getEyeY() {
		return y + type.eyeHeight;
	}

	public Vec3 getEyePosition() {
		return new Vec3(x, getEyeY(), z);
	}

	// unit vector the entity looks along (yaw 0 = +z, pitch up is negative)
	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public float distanceTo(Entity other) {
		return (float) position().distanceTo(other.position());
	}

	public boolean isInWater() {
		// Only the block at the entity's block position counts here; Minecraft checks water across
		// the whole bounding box.
		return level.getBlockState(blockPosition()).is(Blocks.WATER);
	}

	protected double getDefaultGravity() {
		return 0.0D;
	}

	public double getGravity() {
		return getDefaultGravity();
	}

	// the stand-in has no falling, so there is no fall distance to reset
	public void resetFallDistance() {
	}

	public boolean isSpectator() {
		return false;
	}

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public int getTicksFrozen() {
		return ticksFrozen;
	}

	public void setTicksFrozen(int ticks) {
		ticksFrozen = ticks;
	}

	public int getTicksRequiredToFreeze() {
		return 140;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		// Only sets the flag here; Minecraft's discard also takes the entity out of its level.
		removed = true;
	}

	public boolean isAlliedTo(Entity other) {
		return considersEntityAsAlly(other) || other.considersEntityAsAlly(this);
	}

	protected boolean considersEntityAsAlly(Entity other) {
		return false;
	}

	// Fabric's attachments live in a map on the entity
	@Override
	public Map<AttachmentType<?>, Object> standinAttachments() {
		return attachments;
	}

	// save: the entity's UUID, place and state, then the subclass's own data
	public void saveWithoutId(ValueOutput output) {
		output.store("UUID", UUIDUtil.CODEC, uuid);
		// Saves separate X/Y/Z, motion and rotation keys, with fire and frost ticks as doubles;
		// Minecraft saves Pos, Motion and Rotation lists, Fire as a short and TicksFrozen as an
		// int, so these saves don't match vanilla data.
		output.putDouble("X", x);
		output.putDouble("Y", y);
		output.putDouble("Z", z);
		output.putDouble("MotionX", deltaMovement.x);
		output.putDouble("MotionY", deltaMovement.y);
		output.putDouble("MotionZ", deltaMovement.z);
		output.putDouble("XRot", xRot);
		output.putDouble("YRot", yRot);
		output.putDouble("Fire", remainingFireTicks);
		output.putDouble("TicksFrozen", ticksFrozen);
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		input.read("UUID", UUIDUtil.CODEC).ifPresent(this::setUUID);
		setPos(input.getDoubleOr("X", x), input.getDoubleOr("Y", y), input.getDoubleOr("Z", z));
		deltaMovement = new Vec3(input.getDoubleOr("MotionX", 0.0D), input.getDoubleOr("MotionY", 0.0D), input.getDoubleOr("MotionZ", 0.0D));
		xRot = (float) input.getDoubleOr("XRot", 0.0D);
		yRot = (float) input.getDoubleOr("YRot", 0.0D);
		remainingFireTicks = (int) input.getDoubleOr("Fire", 0.0D);
		ticksFrozen = (int) input.getDoubleOr("TicksFrozen", 0.0D);
		readAdditionalSaveData(input);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	// Stand-in runtime: the client copy takes the server entity's state, as the sync packets would
	public void standinCopyFrom(Entity server) {
		setPos(server.x, server.y, server.z);
		xRot = server.xRot;
		yRot = server.yRot;
		deltaMovement = server.deltaMovement;
		remainingFireTicks = server.remainingFireTicks;
		ticksFrozen = server.ticksFrozen;
		entityData.standinCopyFrom(server.entityData);
	}

	@Override
	public String toString() {
		return type + "#" + id;
	}
}

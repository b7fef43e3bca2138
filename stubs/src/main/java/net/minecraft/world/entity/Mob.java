// Stand-in for Minecraft's Mob: goals, a target, and plain AI (pick a target, walk straight at it, hit it).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	private static final double ATTACK_REACH = 2.0D;

	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private LivingEntity target;
	private int attackCooldown;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (!level.isClientSide()) {
			registerGoals();
		}
	}

	protected void registerGoals() {
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	// the stand-in never despawns mobs and mobs drop nothing, so these two change nothing
	public void setPersistenceRequired() {
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
	}

	public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData data) {
		return data;
	}

	@Override
	public void tick() {
		super.tick();
		if (isAlive() && level() instanceof ServerLevel serverLevel) {
			serverAiStep(serverLevel);
		}
	}

	// the plain AI: target goals pick a target; the mob walks straight at it and hits it once a second in reach
	private void serverAiStep(ServerLevel level) {
		if (target != null && (!target.isAlive() || target.level() != level() || !canAttack(target))) {
			target = null;
		}
		for (Goal goal : targetSelector.standinGoals()) {
			LivingEntity found = goal.standinFindTarget(level, target);
			if (found != null) {
				target = found;
				break;
			}
		}
		if (attackCooldown > 0) {
			attackCooldown--;
		}
		if (target != null) {
			navigation.moveTo(target, 1.0D);
			if (distanceTo(target) <= ATTACK_REACH && attackCooldown == 0) {
				target.hurtServer(level, level.damageSources().mobAttack(this), (float) getAttributeValue(AttributeSupplier.ATTACK_DAMAGE));
				attackCooldown = 20;
			}
		}
		navigation.tick();
	}

	// blocks a tick this mob walks at the given speed factor (about vanilla's ground speed; slowness slows it)
	public double standinWalkSpeed(double speedModifier) {
		double speed = getAttributeValue(AttributeSupplier.MOVEMENT_SPEED) * speedModifier * 0.5D;
		MobEffectInstance slowness = getEffect(MobEffects.SLOWNESS);
		if (slowness != null) {
			speed *= Math.max(0.0D, 1.0D - 0.15D * (slowness.getAmplifier() + 1));
		}
		return speed;
	}
}

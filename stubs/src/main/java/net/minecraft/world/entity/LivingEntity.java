// Stand-in for Minecraft's LivingEntity: health from attributes, effects counting down, damage through Fabric's ALLOW_DAMAGE.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health;
	private LivingEntity lastHurtByMob;
	// tickCount when it last took damage
	private int lastHurtTick = -1000;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.health = getMaxHealth();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	// from the attributes registered for its type
	public double getAttributeValue(String attribute) {
		return getType().attributes.get(attribute);
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(AttributeSupplier.MAX_HEALTH);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public void tick() {
		super.tick();
		for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) {
			if (!it.next().tick()) {
				it.remove();
			}
		}
	}

	// keeps the stronger, then the longer of an effect already active
	public boolean addEffect(MobEffectInstance effect) {
		// A weaker effect is dropped even if it lasts longer; Minecraft keeps it hidden and
		// resumes it once the stronger one ends.
		MobEffectInstance old = effects.get(effect.getEffect());
		if (old != null && (old.getAmplifier() > effect.getAmplifier()
				|| old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
			return false;
		}
		effects.put(effect.getEffect(), effect);
		return true;
	}

	public MobEffectInstance getEffect(MobEffect effect) {
		return effects.get(effect);
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (!isAlive() || amount <= 0.0F || isInvulnerableTo(source)) {
			return false;
		}
		if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
			return false;
		}
		// Takes the full amount on every call: no armor and no hurt cooldown, while Minecraft
		// ignores repeat hits during invulnerability ticks.
		health = Math.max(0.0F, health - amount);
		lastHurtTick = tickCount;
		if (source.getEntity() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
		}
		if (health <= 0.0F) {
			die(source);
		}
		return true;
	}

	protected boolean isInvulnerableTo(DamageSource source) {
		return source.type().equals("on_fire") && effects.containsKey(MobEffects.FIRE_RESISTANCE);
	}

	// dead at 0 health: gone from the level
	protected void die(DamageSource source) {
		// Gone at once; Minecraft plays a death animation, drops loot and removes the body later.
		discard();
	}

	@Override
	protected void burn(ServerLevel level) {
		hurtServer(level, level.damageSources().onFire(), 1.0F);
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		// Set by any damage here; Minecraft stamps it only when a mob is the attacker.
		return lastHurtTick;
	}

	public boolean wasHurtRecently() {
		return tickCount - lastHurtTick < 100;
	}

	// whether this entity may attack the target at all (not the dead, creative or spectating players)
	public boolean canAttack(LivingEntity target) {
		return target.isAlive() && !target.isSpectator()
				&& !(target instanceof net.minecraft.world.entity.player.Player player && player.isCreative());
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putDouble("Health", health);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		health = (float) input.getDoubleOr("Health", getMaxHealth());
	}

	@Override
	public void standinCopyFrom(Entity server) {
		super.standinCopyFrom(server);
		if (server instanceof LivingEntity living) {
			health = living.health;
			lastHurtTick = tickCount - (living.tickCount - living.lastHurtTick);
			effects.clear();
			for (MobEffectInstance effect : living.effects.values()) {
				effects.put(effect.getEffect(), new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
			}
		}
	}
}

// Stand-in for Minecraft's Player: game mode, experience levels, and what client and server players share.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	public int experienceLevel;
	private GameType gameMode = GameType.SURVIVAL;

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return new AttributeSupplier.Builder()
				.add(AttributeSupplier.MAX_HEALTH, 20.0D)
				.add(AttributeSupplier.MOVEMENT_SPEED, 0.1D)
				.add(AttributeSupplier.ATTACK_DAMAGE, 1.0D);
	}

	public GameType gameMode() {
		return gameMode;
	}

	public void setGameMode(GameType gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isCreative() {
		return gameMode.isCreative();
	}

	@Override
	public boolean isSpectator() {
		return gameMode == GameType.SPECTATOR;
	}

	public void giveExperienceLevels(int levels) {
		experienceLevel = Math.max(0, experienceLevel + levels);
	}

	// creative and spectating players take no damage
	@Override
	protected boolean isInvulnerableTo(DamageSource source) {
		// Here creative players are immune to every source; in Minecraft, damage that bypasses
		// invulnerability, such as the void, still hurts them.
		return isCreative() || isSpectator() || super.isInvulnerableTo(source);
	}

	// a dead player stays in the level until it respawns
	@Override
	protected void die(DamageSource source) {
	}

	@Override
	public void standinCopyFrom(Entity server) {
		super.standinCopyFrom(server);
		if (server instanceof Player player) {
			gameMode = player.gameMode;
			experienceLevel = player.experienceLevel;
		}
	}
}

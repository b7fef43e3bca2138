/*
 * Server-side handling for the mod's casting and unlock purchases, plus the blink movement used by
 * Netherkinetic. register wires the payload codecs and two receivers. onFireBolt checks the
 * unlock, cooldown and mana in that order, spends the mana, then runs Aegis, the blink or a
 * projectile bolt. onBuyUnlock routes an unlock id to one purchase method. Each purchase method
 * reads WarlockProgress, checks levels, deducts them with giveExperienceLevels and stores the new
 * progress through ModAttachments.set. The blink helpers ray-cast, step along the look vector,
 * then drop to a floor.
 */
package dev.joe.spectralmagicka.network;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.entity.AbilityBoltEntity;
import dev.joe.spectralmagicka.entity.TemporaryFamiliarTracker;
import dev.joe.spectralmagicka.entity.TemporaryFireTracker;
import dev.joe.spectralmagicka.entity.WardTracker;
import dev.joe.spectralmagicka.mana.ManaConstants;
import dev.joe.spectralmagicka.mana.PlayerManaState;
import dev.joe.spectralmagicka.mana.ServerManaTracker;
import dev.joe.spectralmagicka.progression.ModAttachments;
import dev.joe.spectralmagicka.progression.UnlockAccess;
import dev.joe.spectralmagicka.progression.WarlockProgress;
import dev.joe.spectralmagicka.progression.WarlockUnlocks;
import dev.joe.spectralmagicka.sound.ModSounds;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ModNetworking {

	/**
	 * Holds static methods only and is never instantiated.
	 */
	private ModNetworking() {
	}

	/**
	 * Intended to run once during mod initialization. It sets up the trackers, then registers
	 * payload types, then attaches receivers.
	 */
	public static void register() {
		TemporaryFamiliarTracker.register();
		TemporaryFireTracker.register();
		WardTracker.register();

		// Fabric expects a payload type's codec to be registered before a receiver is attached for
		// it, so these lines must stay ahead of the registerGlobalReceiver calls.
		PayloadTypeRegistry.serverboundPlay().register(FireBoltC2SPayload.TYPE, FireBoltC2SPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(BuyUnlockC2SPayload.TYPE, BuyUnlockC2SPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(WardSyncS2CPayload.TYPE, WardSyncS2CPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(QuanduitImpactS2CPayload.TYPE, QuanduitImpactS2CPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(IceCubeS2CPayload.TYPE, IceCubeS2CPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(FireBoltC2SPayload.TYPE, ModNetworking::onFireBolt);
		ServerPlayNetworking.registerGlobalReceiver(BuyUnlockC2SPayload.TYPE, ModNetworking::onBuyUnlock);
		SpectralMagicka.LOGGER.info("Registered networking (fire_bolt + buy_unlock C2S, ward_sync + quanduit_impact + ice_cube S2C)");
	}

	/**
	 * Runs on the server for each cast packet. Every rejection sends an action-bar message and
	 * returns before any mana is spent.
	 */
	private static void onFireBolt(FireBoltC2SPayload payload, ServerPlayNetworking.Context context) {
		ServerPlayer player = context.player();
		// Spectators and a missing player are ignored without any message.
		if (player == null || player.isSpectator()) {
			return;
		}

		AbilityId ability = AbilityId.fromId(payload.abilityId());
		// Checked first, so a locked ability reports "locked" even when it is also on cooldown or
		// unaffordable.
		if (!UnlockAccess.isUnlocked(player, ability)) {
			player.sendSystemMessage(Component.literal("Ability locked — open Skills (K) to unlock"), true);
			return;
		}

		PlayerManaState mana = ServerManaTracker.get(player);
		boolean lastingWard = UnlockAccess.hasLastingWard(player);
		// The cost is derived from the player's current max mana, so the price of the same ability
		// can change as max mana grows.
		int cost = ability.getManaCost(mana.getMaxMana());
		// Only Aegis takes a cooldown that depends on the Lasting Ward perk. Every other ability
		// uses the shared constant.
		int cooldown = ability == AbilityId.AEGIS
				? WarlockUnlocks.aegisCooldownTicks(lastingWard)
				: ManaConstants.ABILITY_COOLDOWN_TICKS;
		// Cooldown is checked before mana, so a player who is both on cooldown and short of mana
		// sees "Cooldown…".
		if (mana.isOnCooldown(ability)) {
			player.sendSystemMessage(Component.literal("Cooldown…"), true);
			return;
		}
		if (!mana.hasEnough(cost)) {
			player.sendSystemMessage(Component.literal("Not enough mana (" + cost + " needed)"), true);
			return;
		}
		// Mana and cooldown are committed before the effect runs. A blink that finds no free spot
		// therefore still costs mana and starts the cooldown.
		mana.spend(ability, cost, cooldown);

		ServerLevel world = player.level();
		// Aegis and Netherkinetic return early, so they never spawn a bolt.
		if (ability == AbilityId.AEGIS) {
			int duration = WarlockUnlocks.aegisDurationTicks(lastingWard);
			WardTracker.activate(player, duration);
			ModSounds.playCast(world, player, ability);
			SpectralMagicka.LOGGER.info(
					"Activated Aegis duration={} cost={} manaLeft={} player={}",
					duration,
					cost,
					Math.round(mana.getMana()),
					player.getName().getString());
			return;
		}
		if (ability == AbilityId.NETHERKINETIC) {
			applyNetherBlink(world, player);
			ModSounds.playCast(world, player, ability);
			SpectralMagicka.LOGGER.info(
					"Netherkinetic blink cost={} manaLeft={} player={}",
					cost,
					Math.round(mana.getMana()),
					player.getName().getString());
			return;
		}

		// Every remaining ability becomes a projectile that carries its AbilityId.
		AbilityBoltEntity bolt = new AbilityBoltEntity(world, player, ability);
		// The Greater Pyre flag is set only for Pyrokinetic. Other abilities get false even if the
		// perk is owned.
		boolean greaterPyre = ability == AbilityId.PYROKINETIC && UnlockAccess.hasGreaterPyre(player);
		bolt.setGreaterPyre(greaterPyre);
		// Example speeds: Pyrokinetic travels at 1.35, or a slower 1.05 with Greater Pyre;
		// Quanduit at 1.25; everything else at 1.6.
		float speed = switch (ability) {
			case PYROKINETIC -> greaterPyre ? 1.05f : 1.35f;
			case QUANDUIT -> 1.25f;
			default -> 1.6f;
		};
		// The last argument of shootFromRotation is inaccuracy, so Pyrokinetic and Quanduit fly
		// half as scattered as the others.
		float spread = ability == AbilityId.PYROKINETIC || ability == AbilityId.QUANDUIT ? 0.25f : 0.5f;
		// Aims from the player's pitch and yaw with zero roll offset.
		bolt.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, speed, spread);
		world.addFreshEntity(bolt);
		ModSounds.playCast(world, player, ability);
		SpectralMagicka.LOGGER.info(
				"Spawned ability bolt ability={} cost={} manaLeft={} player={}",
				ability.getId(),
				cost,
				Math.round(mana.getMana()),
				player.getName().getString());
	}

	/**
	 * Routes an unlock id from the client. Perk ids are compared first, and only then is the id
	 * looked up among ability ids.
	 */
	private static void onBuyUnlock(BuyUnlockC2SPayload payload, ServerPlayNetworking.Context context) {
		ServerPlayer player = context.player();
		if (player == null || player.isSpectator()) {
			return;
		}

		String unlockId = payload.unlockId();
		WarlockProgress progress = ModAttachments.get(player);

		// Each perk id is compared with the constant on the left, and the first match handles the
		// request and returns.
		if (WarlockUnlocks.DAEMINION_DURATION_ID.equals(unlockId)) {
			buyDaeminionDuration(player, progress);
			return;
		}
		if (WarlockUnlocks.DAEMINION_SPIDER_ID.equals(unlockId)) {
			buyDaeminionSpider(player, progress);
			return;
		}
		if (WarlockUnlocks.DAEMINION_PACK_ID.equals(unlockId)) {
			buyDaeminionPack(player, progress);
			return;
		}
		if (WarlockUnlocks.GREATER_PYRE_ID.equals(unlockId)) {
			buyGreaterPyre(player, progress);
			return;
		}
		if (WarlockUnlocks.DEEP_FREEZE_ID.equals(unlockId)) {
			// The bit, cost, prerequisite ability and display text for each perk are passed to the
			// shared buyExtra.
			buyExtra(player, progress, WarlockUnlocks.DEEP_FREEZE_ID, WarlockUnlocks.BIT_DEEP_FREEZE, WarlockUnlocks.DEEP_FREEZE_COST, AbilityId.SHADOWFROST, "Deep Freeze", "ice-cube freeze ~2s");
			return;
		}
		if (WarlockUnlocks.GLACIAL_NOVA_ID.equals(unlockId)) {
			buyExtra(player, progress, WarlockUnlocks.GLACIAL_NOVA_ID, WarlockUnlocks.BIT_GLACIAL_NOVA, WarlockUnlocks.GLACIAL_NOVA_COST, AbilityId.QUANDUIT, "Glacial Nova", "wider freeze blast");
			return;
		}
		if (WarlockUnlocks.VOID_RIFT_ID.equals(unlockId)) {
			buyExtra(player, progress, WarlockUnlocks.VOID_RIFT_ID, WarlockUnlocks.BIT_VOID_RIFT, WarlockUnlocks.VOID_RIFT_COST, AbilityId.SCIAKINETIC, "Void Rift", "bigger erase radius");
			return;
		}
		if (WarlockUnlocks.NETHER_SURGE_ID.equals(unlockId)) {
			buyExtra(player, progress, WarlockUnlocks.NETHER_SURGE_ID, WarlockUnlocks.BIT_NETHER_SURGE, WarlockUnlocks.NETHER_SURGE_COST, AbilityId.NETHERKINETIC, "Nether Surge", "longer blink");
			return;
		}
		if (WarlockUnlocks.MANA_WELL_ID.equals(unlockId)) {
			// A null prerequisite lets Mana Well and Arcane Flow be bought without owning any
			// ability.
			buyExtra(player, progress, WarlockUnlocks.MANA_WELL_ID, WarlockUnlocks.BIT_MANA_WELL, WarlockUnlocks.MANA_WELL_COST, null, "Mana Well", "+40 max mana");
			return;
		}
		if (WarlockUnlocks.ARCANE_FLOW_ID.equals(unlockId)) {
			buyExtra(player, progress, WarlockUnlocks.ARCANE_FLOW_ID, WarlockUnlocks.BIT_ARCANE_FLOW, WarlockUnlocks.ARCANE_FLOW_COST, null, "Arcane Flow", "1.5× mana regen");
			return;
		}
		if (WarlockUnlocks.LASTING_WARD_ID.equals(unlockId)) {
			buyExtra(player, progress, WarlockUnlocks.LASTING_WARD_ID, WarlockUnlocks.BIT_LASTING_WARD, WarlockUnlocks.LASTING_WARD_COST, AbilityId.AEGIS, "Lasting Ward", "Aegis lasts 5s");
			return;
		}

		// Linear search over every AbilityId for an exact id match. The first match wins.
		AbilityId ability = null;
		for (AbilityId candidate : AbilityId.values()) {
			if (candidate.getId().equals(unlockId)) {
				ability = candidate;
				break;
			}
		}
		// An id that matches neither a perk nor an ability is reported and ignored.
		if (ability == null) {
			player.sendSystemMessage(Component.literal("Unknown unlock"), true);
			return;
		}

		buyAbility(player, progress, ability);
	}

	/**
	 * Already-owned abilities are rejected before any cost lookup.
	 */
	private static void buyAbility(ServerPlayer player, WarlockProgress progress, AbilityId ability) {
		if (progress.isUnlocked(ability)) {
			player.sendSystemMessage(Component.literal(ability.getDisplayName() + " already unlocked"), true);
			return;
		}

		int cost = WarlockUnlocks.abilityUnlockCost(ability);
		// A cost of zero or less grants the ability immediately, with no level check and no
		// deduction.
		if (cost <= 0) {
			ModAttachments.set(player, progress.withUnlocked(ability));
			player.sendSystemMessage(Component.literal("Unlocked " + ability.getDisplayName()), true);
			return;
		}

		// Example: with 4 levels and a cost of 5, the request is refused; with 12 levels, the
		// player is left with 7.
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}

		// Levels are deducted and then the progress record is replaced. The log line reads
		// experienceLevel afterwards, so it reports the remaining levels.
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withUnlocked(ability));
		player.sendSystemMessage(Component.literal("Unlocked " + ability.getDisplayName() + " (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked {} for {} levels (remaining {})",
				player.getName().getString(),
				ability.getId(),
				cost,
				player.experienceLevel);
	}

	/**
	 * Requires Daeminion to be unlocked. The order of checks is already-owned, then prerequisite,
	 * then levels.
	 */
	private static void buyDaeminionDuration(ServerPlayer player, WarlockProgress progress) {
		if (progress.hasDaeminionDuration()) {
			player.sendSystemMessage(Component.literal("Daeminion Duration already unlocked"), true);
			return;
		}
		if (!progress.isUnlocked(AbilityId.DAEMINION)) {
			player.sendSystemMessage(Component.literal("Unlock Daeminion first"), true);
			return;
		}
		int cost = WarlockUnlocks.DAEMINION_DURATION_COST;
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withDaeminionDuration());
		player.sendSystemMessage(Component.literal("Unlocked Daeminion Duration +15s (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked daeminion_duration for {} levels (remaining {})",
				player.getName().getString(),
				cost,
				player.experienceLevel);
	}

	/**
	 * Same pattern as the duration perk, gated on Daeminion.
	 */
	private static void buyDaeminionSpider(ServerPlayer player, WarlockProgress progress) {
		if (progress.hasDaeminionSpider()) {
			player.sendSystemMessage(Component.literal("Daeminion Spider already unlocked"), true);
			return;
		}
		if (!progress.isUnlocked(AbilityId.DAEMINION)) {
			player.sendSystemMessage(Component.literal("Unlock Daeminion first"), true);
			return;
		}
		int cost = WarlockUnlocks.DAEMINION_SPIDER_COST;
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withDaeminionSpider());
		player.sendSystemMessage(Component.literal("Unlocked Daeminion Spider ally (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked daeminion_spider for {} levels (remaining {})",
				player.getName().getString(),
				cost,
				player.experienceLevel);
	}

	/**
	 * Gated on Pyrokinetic. onFireBolt reads this perk through UnlockAccess.hasGreaterPyre.
	 */
	private static void buyGreaterPyre(ServerPlayer player, WarlockProgress progress) {
		if (progress.hasGreaterPyre()) {
			player.sendSystemMessage(Component.literal("Greater Pyre already unlocked"), true);
			return;
		}
		if (!progress.isUnlocked(AbilityId.PYROKINETIC)) {
			player.sendSystemMessage(Component.literal("Unlock Pyrokinetic first"), true);
			return;
		}
		int cost = WarlockUnlocks.GREATER_PYRE_COST;
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withGreaterPyre());
		player.sendSystemMessage(Component.literal("Unlocked Greater Pyre fireball (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked greater_pyre for {} levels (remaining {})",
				player.getName().getString(),
				cost,
				player.experienceLevel);
	}

	/**
	 * Needs both Daeminion and the Spider perk, so a player buys Spider before Pack.
	 */
	private static void buyDaeminionPack(ServerPlayer player, WarlockProgress progress) {
		if (progress.hasDaeminionPack()) {
			player.sendSystemMessage(Component.literal("Daemon Pack already unlocked"), true);
			return;
		}
		if (!progress.isUnlocked(AbilityId.DAEMINION)) {
			player.sendSystemMessage(Component.literal("Unlock Daeminion first"), true);
			return;
		}
		if (!progress.hasDaeminionSpider()) {
			player.sendSystemMessage(Component.literal("Unlock Spider Ally first"), true);
			return;
		}
		int cost = WarlockUnlocks.DAEMINION_PACK_COST;
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withDaeminionPack());
		player.sendSystemMessage(Component.literal("Unlocked Daemon Pack (up to 3+3 allies) (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked daeminion_pack for {} levels (remaining {})",
				player.getName().getString(),
				cost,
				player.experienceLevel);
	}

	/**
	 * Short-range teleport toward the crosshair, limited by solid collision and landing floor.
	 *
	 * <p>Avoids overshooting {@code from + look * range} when that end point is inside blocks or not supported.
	 */
	private static void applyNetherBlink(ServerLevel world, ServerPlayer player) {
		// Nether Surge sets a 6-block range instead of 4 and also makes the effects larger.
		boolean surge = UnlockAccess.hasNetherSurge(player);
		Vec3 from = player.position();
		Vec3 look = player.getLookAngle();
		double range = surge ? 6.0 : 4.0;
		double step = 0.25;

		// Particles are drawn at the start position before any movement, marking the departure
		// point.
		spawnNetherBlinkParticles(world, from.x, from.y, from.z, surge);

		Vec3 eye = player.getEyePosition();
		// The ray runs from the eyes and ignores fluids, so water or lava does not shorten the
		// blink.
		Vec3 rayTo = eye.add(look.scale(range));
		BlockHitResult hit = world.clip(new ClipContext(eye, rayTo, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		double rayLimit = range;
		if (hit.getType() == HitResult.Type.BLOCK) {
			// The hit distance is pulled back by 0.05 and clamped to the range 0 to range.
			// Example: a wall 2.3 blocks away gives a limit of 2.25.
			rayLimit = Math.max(0.0, eye.distanceTo(hit.getLocation()) - 0.05);
			rayLimit = Math.min(rayLimit, range);
		}

		Vec3 bestFeet = null;
		// The walk starts at the feet in steps of 0.25. The 1e-6 tolerance keeps the last step
		// when rayLimit falls a hair short of it.
		for (double d = step; d <= rayLimit + 1.0e-6; d += step) {
			Vec3 cand = from.add(look.scale(d));
			// Stops at the first position where the player's box would overlap blocks, so the
			// player never passes through a gap-blocking obstacle.
			if (!isNetherBlinkFree(world, player, cand)) {
				break;
			}
			bestFeet = cand;
		}

		// If even the first 0.25 step is blocked, the player stays in place but still gets fire
		// resistance and the particles.
		if (bestFeet != null) {
			// The player can fall at most 3 blocks (12 steps of 0.25) to reach ground.
			Vec3 snapped = snapNetherBlinkToFloor(world, player, bestFeet, 3.0);
			if (isNetherBlinkFree(world, player, snapped)) {
				player.teleportTo(snapped.x, snapped.y, snapped.z);
			}
		}

		player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, surge ? 120 : 100, 0));
		// Reads the position after any teleport, so the second burst marks the arrival point.
		spawnNetherBlinkParticles(world, player.getX(), player.getY(), player.getZ(), surge);
	}

	/**
	 * Builds the player's full collision box centered horizontally on the given feet position.
	 */
	private static AABB netherBlinkBoxAt(ServerPlayer player, Vec3 feet) {
		float halfW = player.getBbWidth() * 0.5f;
		float h = player.getBbHeight();
		return new AABB(feet.x - halfW, feet.y, feet.z - halfW, feet.x + halfW, feet.y + h, feet.z + halfW);
	}

	private static boolean isNetherBlinkFree(ServerLevel world, ServerPlayer player, Vec3 feet) {
		return world.noBlockCollision(player, netherBlinkBoxAt(player, feet));
	}

	/** Drop up to {@code maxDrop} blocks to find ground; otherwise returns the lowest free spot reached. */
	private static Vec3 snapNetherBlinkToFloor(ServerLevel world, ServerPlayer player, Vec3 feet, double maxDrop) {
		// Returns the input unchanged when it already stands on something.
		if (hasNetherBlinkFloor(world, player, feet)) {
			return feet;
		}
		double step = 0.25;
		Vec3 best = feet;
		// Moves down in 0.25 steps and stops at the first blocked spot, keeping the lowest free
		// position reached. A position with a floor beneath it is returned at once.
		for (double dy = step; dy <= maxDrop + 1.0e-6; dy += step) {
			Vec3 cand = new Vec3(feet.x, feet.y - dy, feet.z);
			if (!isNetherBlinkFree(world, player, cand)) {
				break;
			}
			best = cand;
			if (hasNetherBlinkFloor(world, player, cand)) {
				return cand;
			}
		}
		return best;
	}

	/**
	 * Tests a slab 0.08 high directly under the feet. The slab is inset by 0.05 on each side, so
	 * blocks that only touch the edge of the box do not count as floor.
	 */
	private static boolean hasNetherBlinkFloor(ServerLevel world, ServerPlayer player, Vec3 feet) {
		float halfW = player.getBbWidth() * 0.5f;
		AABB foot = new AABB(
				feet.x - halfW + 0.05,
				feet.y - 0.08,
				feet.z - halfW + 0.05,
				feet.x + halfW - 0.05,
				feet.y,
				feet.z + halfW - 0.05);
		return !world.noBlockCollision(player, foot);
	}

	/**
	 * sendParticles takes the position, a count, per-axis spread and speed. Without Surge this
	 * emits 20 flame and 12 small-flame particles; with Surge it emits 36 and 22, plus the
	 * soul-fire and portal bursts.
	 */
	private static void spawnNetherBlinkParticles(ServerLevel world, double x, double y, double z, boolean surge) {
		world.sendParticles(
				ParticleTypes.FLAME,
				x,
				y + 0.5,
				z,
				surge ? 36 : 20,
				0.4,
				0.5,
				0.4,
				0.02);
		world.sendParticles(
				ParticleTypes.SMALL_FLAME,
				x,
				y + 1.0,
				z,
				surge ? 22 : 12,
				0.3,
				0.4,
				0.3,
				0.01);
		if (surge) {
			world.sendParticles(
					ParticleTypes.SOUL_FIRE_FLAME,
					x,
					y + 0.6,
					z,
					18,
					0.45,
					0.55,
					0.45,
					0.02);
			world.sendParticles(
					ParticleTypes.REVERSE_PORTAL,
					x,
					y + 0.8,
					z,
					12,
					0.35,
					0.4,
					0.35,
					0.04);
		}
	}

	/**
	 * Shared purchase path for bit-flag perks. unlockId is used only in the log line.
	 */
	private static void buyExtra(
			ServerPlayer player,
			WarlockProgress progress,
			String unlockId,
			int bit,
			int cost,
			AbilityId prerequisite,
			String displayName,
			String effectHint) {
		// Ownership is stored as one bit in the progress extras, so each perk must use its own
		// bit.
		if (progress.hasExtra(bit)) {
			player.sendSystemMessage(Component.literal(displayName + " already unlocked"), true);
			return;
		}
		// Checked after ownership and before the level check, so an owned perk reports "already
		// unlocked" even without its prerequisite.
		if (prerequisite != null && !progress.isUnlocked(prerequisite)) {
			player.sendSystemMessage(Component.literal("Unlock " + prerequisite.getDisplayName() + " first"), true);
			return;
		}
		if (player.experienceLevel < cost) {
			player.sendSystemMessage(Component.literal("Need " + cost + " XP levels (have " + player.experienceLevel + ")"), true);
			return;
		}
		// The levels are deducted before the progress with the new bit is stored.
		player.giveExperienceLevels(-cost);
		ModAttachments.set(player, progress.withExtra(bit));
		player.sendSystemMessage(Component.literal("Unlocked " + displayName + " (" + effectHint + ") (−" + cost + " levels)"), true);
		SpectralMagicka.LOGGER.info(
				"Player {} unlocked {} for {} levels (remaining {})",
				player.getName().getString(),
				unlockId,
				cost,
				player.experienceLevel);
	}
}

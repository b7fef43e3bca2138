// Stand-in runtime: the integrated single-player game (server, its level, the player) and the host's chat commands.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.joe.spectralmagicka.entity.DaeminionConstruct;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Game {
	private static final String NAME = "Player";
	// the offline-mode UUID of the name: the same at every start
	private static final UUID PROFILE = UUID.nameUUIDFromBytes(("OfflinePlayer:" + NAME).getBytes(StandardCharsets.UTF_8));
	private static final String UNKNOWN = "Unknown or incomplete command";
	private static Game current;

	private final MinecraftServer server = new MinecraftServer();
	private final Path gameDir;
	private final CommandDispatcher<CommandSourceStack> commands;
	private ServerPlayer player;

	private Game(Path gameDir) {
		this.gameDir = gameDir;
		this.commands = new Commands(Commands.CommandSelection.INTEGRATED).getDispatcher();
		this.player = newPlayer();
	}

	public static Game start(Path gameDir) {
		Loader.init(gameDir);
		// as a client does, the mod starts once a process; each world opened after that gets a new server
		if (current == null) {
			Loader.runEntrypoints();
		}
		current = new Game(Loader.gameDir());
		current.join();
		return current;
	}

	public static Game get() {
		return current;
	}

	public ServerPlayer player() {
		return player;
	}

	public ServerLevel level() {
		return server.overworld();
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			Minecraft.getInstance().tick();
			server.tickServer();
			respawnIfDead();
		}
	}

	// --- the player's connection

	private void join() {
		Attachments.load(player, gameDir);
		level().addFreshEntity(player);
		server.getPlayerList().getPlayers().add(player);
		Minecraft.getInstance().standinJoin(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
		// what the server sent at join (the synced attachments) arrives with the login, before the client draws or acts
		Network.deliverToClient();
	}

	private void leave() {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ServerGamePacketListenerImpl(player), server);
		Minecraft.getInstance().standinLeave();
		Attachments.save(player, gameDir);
		server.getPlayerList().getPlayers().remove(player);
		player.discard();
	}

	// A new ServerPlayer joins with what the player file would keep (place, health, level, mode, effects).
	public void rejoin() {
		ServerPlayer old = player;
		leave();
		player = newPlayer();
		player.snapTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
		player.setHealth(old.getHealth());
		player.experienceLevel = old.experienceLevel;
		player.setGameMode(old.gameMode());
		player.setPermissionLevel(old.getPermissionLevel());
		for (MobEffectInstance effect : old.getActiveEffects()) {
			player.addEffect(effect);
		}
		join();
	}

	// The dead player is replaced by a new one at the spawn; copyOnDeath attachments go along, experience does not.
	private void respawn() {
		ServerPlayer old = player;
		server.getPlayerList().getPlayers().remove(old);
		old.discard();
		player = newPlayer();
		player.setGameMode(old.gameMode());
		player.setPermissionLevel(old.getPermissionLevel());
		Attachments.copyOnDeath(old, player);
		level().addFreshEntity(player);
		server.getPlayerList().getPlayers().add(player);
	}

	// Every non-player entity is saved, removed, and created again from its type and saved data.
	public void reload() {
		ServerLevel level = level();
		List<Map<String, Object>> saved = new ArrayList<>();
		for (Entity e : level.getAllEntities()) {
			if (e instanceof Player) {
				continue;
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("id", e.getType().toString());
			e.saveWithoutId(new ValueOutput(data));
			saved.add(data);
			e.discard();
		}
		for (Map<String, Object> data : saved) {
			Entity e = EntityType.byString((String) data.get("id")).orElseThrow().create(level, EntitySpawnReason.LOAD);
			e.load(new ValueInput(data));
			level.addFreshEntity(e);
		}
	}

	public void quit() {
		leave();
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
	}

	private ServerPlayer newPlayer() {
		ServerPlayer p = new ServerPlayer(level(), NAME, PROFILE);
		p.snapTo(0.5D, Level.GROUND_TOP, 0.5D, 0.0F, 0.0F);
		return p;
	}

	/**
	 * Vanilla leaves a dead player on the death screen until the client asks to respawn; here the
	 * respawn happens at the end of the same tick or command.
	 */
	private String respawnIfDead() {
		if (!player.isDeadOrDying()) {
			return "";
		}
		respawn();
		return "\n" + NAME + " died and respawned";
	}

	// --- chat commands

	public String command(String line) {
		// the client's packets reach the server in the order they were sent, so what came before the command is handled first
		Network.deliverToServer();
		String[] w = line.strip().split("\\s+");
		boolean op = player.getPermissionLevel() >= Commands.LEVEL_GAMEMASTERS;
		String out;
		try {
			out = switch (w[0]) {
				// Vanilla registers op only for dedicated servers, so a single-player host cannot
				// run it; here it works in the integrated game, always sets level 4 and ignores
				// any words after it.
				case "op" -> {
					player.setPermissionLevel(4);
					yield "Made " + NAME + " a server operator";
				}
				case "gamemode", "xp", "tp", "summon", "setblock", "damage", "kill" -> op ? hostCommand(w) : UNKNOWN;
				default -> modCommand(line.strip());
			};
		} catch (ArrayIndexOutOfBoundsException e) {
			out = UNKNOWN;
		} catch (IllegalArgumentException e) {
			out = "Incorrect argument for command: " + e.getMessage();
		}
		return out + respawnIfDead();
	}

	private String hostCommand(String[] w) {
		ServerLevel level = level();
		return switch (w[0]) {
			// Any target after the mode is ignored; vanilla's gamemode also accepts targets, while
			// here the mode always applies to the one player.
			case "gamemode" -> {
				GameType mode = GameType.valueOf(w[1].toUpperCase(Locale.ROOT));
				player.setGameMode(mode);
				yield "Set own game mode to " + w[1].toLowerCase(Locale.ROOT);
			}
			// Takes only a count of levels for this player, unlike vanilla's xp add <targets>
			// <amount> [levels|points].
			case "xp" -> {
				int levels = Integer.parseInt(w[1]);
				player.giveExperienceLevels(levels);
				yield "Gave " + levels + " experience levels to " + NAME + " (now " + player.experienceLevel + ")";
			}
			case "tp" -> {
				double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]), z = Double.parseDouble(w[3]);
				float yaw = w.length > 5 ? Float.parseFloat(w[4]) : player.getYRot();
				float pitch = w.length > 5 ? Float.parseFloat(w[5]) : player.getXRot();
				player.snapTo(x, y, z, yaw, pitch);
				yield "Teleported " + NAME + " to " + x + ", " + y + ", " + z + " facing " + yaw + ", " + pitch;
			}
			// The position is required here, where vanilla defaults it to the source's position;
			// without it the out-of-range index gives the unknown-command reply, and any NBT after
			// it is ignored.
			case "summon" -> {
				EntityType<?> type = EntityType.byString(w[1]).orElseThrow(() -> new IllegalArgumentException("unknown entity " + w[1]));
				Entity e = type.create(level, EntitySpawnReason.COMMAND);
				if (e == null) {
					throw new IllegalArgumentException("cannot summon " + type);
				}
				e.snapTo(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0.0F, 0.0F);
				level.addFreshEntity(e);
				yield "Summoned new " + type + " #" + e.getId();
			}
			case "setblock" -> {
				BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				Block block = Blocks.byName(w[4]);
				if (block == null) {
					throw new IllegalArgumentException("unknown block " + w[4]);
				}
				level.setBlockAndUpdate(pos, block.defaultBlockState());
				yield "Changed the block at " + pos + " to " + block;
			}
			// Vanilla's damage names its target first (damage <target> <amount> ...); here the
			// first word is the amount and the target is always the player.
			case "damage" -> {
				float amount = Float.parseFloat(w[1]);
				boolean hurt = player.hurtServer(level, level.damageSources().generic(), amount);
				yield hurt ? "Applied " + amount + " damage to " + NAME + " (health " + player.getHealth() + ")"
						: "Target is invulnerable to the given damage type";
			}
			// Any arguments are ignored, so kill always kills the player.
			default -> {
				player.setHealth(0.0F);
				yield "Killed " + NAME;
			}
		};
	}

	// The mod's commands, through the Brigadier dispatcher its CommandRegistrationCallback filled.
	private String modCommand(String line) {
		StringBuilder feedback = new StringBuilder();
		CommandSourceStack source = new CommandSourceStack(player.getPermissionLevel(), message -> {
			feedback.append(feedback.isEmpty() ? "" : "\n").append(message.getString());
			player.sendSystemMessage(message, false);
		});
		try {
			commands.execute(line, source);
		} catch (CommandSyntaxException e) {
			// Vanilla shows the syntax error's own message; here every CommandSyntaxException
			// gives the same unknown-command text.
			return UNKNOWN;
		}
		return feedback.toString();
	}

	// --- reports

	public String status() {
		return String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f%nhealth %.1f / %.1f%n"
						+ "experience level %d%ngame mode %s%npermission level %d%neffects: %s",
				NAME, player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(),
				player.getHealth(), player.getMaxHealth(), player.experienceLevel,
				player.gameMode().name().toLowerCase(Locale.ROOT), player.getPermissionLevel(), effects(player));
	}

	public String entities() {
		StringBuilder out = new StringBuilder();
		for (Entity e : level().getAllEntities()) {
			out.append(String.format(Locale.ROOT, "%s #%d at (%.2f, %.2f, %.2f)", e.getType(), e.getId(), e.getX(), e.getY(), e.getZ()));
			if (e instanceof LivingEntity living) {
				out.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
			}
			out.append(" fire ").append(e.getRemainingFireTicks()).append(" frozen ").append(e.getTicksFrozen());
			if (e instanceof LivingEntity living && !living.getActiveEffects().isEmpty()) {
				out.append(" effects ").append(effects(living));
			}
			if (e instanceof DaeminionConstruct construct) {
				UUID owner = construct.getOwnerUuid();
				out.append(" owner ").append(owner == null ? "none" : owner.equals(PROFILE) ? NAME : owner);
			}
			out.append('\n');
		}
		return out.isEmpty() ? "no entities" : out.toString().stripTrailing();
	}

	public String block(int x, int y, int z) {
		return "block at " + x + " " + y + " " + z + ": " + level().getBlockState(new BlockPos(x, y, z));
	}

	public String particles() {
		Level client = Minecraft.getInstance().level;
		return counts("server", level().standinParticles) + "\n" + counts("client", client == null ? new LinkedHashMap<>() : client.standinParticles);
	}

	public String sounds() {
		Level client = Minecraft.getInstance().level;
		return counts("server", level().standinSounds) + "\n" + counts("client", client == null ? new LinkedHashMap<>() : client.standinSounds);
	}

	private static String effects(LivingEntity living) {
		return living.getActiveEffects().isEmpty() ? "none" : living.getActiveEffects().toString();
	}

	// the counts per type, then forgotten
	private static String counts(String side, Map<String, Integer> sum) {
		StringBuilder out = new StringBuilder(side + ":" + (sum.isEmpty() ? " none" : ""));
		sum.forEach((type, count) -> out.append("\n  ").append(type).append(" x").append(count));
		sum.clear();
		return out.toString();
	}
}

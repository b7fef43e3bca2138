// Stand-in for Minecraft's client: one single-player client that mirrors the integrated server, plus the console's client verbs.
package net.minecraft.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.terraformersmc.modmenu.gui.ModsScreen;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.client.ability.ClientAbilityState;
import dev.joe.spectralmagicka.client.mana.ClientMana;
import dev.joe.spectralmagicka.mana.PlayerManaState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import standin.Game;
import standin.Network;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public ClientLevel level;
	public LocalPlayer player;
	public final Font font = new Font();
	/**
	 * The open screen is held by gui here. Minecraft keeps it in its own screen field, set through
	 * setScreen.
	 */
	public final Gui gui = new Gui(this);
	// server entity id -> its client copy
	private final Map<Integer, Entity> copies = new HashMap<>();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/**
	 * Runs the task at once on the calling thread. Minecraft's client hands tasks from other
	 * threads to its own thread instead.
	 */
	public void execute(Runnable task) {
		task.run();
	}

	// one client tick
	public void tick() {
		// This tick only delivers queued payloads, mirrors server entities, ticks the level and
		// any open screen, then fires END_CLIENT_TICK. Minecraft's client tick also handles input
		// and sound, among much else.
		Network.deliverToClient();
		if (level != null && player != null) {
			mirror();
			level.tick();
		}
		if (gui.screen() != null) gui.screen().tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	// copies the server's entities into the client level: create missing ones, update all, remove gone ones
	private void mirror() {
		// Client entities are copied straight from the integrated server's objects on each tick,
		// unlike Minecraft, where the client builds them from network packets.
		ServerPlayer sp = Game.get().player();
		player.setId(sp.getId()); // a respawned server player has a new id
		player.standinCopyFrom(sp); // position, health, experience level, hurt time...
		Set<Integer> present = new HashSet<>();
		for (Entity e : Game.get().level().getAllEntities()) {
			if (e instanceof Player || e.isRemoved()) continue;
			present.add(e.getId());
			Entity copy = copies.get(e.getId());
			if (copy == null || copy.isRemoved()) {
				copy = e.getType().create(level, EntitySpawnReason.MOB_SUMMONED);
				if (copy == null) continue;
				copy.setId(e.getId());
				copy.setUUID(e.getUUID());
				level.addFreshEntity(copy);
				copies.put(e.getId(), copy);
			}
			copy.standinCopyFrom(e);
		}
		for (Iterator<Map.Entry<Integer, Entity>> it = copies.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Integer, Entity> entry = it.next();
			if (!present.contains(entry.getKey())) {
				entry.getValue().discard();
				it.remove();
			}
		}
	}

	public void standinJoin(ServerPlayer sp) {
		level = new ClientLevel();
		player = new LocalPlayer(level);
		player.setId(sp.getId());
		player.setUUID(sp.getUUID());
		player.standinCopyFrom(sp);
		level.addFreshEntity(player);
		// JOIN gets a null handler and sender here, unlike Fabric API, which passes the
		// connection's own.
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
	}

	public void standinLeave() {
		gui.setScreen(null);
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
		copies.clear();
		level = null;
		player = null;
	}

	public String standinPress(String keyName) {
		for (KeyMapping key : KeyMappingHelper.STANDIN_KEYS) {
			if (key.getName().equals(keyName)) {
				key.standinClick();
				return "pressed " + keyName;
			}
		}
		return "no key mapping " + keyName + " (see keys)";
	}

	public String standinKeys() {
		StringBuilder out = new StringBuilder();
		for (KeyMapping key : KeyMappingHelper.STANDIN_KEYS) out.append(key).append('\n');
		return out.toString().strip();
	}

	public String standinScreen() {
		Screen screen = gui.screen();
		if (screen == null) return "no screen open";
		StringBuilder out = new StringBuilder("screen: " + screen.getTitle().getString());
		for (Button b : screen.standinButtons()) {
			out.append("\n  [").append(b.getMessage().getString()).append("] ").append(b.active ? "active" : "inactive");
			ChatFormatting color = b.getMessage().getStyle().color(); // the label's colour, as drawn
			if (color != null) out.append(" (").append(color.name().toLowerCase(Locale.ROOT)).append(')');
		}
		return out.toString();
	}

	public String standinClick(String label) {
		Screen screen = gui.screen();
		if (screen == null) return "no screen open";
		Button found = null;
		for (Button b : screen.standinButtons()) {
			String text = b.getMessage().getString();
			if (text.equals(label)) {
				found = b;
				break;
			}
			if (found == null && text.contains(label)) found = b;
		}
		if (found == null) return "no button " + label + "\n" + standinScreen();
		if (!found.active) return "button " + found.getMessage().getString() + " is inactive";
		found.onPress();
		return "clicked " + found.getMessage().getString() + "\n" + standinScreen();
	}

	public String standinScroll(double dy) {
		Screen screen = gui.screen();
		if (screen == null) return "no screen open";
		boolean used = screen.mouseScrolled(screen.width / 2.0, screen.height / 2.0, 0, dy);
		return (used ? "scrolled" : "nothing to scroll") + "\n" + standinScreen();
	}

	public String standinClose() {
		Screen screen = gui.screen();
		if (screen == null) return "no screen open";
		screen.onClose();
		return "closed " + screen.getTitle().getString() + "\n" + standinScreen();
	}

	// Mod Menu's mod list
	public String standinMods() {
		gui.setScreen(new ModsScreen(gui.screen()));
		return "mods: " + ModsScreen.modLine() + "\n" + standinScreen();
	}

	public String standinStatus() {
		PlayerManaState mana = ClientMana.get();
		StringBuilder out = new StringBuilder(String.format("client mana: %.1f / %.1f%n", mana.getMana(), mana.getMaxMana()));
		StringBuilder cooldowns = new StringBuilder();
		for (AbilityId ability : AbilityId.values()) {
			int ticks = mana.getCooldownRemaining(ability);
			if (ticks > 0) cooldowns.append(cooldowns.isEmpty() ? "" : ", ").append(ability.getId()).append(' ').append(ticks);
		}
		out.append("cooldowns: ").append(cooldowns.isEmpty() ? "none" : cooldowns).append('\n');
		out.append("selected ability: ").append(player == null ? "-" : ClientAbilityState.get().getSelectedAbility().getId());
		appendMessages(out, "chat", gui.standinChat);
		appendMessages(out, "action bar", gui.standinActionBar);
		return out.toString();
	}

	private static void appendMessages(StringBuilder out, String name, List<String> messages) {
		out.append('\n').append(name).append(messages.isEmpty() ? ": none" : ":");
		for (String m : messages) out.append("\n  ").append(m);
		messages.clear();
	}
}

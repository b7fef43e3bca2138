// Stand-in runtime: Fabric's attachment machinery: saving/loading persistent ones, copy on death, sync to the client.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Attachments {
	private static final Logger LOGGER = LoggerFactory.getLogger("standin");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final List<AttachmentType<?>> TYPES = new ArrayList<>();

	private Attachments() {
	}

	public static void register(AttachmentType<?> type) {
		TYPES.add(type);
	}

	// <game dir>/attachments/<uuid>.json: {"namespace:path": encoded value, ...}
	private static Path file(Player player, Path gameDir) {
		// Kept in one JSON file per player here; Fabric stores persistent attachments in the
		// entity's own save data.
		return gameDir.resolve("attachments").resolve(player.getUUID() + ".json");
	}

	public static void save(Player player, Path gameDir) {
		Map<String, Object> json = new LinkedHashMap<>();
		for (AttachmentType<?> type : TYPES) {
			Object value = player.getAttached(type);
			if (type.persistenceCodec() != null && value != null) {
				json.put(type.identifier().toString(), encode(type, value));
			}
		}
		Path file = file(player, gameDir);
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				GSON.toJson(json, writer);
			}
		} catch (IOException e) {
			LOGGER.warn("Could not save attachments to {}", file, e);
		}
	}

	// Values that do not decode are left out (and logged), as a failed read would be.
	public static void load(Player player, Path gameDir) {
		Path file = file(player, gameDir);
		if (!Files.exists(file)) {
			return;
		}
		Map<String, Object> json;
		try (Reader reader = Files.newBufferedReader(file)) {
			json = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {
			}.getType());
		} catch (IOException | RuntimeException e) {
			LOGGER.warn("Could not read attachments from {}", file, e);
			return;
		}
		for (AttachmentType<?> type : TYPES) {
			Object plain = json == null ? null : json.get(type.identifier().toString());
			if (type.persistenceCodec() != null && plain != null) {
				try {
					attach(player, type, plain);
				} catch (RuntimeException e) {
					LOGGER.warn("Could not decode attachment {} from {}: {}", type.identifier(), file, e.toString());
				}
			}
		}
	}

	public static void copyOnDeath(Player from, Player to) {
		for (AttachmentType<?> type : TYPES) {
			if (type.copyOnDeath()) {
				copy(type, from, to);
			}
		}
	}

	// Called by AttachmentTarget.setAttached: a server player's synced value goes to the client through its stream
	// codec, delivered on the client's next tick to the client's player if the sync predicate allows.
	public static <A> void changed(AttachmentTarget target, AttachmentType<A> type, A value) {
		StreamCodec<? super RegistryFriendlyByteBuf, A> codec = type.syncCodec();
		// Only server players' values are sent here; Fabric also syncs attachments on other
		// entities, block entities, chunks and worlds.
		if (!(target instanceof ServerPlayer) || codec == null) {
			return;
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, value);
		Network.queueToClient(() -> {
			Minecraft client = Minecraft.getInstance();
			if (client.player != null && type.syncPredicate().test(target, Game.get().player())) {
				client.player.standinAttachments().put(type, codec.decode(buf));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <A> Object encode(AttachmentType<A> type, Object value) {
		return type.persistenceCodec().encode((A) value);
	}

	private static <A> void attach(Player player, AttachmentType<A> type, Object plain) {
		player.setAttached(type, type.persistenceCodec().decode(plain));
	}

	private static <A> void copy(AttachmentType<A> type, Player from, Player to) {
		A value = from.getAttached(type);
		if (value != null) {
			to.setAttached(type, value);
		}
	}
}

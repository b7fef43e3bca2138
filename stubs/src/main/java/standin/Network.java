// Stand-in runtime: the integrated connection; payloads are encoded into byte buffers and handled on the other side's next tick.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class Network {
	private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> SERVERBOUND = new HashMap<>();
	private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CLIENTBOUND = new HashMap<>();
	private static final Map<CustomPacketPayload.Type<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
	private static final Map<CustomPacketPayload.Type<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();
	private static final List<Runnable> TO_SERVER = new ArrayList<>();
	private static final List<Runnable> TO_CLIENT = new ArrayList<>();

	private Network() {
	}

	public static <T extends CustomPacketPayload> void registerType(boolean serverbound, CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		if ((serverbound ? SERVERBOUND : CLIENTBOUND).putIfAbsent(type, codec) != null) {
			throw new IllegalArgumentException("Payload type " + type.id() + " registered twice");
		}
	}

	public static <T extends CustomPacketPayload> void receiveOnServer(CustomPacketPayload.Type<T> type,
			ServerPlayNetworking.PlayPayloadHandler<T> handler) {
		SERVER_RECEIVERS.put(type, handler);
	}

	public static <T extends CustomPacketPayload> void receiveOnClient(CustomPacketPayload.Type<T> type,
			ClientPlayNetworking.PlayPayloadHandler<T> handler) {
		CLIENT_RECEIVERS.put(type, handler);
	}

	// From the client to its server player (the game's only player), handled for the connection's player at that time.
	@SuppressWarnings("unchecked")
	public static void sendToServer(CustomPacketPayload payload) {
		if (Game.get().player() == null) {
			throw new IllegalStateException("Cannot send " + payload.type().id() + " while not in a game");
		}
		RegistryFriendlyByteBuf buf = encode(SERVERBOUND, payload);
		TO_SERVER.add(() -> {
			CustomPacketPayload decoded = decode(SERVERBOUND, payload.type(), buf);
			var handler = (ServerPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) SERVER_RECEIVERS.get(payload.type());
			if (handler != null) {
				ServerPlayer player = Game.get().player();
				handler.receive(decoded, () -> player);
			}
		});
	}

	// From the server to the client of that player.
	@SuppressWarnings("unchecked")
	public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
		// The player argument is not used: every clientbound payload goes into the one client's
		// queue, unlike Fabric, which sends it to that player's own connection.
		RegistryFriendlyByteBuf buf = encode(CLIENTBOUND, payload);
		TO_CLIENT.add(() -> {
			Minecraft client = Minecraft.getInstance();
			CustomPacketPayload decoded = decode(CLIENTBOUND, payload.type(), buf);
			var handler = (ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) CLIENT_RECEIVERS.get(payload.type());
			if (handler != null && client.player != null) {
				handler.receive(decoded, () -> client);
			}
		});
	}

	// Other server-to-client data (attachment sync) in the same queue, so it keeps its order with the payloads.
	public static void queueToClient(Runnable delivery) {
		TO_CLIENT.add(delivery);
	}

	// Server tick, and before a chat command: handle what the client sent.
	public static void deliverToServer() {
		deliver(TO_SERVER);
	}

	// Client tick: handle what the server sent.
	public static void deliverToClient() {
		deliver(TO_CLIENT);
	}

	private static void deliver(List<Runnable> queue) {
		List<Runnable> batch = new ArrayList<>(queue);
		queue.clear();
		batch.forEach(Runnable::run);
	}

	@SuppressWarnings("unchecked")
	private static RegistryFriendlyByteBuf encode(Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs,
			CustomPacketPayload payload) {
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(payload.type());
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered for this direction");
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		return buf;
	}

	@SuppressWarnings("unchecked")
	private static CustomPacketPayload decode(Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs,
			CustomPacketPayload.Type<?> type, RegistryFriendlyByteBuf buf) {
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(type);
		CustomPacketPayload payload = codec.decode(buf);
		if (buf.isReadable()) {
			throw new IllegalStateException("Payload " + type.id() + " left " + buf.readableBytes() + " bytes unread");
		}
		return payload;
	}
}

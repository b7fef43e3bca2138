// Stand-in for Fabric API's ServerPlayNetworking: payloads from the server to a player's client, and receivers of client payloads.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import standin.Network;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	/**
	 * Fabric returns false on duplicates; this returns nothing.
	 */
	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		Network.receiveOnServer(type, handler);
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		Network.sendToClient(player, payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	@FunctionalInterface
	public interface Context {
		ServerPlayer player();
	}
}

// Stand-in for Fabric API's ClientPlayNetworking: payloads from the client to the server, and receivers of server payloads.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.Network;

public final class ClientPlayNetworking {
	private ClientPlayNetworking() {
	}

	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		Network.receiveOnClient(type, handler);
	}

	public static void send(CustomPacketPayload payload) {
		Network.sendToServer(payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	@FunctionalInterface
	public interface Context {
		Minecraft client();
	}
}

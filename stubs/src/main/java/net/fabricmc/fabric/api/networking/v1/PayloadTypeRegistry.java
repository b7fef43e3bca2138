// Stand-in for Fabric API's PayloadTypeRegistry: the stream codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.Network;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry(true);
	private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry(false);
	private final boolean serverbound;

	private PayloadTypeRegistry(boolean serverbound) {
		this.serverbound = serverbound;
	}

	public static PayloadTypeRegistry serverboundPlay() {
		return SERVERBOUND;
	}

	public static PayloadTypeRegistry clientboundPlay() {
		return CLIENTBOUND;
	}

	/**
	 * Returns nothing here. Fabric API's register returns the registered type-and-codec pair.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		Network.registerType(this.serverbound, type, codec);
	}
}

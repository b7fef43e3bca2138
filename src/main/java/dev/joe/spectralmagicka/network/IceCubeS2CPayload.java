/*
 * Tells a client which entity, by its network entity id, is encased in ice and for how many ticks.
 * ModNetworking.register registers it as clientbound.
 */
package dev.joe.spectralmagicka.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server → client: entity encased in ice for a number of ticks. */
public record IceCubeS2CPayload(int entityId, int durationTicks) implements CustomPacketPayload {

	/**
	 * Channel id spectral_magicka:ice_cube.
	 */
	public static final CustomPacketPayload.Type<IceCubeS2CPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("spectral_magicka", "ice_cube"));

	/**
	 * Both ints are written as VarInts in declaration order, entity id first and then duration.
	 * Small non-negative values take fewer bytes, while negative values take the full five.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, IceCubeS2CPayload> CODEC =
			StreamCodec.composite(
					ByteBufCodecs.VAR_INT,
					IceCubeS2CPayload::entityId,
					ByteBufCodecs.VAR_INT,
					IceCubeS2CPayload::durationTicks,
					IceCubeS2CPayload::new);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

/*
 * Carries the cast request for every ability, not only fire, as a text id that
 * ModNetworking.onFireBolt converts with AbilityId.fromId.
 */
package dev.joe.spectralmagicka.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: cast an ability. */
public record FireBoltC2SPayload(String abilityId) implements CustomPacketPayload {

	/**
	 * Channel id spectral_magicka:fire_bolt, registered as serverbound in ModNetworking.register.
	 */
	public static final CustomPacketPayload.Type<FireBoltC2SPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("spectral_magicka", "fire_bolt"));

	/**
	 * One UTF-8 string field, encoded through the record accessor and decoded through the
	 * canonical constructor.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, FireBoltC2SPayload> CODEC =
			StreamCodec.composite(ByteBufCodecs.STRING_UTF8, FireBoltC2SPayload::abilityId, FireBoltC2SPayload::new);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

/*
 * Carries the id string of one unlock the player wants to buy. ModNetworking.onBuyUnlock matches
 * it against perk ids first and ability ids second.
 */
package dev.joe.spectralmagicka.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: spend XP levels on ability, Daeminion, or school perk unlock. */
public record BuyUnlockC2SPayload(String unlockId) implements CustomPacketPayload {

	/**
	 * Channel id spectral_magicka:buy_unlock. ModNetworking.register registers it as serverbound
	 * together with CODEC.
	 */
	public static final CustomPacketPayload.Type<BuyUnlockC2SPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("spectral_magicka", "buy_unlock"));

	/**
	 * The single field is written as a UTF-8 string, so the server matches the id by string
	 * equality.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, BuyUnlockC2SPayload> CODEC =
			StreamCodec.composite(ByteBufCodecs.STRING_UTF8, BuyUnlockC2SPayload::unlockId, BuyUnlockC2SPayload::new);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

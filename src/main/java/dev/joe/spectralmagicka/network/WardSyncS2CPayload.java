/*
 * Tells clients whether a given player's ward is active and how many ticks it has left, keyed by
 * that player's UUID and packed by a fixed-order stream codec.
 */
package dev.joe.spectralmagicka.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server → client: sync a player's ward state. */
public record WardSyncS2CPayload(UUID playerId, boolean active, int remainingTicks) implements CustomPacketPayload {

    public static final Type<WardSyncS2CPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("spectral_magicka", "ward_sync"));

    /**
     * VAR_INT keeps small tick counts to one or two bytes; the UUID, flag and count are read back
     * in this same order to rebuild the record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WardSyncS2CPayload> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, WardSyncS2CPayload::playerId,
                    ByteBufCodecs.BOOL, WardSyncS2CPayload::active,
                    ByteBufCodecs.VAR_INT, WardSyncS2CPayload::remainingTicks,
                    WardSyncS2CPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

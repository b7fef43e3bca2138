/*
 * Carries one Quanduit strike from server to client: a world position as three doubles, a nova
 * flag and a float radius, packed by a fixed-order stream codec and routed by its TYPE id.
 */
package dev.joe.spectralmagicka.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server → client: position, nova flag and radius of a Quanduit strike. */
public record QuanduitImpactS2CPayload(double x, double y, double z, boolean nova, float radius)
        implements CustomPacketPayload {

    public static final Type<QuanduitImpactS2CPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("spectral_magicka", "quanduit_impact"));

    /**
     * Fields are written and read in exactly this order (x, y, z, nova, radius), so adding or
     * reordering one changes the wire layout for sender and receiver together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, QuanduitImpactS2CPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE, QuanduitImpactS2CPayload::x,
                    ByteBufCodecs.DOUBLE, QuanduitImpactS2CPayload::y,
                    ByteBufCodecs.DOUBLE, QuanduitImpactS2CPayload::z,
                    ByteBufCodecs.BOOL, QuanduitImpactS2CPayload::nova,
                    ByteBufCodecs.FLOAT, QuanduitImpactS2CPayload::radius,
                    QuanduitImpactS2CPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

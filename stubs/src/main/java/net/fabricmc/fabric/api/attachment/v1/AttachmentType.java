// Stand-in for Fabric API's AttachmentType: an attachment's id and how it is created, saved, kept and synced.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

// persistenceCodec null: not saved; syncCodec null: not synced
public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer, Codec<A> persistenceCodec,
		boolean copyOnDeath, StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec,
		AttachmentSyncPredicate syncPredicate) {
}

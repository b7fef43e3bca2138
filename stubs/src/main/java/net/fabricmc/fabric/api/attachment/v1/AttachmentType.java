// Stand-in for Fabric API's AttachmentType: an attachment's id and how it is created, saved, kept and synced.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface AttachmentType<A> {
	Identifier identifier();

	Supplier<A> initializer(); // null: no default

	Codec<A> persistenceCodec(); // null: not saved

	boolean copyOnDeath();

	StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec(); // null: not synced

	AttachmentSyncPredicate syncPredicate();
}

// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable netty heap buffer that payloads are written into.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
	/**
	 * Wraps no given buffer and no registry access, unlike Minecraft's constructor, which takes
	 * both.
	 */
	public RegistryFriendlyByteBuf() {
		super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE);
	}
}

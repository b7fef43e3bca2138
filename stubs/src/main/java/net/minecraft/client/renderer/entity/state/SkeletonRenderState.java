// Stand-in for Minecraft's SkeletonRenderState: only what Spectral Magicka names.
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends LivingEntityRenderState {
}

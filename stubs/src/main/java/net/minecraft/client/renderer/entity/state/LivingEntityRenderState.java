// Stand-in for Minecraft's LivingEntityRenderState: only what Spectral Magicka names.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}

/*
 * Mixin accessor giving static read access to the ENTITY_SNIPPET field of RenderPipelines.
 */
package dev.joe.spectralmagicka.client.mixin;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the vanilla entity pipeline snippet.
 */
@Mixin(RenderPipelines.class)
public interface RenderPipelinesAccessor {

    @Accessor("ENTITY_SNIPPET")
    static RenderPipeline.Snippet spectral$entitySnippet() {
        // Mixin replaces this body, so the throw runs only if the accessor was not applied.
        throw new AssertionError("mixin accessor");
    }
}

/*
 * Mixin invoker giving static access to RenderType's create method, taking a name and setup.
 */
package dev.joe.spectralmagicka.client.mixin;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes RenderType#create.
 */
@Mixin(RenderType.class)
public interface RenderTypeInvoker {

    @Invoker("create")
    static RenderType spectral$create(String name, RenderSetup setup) {
        // Mixin replaces this body, so the throw runs only if the invoker was not applied.
        throw new AssertionError("mixin invoker");
    }
}

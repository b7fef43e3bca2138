package dev.joe.spectralmagicka.client.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Render snapshot for ability bolts, including the bolt's heading angles.
 */
public class AbilityBoltEntityRenderState extends EntityRenderState {

    /**
     * A new state starts with these values, with the colour's top byte at 0xFF.
     */
    public int color = 0xFFFF8000;
    public float scale = 0.45f;
    public int layers = 1;
    public boolean hotCore = false;
    public boolean crystalPrism = false;
    public boolean fireBlastMesh = false;

    public float yawDeg = 0f;
    public float pitchDeg = 0f;
}

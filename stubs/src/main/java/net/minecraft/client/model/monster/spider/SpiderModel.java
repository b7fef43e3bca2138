// Stand-in for Minecraft's SpiderModel: head, neck, body and eight legs.
package net.minecraft.client.model.monster.spider;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Builds static, unrotated parts; Minecraft angles the legs, but here they stick straight out
 * sideways.
 */
public class SpiderModel extends EntityModel<LivingEntityRenderState> {
	public SpiderModel() {
		super(ModelLayers.SPIDER);
		part("head", 0, 15, -3, -4, -4, -8, 8, 8, 8);
		part("neck", 0, 15, 0, -3, -3, -3, 6, 6, 6);
		part("body", 0, 15, 9, -5, -4, -6, 10, 8, 12);
		for (int i = 0; i < 8; i++) {
			boolean right = i % 2 == 0;
			part("leg" + i, right ? -4 : 4, 15, 2 - i / 2, right ? -15 : -1, -1, -1, 16, 2, 2);
		}
	}
}

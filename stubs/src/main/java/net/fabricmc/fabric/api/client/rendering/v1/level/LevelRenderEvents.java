// Stand-in for Fabric's LevelRenderEvents: only what Spectral Magicka registers to.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
	// Fired once per frame, after the entities, for listeners to submit their own geometry.
	public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>(listeners -> context -> {
		for (CollectSubmits listener : listeners) {
			listener.collectSubmits(context);
		}
	});

	private LevelRenderEvents() {
	}

	@FunctionalInterface
	public interface CollectSubmits {
		void collectSubmits(LevelRenderContext context);
	}
}

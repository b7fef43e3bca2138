// Stand-in for Fabric's ClientTickEvents: the end-of-client-tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
	public static final Event<EndTick> END_CLIENT_TICK = new Event<>(listeners -> client -> {
		for (EndTick l : listeners) l.onEndTick(client);
	});

	private ClientTickEvents() {}

	public interface EndTick {
		void onEndTick(Minecraft client);
	}
}

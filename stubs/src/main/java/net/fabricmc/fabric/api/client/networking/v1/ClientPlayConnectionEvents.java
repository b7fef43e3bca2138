// Stand-in for Fabric's ClientPlayConnectionEvents: client join and disconnect.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> {
		for (Join l : listeners) l.onPlayReady(handler, sender, client);
	});
	public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> {
		for (Disconnect l : listeners) l.onPlayDisconnect(handler, client);
	});

	private ClientPlayConnectionEvents() {}

	// handler and sender have no stand-in: the mod never uses them, they are passed as null
	public interface Join {
		void onPlayReady(Object handler, Object sender, Minecraft client);
	}

	public interface Disconnect {
		void onPlayDisconnect(Object handler, Minecraft client);
	}
}

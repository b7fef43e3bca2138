// Stand-in for Fabric API's Event: registered listeners and an invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
	private final Function<List<T>, T> invokerFactory;
	private final List<T> listeners = new ArrayList<>();

	public Event(Function<List<T>, T> invokerFactory) {
		this.invokerFactory = invokerFactory;
	}

	/**
	 * Takes null, unlike Fabric, which throws.
	 */
	public void register(T listener) {
		this.listeners.add(listener);
	}

	// Calls the listeners registered at this moment (a listener may register more while it runs).
	public T invoker() {
		return this.invokerFactory.apply(List.copyOf(this.listeners));
	}
}

// Stand-in for Minecraft's SynchedEntityData: the entity values defined in defineSynchedData, copied to the client.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public final class SynchedEntityData {
	private static int nextId;
	private final Map<Integer, Object> values;

	private SynchedEntityData(Map<Integer, Object> values) {
		this.values = values;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		// One counter shared by every class, ignoring owner; Minecraft numbers ids per class
		// hierarchy.
		return new EntityDataAccessor<>(nextId++);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		return (T) this.values.get(checked(accessor));
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		// Only stores the value here; Minecraft also marks it dirty and calls the entity's
		// onSyncedDataUpdated.
		this.values.put(checked(accessor), value);
	}

	// The client copy of an entity takes the server entity's values.
	public void standinCopyFrom(SynchedEntityData server) {
		this.values.putAll(server.values);
	}

	private int checked(EntityDataAccessor<?> accessor) {
		if (!this.values.containsKey(accessor.id())) {
			throw new IllegalArgumentException("Data " + accessor.id() + " was not defined for this entity");
		}
		return accessor.id();
	}

	public static final class Builder {
		private final Map<Integer, Object> values = new HashMap<>();

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (this.values.putIfAbsent(accessor.id(), value) != null) {
				throw new IllegalArgumentException("Data " + accessor.id() + " defined twice");
			}
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(this.values);
		}
	}
}

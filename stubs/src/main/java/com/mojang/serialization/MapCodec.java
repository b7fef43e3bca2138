// Stand-in for DataFixerUpper's MapCodec: one named field of a record map, required or with a default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
	private final Codec<A> codec;
	private final String name;
	private final boolean optional;
	private final A defaultValue;

	MapCodec(Codec<A> codec, String name, boolean optional, A defaultValue) {
		this.codec = codec;
		this.name = name;
		this.optional = optional;
		this.defaultValue = defaultValue;
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	public void encode(A value, Map<String, Object> map) {
		map.put(this.name, this.codec.encode(value));
	}

	public A decode(Map<?, ?> map) {
		Object plain = map.get(this.name);
		if (plain == null) {
			if (this.optional) {
				return this.defaultValue;
			}
			// A missing required key throws here. DataFixerUpper reports it as an error DataResult
			// instead.
			throw new IllegalArgumentException("No key " + this.name + " in " + map);
		}
		return this.codec.decode(plain);
	}
}

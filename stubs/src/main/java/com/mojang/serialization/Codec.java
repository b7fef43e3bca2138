// Stand-in for DataFixerUpper's Codec: encodes to plain Java values (maps, numbers, booleans, strings) and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = of(value -> value, plain -> ((Number) plain).intValue());
	Codec<Boolean> BOOL = of(value -> value, plain -> (Boolean) plain);

	Object encode(A value);

	// Throws (ClassCastException, IllegalArgumentException...) when the plain value does not fit.
	A decode(Object plain);

	static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
		return new Codec<>() {
			public Object encode(A value) {
				return encoder.apply(value);
			}

			public A decode(Object plain) {
				return decoder.apply(plain);
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(this, name, false, null);
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return new MapCodec<>(this, name, true, defaultValue);
	}
}

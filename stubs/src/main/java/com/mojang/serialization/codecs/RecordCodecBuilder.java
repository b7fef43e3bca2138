// Stand-in for DataFixerUpper's RecordCodecBuilder: a field codec with its getter; create() builds a map codec.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	public void encode(O object, Map<String, Object> map) {
		this.field.encode(this.getter.apply(object), map);
	}

	public F decode(Map<?, ?> map) {
		return this.field.decode(map);
	}

	public static final class Instance<O> {
		private Instance() {
		}

		/**
		 * Only a six-field group exists here. DataFixerUpper's Instance offers group for one to
		 * sixteen fields.
		 */
		public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> b1,
				RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4,
				RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6) {
			return new Products.P6<>(b1, b2, b3, b4, b5, b6);
		}
	}
}

// Stand-in for DataFixerUpper's Products: the six grouped record fields and the record's constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Products {
	private Products() {
	}

	public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2,
			RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5,
			RecordCodecBuilder<O, T6> b6) {
		/**
		 * Builds the codec over plain Java maps directly. DataFixerUpper's apply returns an App,
		 * which RecordCodecBuilder.create then finishes.
		 */
		public Codec<O> apply(RecordCodecBuilder.Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> factory) {
			return Codec.of(object -> {
				Map<String, Object> map = new LinkedHashMap<>();
				b1.encode(object, map);
				b2.encode(object, map);
				b3.encode(object, map);
				b4.encode(object, map);
				b5.encode(object, map);
				b6.encode(object, map);
				return map;
			}, plain -> {
				Map<?, ?> map = (Map<?, ?>) plain;
				return factory.apply(b1.decode(map), b2.decode(map), b3.decode(map), b4.decode(map), b5.decode(map),
						b6.decode(map));
			});
		}
	}
}

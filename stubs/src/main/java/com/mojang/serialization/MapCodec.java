// Stand-in for DataFixerUpper's MapCodec: not the library's code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

	public abstract <T> Map<T, T> encode(A input, DynamicOps<T> ops, Map<T, T> prefix);

	public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		return ops.getMap(input).flatMap(map -> decode(ops, map));
	}

	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<A>() {
			@Override
			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return self.parse(ops, input);
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
				try {
					return DataResult.success(ops.createMap(self.encode(input, ops, new LinkedHashMap<>())));
				} catch (IllegalStateException | IllegalArgumentException e) {
					return DataResult.error(e::getMessage);
				}
			}
		};
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}
}

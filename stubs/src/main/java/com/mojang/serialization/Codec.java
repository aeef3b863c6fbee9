// Stand-in for DataFixerUpper's Codec (Encoder and Decoder folded in): not the library's code.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

	Codec<String> STRING = new Codec<>() {
		@Override
		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input);
		}

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
			return DataResult.success(ops.createString(input));
		}
	};

	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<A>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
				T value = input.get(name);
				if (value == null) {
					return DataResult.error(() -> "No key " + name + " in " + input);
				}
				return self.parse(ops, value);
			}

			@Override
			public <T> Map<T, T> encode(A input, DynamicOps<T> ops, Map<T, T> prefix) {
				prefix.put(ops.createString(name), self.encodeStart(ops, input).getOrThrow());
				return prefix;
			}
		};
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		Codec<A> self = this;
		return new Codec<S>() {
			@Override
			public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
				return self.parse(ops, input).flatMap(a -> to.apply(a).<S>map(s -> s));
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
				return self.encodeStart(ops, from.apply(input));
			}
		};
	}
}

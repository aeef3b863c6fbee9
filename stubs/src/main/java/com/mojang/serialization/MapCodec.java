// Stand-in for DataFixerUpper's MapCodec (decoding only): not the library's code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

	public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		return ops.getMap(input).flatMap(map -> decode(ops, map));
	}

	/** The getter only serves encoding, which this stand-in does not do. */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(this);
	}
}

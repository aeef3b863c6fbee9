// Stand-in for DataFixerUpper's RecordCodecBuilder (decoding only): not the library's code.
package com.mojang.serialization.codecs;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> codec;

	private RecordCodecBuilder(MapCodec<F> codec) {
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(MapCodec<F> codec) {
		return new RecordCodecBuilder<>(codec);
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
		return built.codec;
	}

	public static final class Instance<O> {
		/**
		 * Takes one field only, while DataFixerUpper's Instance.group accepts up to sixteen.
		 */
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
			return new P1<>(t1);
		}
	}

	public static final class P1<O, T1> {
		private final RecordCodecBuilder<O, T1> t1;

		private P1(RecordCodecBuilder<O, T1> t1) {
			this.t1 = t1;
		}

		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> function) {
			return of(new MapCodec<R>() {
				@Override
				public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
					return t1.codec.decode(ops, input).map(function);
				}
			});
		}
	}
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: not the library's code.
package com.mojang.serialization.codecs;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
		return built.codec;
	}

	private static <O, F, T> void encodeField(RecordCodecBuilder<O, F> field, O object, DynamicOps<T> ops, Map<T, T> map) {
		field.codec.encode(field.getter.apply(object), ops, map);
	}

	interface Decoding<R> {
		<T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input);
	}

	// Combines field builders; encoding treats the value as the record object O, which holds when R is O (as mapCodec requires).
	private static <O, R> RecordCodecBuilder<O, R> combine(Function<O, R> getter, Decoding<R> decoding, List<RecordCodecBuilder<O, ?>> fields) {
		return new RecordCodecBuilder<>(getter, new MapCodec<R>() {
			@Override
			public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
				return decoding.decode(ops, input);
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T> Map<T, T> encode(R input, DynamicOps<T> ops, Map<T, T> prefix) {
				for (RecordCodecBuilder<O, ?> field : fields) {
					encodeField(field, (O) input, ops, prefix);
				}
				return prefix;
			}
		});
	}

	public static final class Instance<O> {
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
			return combine(o -> function.apply(t1.getter.apply(o)), new Decoding<R>() {
				@Override
				public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
					return t1.codec.decode(ops, input).map(function);
				}
			}, List.of(t1));
		}
	}
}

// Stand-in for DataFixerUpper's DataResult: not the library's code.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	private final R value;
	private final Supplier<String> message;

	private DataResult(R value, Supplier<String> message) {
		this.value = value;
		this.message = message;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result, null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(null, message);
	}

	public boolean isError() {
		return message != null;
	}

	public R getOrThrow() {
		if (isError()) {
			throw new IllegalStateException(message.get());
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
		return isError() ? (DataResult<R2>) this : success(function.apply(value));
	}

	@SuppressWarnings("unchecked")
	public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
		return isError() ? (DataResult<R2>) this : function.apply(value);
	}

	@Override
	public String toString() {
		return isError() ? "DataResult.Error['" + message.get() + "']" : "DataResult.Success[" + value + "]";
	}
}

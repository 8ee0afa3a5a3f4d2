/*
 * Declares success and failure callbacks. The nested implementation returns Unit.INSTANCE from
 * both, for callers that must pass a callback but ignore the outcome.
 */
package com.lanvavik.zero.common.http.utils;

import androidx.annotation.Nullable;

import kotlin.Unit;

/**
 * 结果回调接口声明
 *
 * 1.通过{@link #onSuccess(T)}作为成功回调，参数即对应传输实体类；
 * 2.通过{@link #onFailed(String, Integer)}作为失败回调，参数分别对应于错误信息及错误码。
 */
public interface ResultCallback<T> extends HttpCallback<T> {
	class EmptyResultCallback<T> implements ResultCallback<T> {

		@Override
		public Unit onSuccess(@Nullable T result) {
			return Unit.INSTANCE;
		}

		@Override
		public Unit onFailed(@Nullable String err, @Nullable Integer errCode) {
			return Unit.INSTANCE;
		}
	}
}

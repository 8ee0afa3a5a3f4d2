package com.lanvavik.zero.common.http.error.retry;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retry Handler
 *
 * Retries a failed source up to {@link #MAX_RETRY_COUNT} times, waiting three seconds
 * between attempts, as long as the {@link RetryPolicy} considers the error retryable.
 */
public abstract class RetryHandler implements Func1<Observable<? extends Throwable>, Observable<?>>, RetryPolicyProvider {
	public static final int MAX_RETRY_COUNT = 3;
	/**
	 * Never reset, so it counts retryable errors across every source this instance handles.
	 */
	public int retryCount = 0;

	@Override
	public Observable<?> call(Observable<? extends Throwable> errorObservable) {
		return errorObservable.flatMap(new Func1<Throwable, Observable<?>>() {
			@Override
			public Observable<?> call(Throwable e) {
				// Non-retryable errors propagate at once and do not raise retryCount.
				if (!(getRetryPolicy().isHttpRetryable(e) || getRetryPolicy().isServerRetryable(e))) { // 满足重试条件才进行重试，否则直接上抛异常。
					return Observable.error(e);
				}
				retryCount++;
				// With MAX_RETRY_COUNT 3 there are at most four attempts: the fourth retryable
				// failure makes retryCount 4 and ends the retries.
				if (retryCount <= MAX_RETRY_COUNT) {
					return Observable.timer(3L, TimeUnit.SECONDS);
				} else {
					return Observable.error(e);
				}
			}
		});
	}

	public static class DefaultRetryHandler extends RetryHandler {

		@Override
		public RetryPolicy getRetryPolicy() {
			return new RetryPolicy.DefaultRetryPolicy();
		}
	}
}

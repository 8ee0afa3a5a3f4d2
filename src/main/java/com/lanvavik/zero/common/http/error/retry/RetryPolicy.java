/*
 * Classifies a throwable in two separate checks that a caller combines; the default policy never
 * treats an error as server-retryable, and treats only specific API codes and HTTP statuses as
 * HTTP-retryable.
 */
package com.lanvavik.zero.common.http.error.retry;

import app.net.error.NetworkErrorHandler;

import retrofit2.HttpException;

/***
 * Retry Policy
 *
 * Define which exceptions are retryable.
 */
public interface RetryPolicy {

	Boolean isServerRetryable(Throwable throwable);

	Boolean isHttpRetryable(Throwable throwable);

	class DefaultRetryPolicy implements RetryPolicy {
		@Override
		public Boolean isServerRetryable(Throwable throwable) {
			return Boolean.FALSE;
		}

		@Override
		public Boolean isHttpRetryable(Throwable throwable) {
			if (throwable instanceof NetworkErrorHandler.ApiException) {
				NetworkErrorHandler.ApiException e = (NetworkErrorHandler.ApiException) throwable;
				// An ApiException counts only when its code field equals 1006.
				return e.code == 1006;
			} else if (throwable instanceof HttpException) {
				HttpException e = (HttpException) throwable;
				// Only a Retrofit HttpException with status 408 or 504 counts; a 500, for example,
				// returns false.
				return e.code() == 408 || e.code() == 504;
			}
			return Boolean.FALSE;
		}
	}
}

package com.lanvavik.zero.common.http.error.transformer;

import app.net.error.ErrorToObservableFunc;

import com.lanvavik.zero.common.http.error.retry.RetryHandler;

import rx.Observable;

public class RetryTransformer<T> implements Observable.Transformer<T, T> {

	private final RetryHandler retryHandler;

	public RetryTransformer(RetryHandler retryHandler) {
		this.retryHandler = retryHandler;
	}

	/**
	 * Each call creates its own handler, so retry counts start at zero per transformer.
	 */
	public static <T> RetryTransformer<T> createDefault() {
		return new RetryTransformer<T>(new RetryHandler.DefaultRetryHandler());
	}

	@Override
	public Observable<T> call(Observable<T> observable) {
		// onErrorResumeNext runs upstream of retryWhen, so the handler sees errors after ErrorToObservableFunc
		// and each retry resubscribes through it.
		return observable.onErrorResumeNext(new ErrorToObservableFunc<T>()).retryWhen(retryHandler);
	}
}

/*
 * Ignores emitted items and sends a terminal error to one handler chosen by the error's runtime
 * type. Each handler only logs at debug level, so subclasses override the handlers they need to
 * react to.
 */
package com.lanvavik.zero.common.http.error.subscriber;

import android.util.Log;

import app.net.error.NetworkErrorHandler;

import rx.Subscriber;

import ydl.YdlException;

public class ErrorSubscriber<T> extends Subscriber<T> {

	protected void handleApiException(NetworkErrorHandler.ApiException apiException) {
		Log.d("ErrorSubscriber", "onResponseThrowable: " + apiException.getCause());
	}

	protected void handleServerError(NetworkErrorHandler.ServerException serverException) {
		Log.d("ErrorSubscriber", "onServerException: " + serverException.getCause());
	}

	protected void handleYdlError(YdlException ydlException) {
		Log.d("ErrorSubscriber", "YDLExceptions: " + ydlException.getMessage());
	}

	protected void handleOtherError(Throwable throwable) {
		Log.d("ErrorSubscriber", "onOtherThrowable: " + throwable.getMessage());
	}

	/**
	 * Items are discarded here, so a subclass that needs the results must override this method.
	 */
	@Override
	public void onNext(T t) {
	}

	@Override
	public void onCompleted() {
		Log.d("ErrorSubscriber", "onCompleted: ");
	}

	@Override
	public void onError(Throwable e) {
		// The first matching instanceof check picks the handler, and an error of none of the three
		// types falls through to handleOtherError.
		if (e instanceof NetworkErrorHandler.ApiException) {
			handleApiException((NetworkErrorHandler.ApiException) e);
		} else if (e instanceof NetworkErrorHandler.ServerException) {
			handleServerError((NetworkErrorHandler.ServerException) e);
		} else if (e instanceof YdlException) {
			handleYdlError((YdlException) e);
		} else {
			handleOtherError(e);
		}
	}
}

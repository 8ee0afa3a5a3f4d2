/*
 * Wraps an Observable so that a non-cancelable loading dialog shows when the Observable is
 * subscribed to and is dismissed when it is unsubscribed. One dialog is created per transformer
 * instance, so every Observable composed with the same instance shares it.
 */
package com.lanvavik.zero.common.http.error.transformer;

import android.content.Context;

import com.lanvavik.zero.common.widget.dialog.LoadingDialog;

import rx.Observable;

public class LoadingDialogTransformer<T> implements Observable.Transformer<T, T> {

	private LoadingDialog loadingDialog;

	public LoadingDialogTransformer(Context context) {
		this(context, null);
	}

	public LoadingDialogTransformer(Context context, String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, message);
			loadingDialog.setCancelable(false);
		}
	}

	private void showLoading() {
		// Checking isShowing makes repeated calls harmless: show runs only while the dialog is
		// hidden, and dismiss only while it is visible.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public Observable<T> call(Observable<T> observable) {
		// Hiding on unsubscribe also covers a caller that cancels early. With subscribe(), a
		// terminal event is followed by an unsubscribe, so completion and error reach hideLoading
		// too.
		return observable
				.doOnSubscribe(LoadingDialogTransformer.this::showLoading)
				.doOnUnsubscribe(LoadingDialogTransformer.this::hideLoading);
	}
}

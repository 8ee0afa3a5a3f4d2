/*
 * Shows a loading dialog when the subscription starts and dismisses it on completion, error, user
 * cancel or unsubscription. The constructor registers dismissal as an unsubscribe action, so any
 * path that unsubscribes also tears the dialog down. Cancelling the dialog unsubscribes, which
 * stops the upstream work.
 */
package com.lanvavik.zero.common.http.error.subscriber;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvavik.zero.common.widget.dialog.LoadingDialog;

import rx.subscriptions.Subscriptions;

@Deprecated
public class ProgressDialogSubscriber<T> extends CancelableSubscriber<T> implements DialogInterface.OnCancelListener {

	private LoadingDialog progressDialog;

	public ProgressDialogSubscriber(Context context) {
		this(context, null);
	}

	public ProgressDialogSubscriber(Context context, String message) {
		this(context, message, false);
	}

	public ProgressDialogSubscriber(Context context, String message, boolean isCancelAble){
		// This action is registered before the dialog exists, but dismissDialog reads the field
		// when it runs, so it still finds the dialog created below.
		add(Subscriptions.create(ProgressDialogSubscriber.this::dismissDialog));
		// In a new instance the field is still null here, so the dialog is always created.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context, message);
			progressDialog.setCancelable(isCancelAble);
			progressDialog.setOnCancelListener(this);
		}
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void setDialogMessage(String message) {
		if (progressDialog != null && !isUnsubscribed()) {
			progressDialog.updateText(message);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The guard keeps a second cancel from repeating the teardown. unsubscribe already runs
		// dismissDialog through the registered action, so the explicit call after it finds the
		// field null and does nothing.
		if (!isUnsubscribed()) {
			unsubscribe();
			dismissDialog();
		}
	}

	@Override
	public void onCompleted() {
		super.onCompleted();
		if (progressDialog != null && !isUnsubscribed()) {
			dismissDialog();
		}
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
		if (progressDialog != null && !isUnsubscribed()) {
			dismissDialog();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (progressDialog != null && !isUnsubscribed()) {
			progressDialog.show();
		}
	}
}

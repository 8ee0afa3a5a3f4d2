/*
 * Ties a loading dialog to the life of an RxJava subscription. The dialog is created in the
 * constructor, shown in onStart, and dismissed on completion, error, unsubscribe or user cancel.
 * Error toasts come from the parent class, and cancelling the dialog unsubscribes, which stops
 * further delivery. When noDialog is true the dialog field stays null and every dialog call is
 * skipped.
 */
package com.lanvavik.zero.common.widget.progress;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvavik.zero.common.widget.dialog.LoadingDialog;

import rx.subscriptions.Subscriptions;

public abstract class ProgressDialogSubscriber<T> extends com.lanvavik.zero.common.widget.progress.ToastErrorSubscriber<T> implements DialogInterface.OnCancelListener {
    private com.lanvavik.zero.common.widget.dialog.LoadingDialog dialog;
    private static final String logTag = ProgressDialogSubscriber.class.getName();

    public ProgressDialogSubscriber(Context context) {
        this(context, null, false);
    }

    public ProgressDialogSubscriber(Context context, String message) {
        this(context, message, false);
    }

    public ProgressDialogSubscriber(Context context, String message, int errorDisplayMode) {
        // Delegates first, which leaves the parent's mode at its default of 0, and then overrides
        // it.
        this(context, message, false);
        this.errorDisplayMode = errorDisplayMode;
    }

    public ProgressDialogSubscriber(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public ProgressDialogSubscriber(Context context, String message, boolean cancelable) {
        this(context, message, cancelable, false);
    }

    public ProgressDialogSubscriber(Context context, String message, boolean cancelable, boolean noDialog) {
        super(context);

        if (!noDialog) {
            dialog = new com.lanvavik.zero.common.widget.dialog.LoadingDialog(context, message);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(this);
        }

        // Registers a hook so that any unsubscribe, including the one made in onCancel, dismisses
        // the dialog.
        add(Subscriptions.create(this::onUnsubscribe));
    }

    private void onUnsubscribe() {
        dismissDialog();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Unsubscribing fires the hook registered in the constructor, and that hook already
        // dismisses the dialog. The dismissDialog call that follows therefore finds the field null
        // and does nothing.
        if (!isUnsubscribed()) {
            unsubscribe();
            dismissDialog();
        }
    }

    @Override
    public void onCompleted() {
        // The hook runs while the dialog is still showing.
        onRequestCompleted();

        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        dismissDialog();
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeat dismissals, and any later show or message-update
            // calls, do nothing.
            dialog = null;
        }
    }

    protected void showDialog() {
        if (dialog != null && !isUnsubscribed()) {
            dialog.show();
        }
    }

    public void setDialogMessage(String message) {
        if (dialog != null && !isUnsubscribed()) {
            dialog.updateText(message);
        }
    }

    public void onRequestCompleted() {
    }

    public static class SimpleDialogSubscriber<T> extends ProgressDialogSubscriber<T> {

        public SimpleDialogSubscriber(Context context) {
            super(context);
        }

        public SimpleDialogSubscriber(Context context, String message) {
            super(context, message);
        }

        public SimpleDialogSubscriber(Context context, String message, int errorDisplayMode) {
            super(context, message, errorDisplayMode);
        }

        public SimpleDialogSubscriber(Context context, boolean cancelable) {
            super(context, cancelable);
        }

        public SimpleDialogSubscriber(Context context, String message, boolean cancelable) {
            super(context, message, cancelable);
        }

        /**
         * Ignores every item, so only completion, error and dialog handling remain.
         */
        @Override
        public void onNext(T t) {

        }
    }
}

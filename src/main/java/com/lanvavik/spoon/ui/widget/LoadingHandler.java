/*
 * Shows and dismisses one loading dialog in response to MSG_SHOW and MSG_DISMISS messages. Callers
 * on any thread can send them, while the dialog is created and closed on this handler's looper
 * thread. The dialog is built on a show message with a full-screen, undimmed window and a
 * transparent status bar. When cancelling is allowed and a CancelCallback is given, a cancel
 * listener forwards the cancel to it. Dismissing drops both the dialog and the context.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 通过消息显示或关闭加载弹出框
 */
public class LoadingHandler extends Handler {

    public static final int MSG_SHOW = 1;
    public static final int MSG_DISMISS = 2;

    private Context context;
    private LoadingDialog loadingDialog;
    private boolean cancelable;
    /**
     * May be null; it is notified only when cancelable is true.
     */
    private CancelCallback cancelCallback;
    private String message;

    public LoadingHandler(Context context) {
        this(context, null, false, null);
    }

    public LoadingHandler(Context context, String message) {
        this(context, message, false, null);
    }

    public LoadingHandler(Context context, boolean cancelable) {
        this(context, null, cancelable, null);
    }

    /**
     * The implicit no-argument Handler constructor binds this handler to the constructing thread's
     * Looper.
     */
    public LoadingHandler(Context context, String message, boolean cancelable, CancelCallback cancelCallback) {
        this.context = context;
        this.cancelable = cancelable;
        this.cancelCallback = cancelCallback;
        this.message = message;
    }

    /**
     * 关闭弹出框
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // loadingDialog中有用到context,所以一定要在loadingDialog关闭之后进行置空处理
        this.context = null;
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // A MSG_SHOW that arrives while the dialog exists does nothing, so at most one dialog
        // exists at a time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            Window dialogWindow = loadingDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // A dim amount of zero keeps the content behind visible, and MATCH_PARENT in both
                // directions makes the window fill the screen.
                lp.dimAmount = 0f;
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;  //高度
                dialogWindow.setAttributes(lp);
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
                // On API 24 and later, an internal DecorView field is set by reflection. Any
                // failure, such as the class or field being absent, is ignored, and the attributes
                // set above still apply.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(dialogWindow.getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception e) {
                    }
                }
            }
            // Without this listener, a cancel closes the dialog but nothing is told about it.
            if (cancelable && cancelCallback != null) {
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelCallback.onCancel();
                    }
                });
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Exceptions from showing or dismissing, such as a window token error after the activity
        // is gone, are only printed and do not propagate out of handleMessage.
        try {
            switch (msg.what) {
                case MSG_SHOW:
                    showDialog();
                    break;
                case MSG_DISMISS:
                    dismissDialog();
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

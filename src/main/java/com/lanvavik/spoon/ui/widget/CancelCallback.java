/*
 * Notified when the user cancels a cancelable loading dialog.
 */
package com.lanvavik.spoon.ui.widget;

/**
 * 取消监听
 */
public interface CancelCallback {

    void onCancel();
}

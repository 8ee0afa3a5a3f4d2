package com.lanvavik.spoon.ui.widget

import android.content.Context

/**
 * zero.common's loading dialog, with the text setters the spoon screens call.
 */
class LoadingDialog(context: Context) : com.lanvavik.zero.common.widget.dialog.LoadingDialog(context) {

    /** A null message keeps the dialog's own text. */
    fun setMessage(message: CharSequence?) {
        message?.let { updateText(it) }
    }

    fun setLoadingText(text: CharSequence) = updateText(text)
}

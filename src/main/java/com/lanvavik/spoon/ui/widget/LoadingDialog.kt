package com.lanvavik.spoon.ui.widget

import android.content.Context

/**
 * zero.common's loading dialog, with the text setters the spoon screens call.
 */
class LoadingDialog(context: Context) : com.lanvavik.zero.common.widget.dialog.LoadingDialog(context) {

    fun setMessage(message: CharSequence) = updateText(message)

    fun setLoadingText(text: CharSequence) = updateText(text)
}

/*
 * A modal loading dialog in the LoadingDialog style that shows one centred text label, which
 * callers set from a string resource or a plain string.
 */
package com.lanvavik.nullify.progress

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.StringRes

import com.lanvavik.nullify.R

/**
 * A null context throws at construction because of the !!. The dialog starts non-cancelable.
 */
class LoadingDialog(context: Context?) :
    Dialog(context!!, R.style.LoadingDialog) {
    private val loadingText: TextView

    init {
        setContentView(R.layout.security_dialog_loading)
        loadingText = findViewById(R.id.loading_text)
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
        setCancelable(false)
    }

    fun setLoadingTextRes(@StringRes res: Int) {
        loadingText.setText(res)
    }

    fun setLoadingText(text: String?) {
        loadingText.text = text
    }
}

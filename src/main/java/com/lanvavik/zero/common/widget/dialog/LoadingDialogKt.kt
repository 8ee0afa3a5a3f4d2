/*
 * Builds the two window presets used by the loading dialogs: a wrap-content one for LoadingDialog
 * and a 170dp-wide centered one used by CircleProgressDialog. Both use a transparent background
 * with no dimming. Each preset registers a bind listener that turns off both back-press and
 * outside-touch cancelling on the dialog it receives.
 */
package com.lanvavik.zero.common.widget.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.dpIntToPx

private fun applyLoadingDefaults(dialog: LoadingDialog) {
    dialog.apply {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}

private fun applySimpleDefaults(dialog: LoadingDialog) {
    dialog.apply {
        // On a CircleProgressDialog these calls reach its overrides, so they hide the cancel
        // button instead of only setting framework flags.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}

internal fun loadingBuilder(): CustomDialog.PreviewBuilder<LoadingDialog> = CustomDialog.createPreviewBuilder<LoadingDialog>().apply {
    windowLayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    backgroundResId = R.color.transparent
    customLayoutId = R.layout.content_loading_progressbar_layout
    dimBehind = false
    setBindListener {
        applyLoadingDefaults(it)
    }
}

internal fun simpleBuilder(): CustomDialog.PreviewBuilder<LoadingDialog> = CustomDialog.createPreviewBuilder<LoadingDialog>().apply {
    // The fixed 170dp width keeps the simple layout the same size whatever its content, while its
    // height still wraps.
    windowLayoutParams = ViewGroup.LayoutParams(
        170.dpIntToPx(),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    backgroundResId = R.color.transparent
    customLayoutId = R.layout.simple_loading_progressbar_layout
    gravity = Gravity.CENTER
    dimBehind = false
    setBindListener {
        applySimpleDefaults(it)
    }
}

package com.lanvavik.zero.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.trello.rxlifecycle.components.support.RxDialogFragment

/**
 * A dialog fragment showing [getLayoutId]'s layout at [widthRatio] of the screen width; subclasses
 * set up its views in [setupDialog].
 */
abstract class BaseDialogFragment : RxDialogFragment() {
    protected var widthRatio = 0.8

    protected abstract fun getLayoutId(): Int

    protected abstract fun setupDialog(dialog: Dialog?)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(getLayoutId())
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * widthRatio).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setupDialog(dialog)
        return dialog
    }
}

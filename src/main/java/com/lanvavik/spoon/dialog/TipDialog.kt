/*
 * Builds and shows an AlertDialog from a title, a message and up to two buttons collected by a
 * fluent Builder. Each setter returns the builder through apply, so calls can be chained.
 * showFromContext copies the values into an AlertDialog.Builder, adds only the buttons that were
 * given an action, and shows the dialog at once.
 */
package com.lanvavik.spoon.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A titled message with up to two buttons; each button runs its action and closes the dialog.
 */
class TipDialog private constructor() {

    class Builder {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        /**
         * Stays 0 until setNegativeButton runs. It is read only when negativeAction is set, and
         * both are set together, so the 0 never reaches the dialog.
         */
        private var negativeText = 0
        private var negativeAction: (() -> Unit)? = null
        private var positiveText = 0
        private var positiveAction: (() -> Unit)? = null

        fun setTitle(title: CharSequence) = apply { this.title = title }

        fun setContent(content: CharSequence) = apply { this.content = content }

        fun setNegativeButton(@StringRes text: Int, action: () -> Unit) = apply {
            negativeText = text
            negativeAction = action
        }

        fun setPositiveButton(@StringRes text: Int, action: () -> Unit) = apply {
            positiveText = text
            positiveAction = action
        }

        fun showFromContext(context: Context): AlertDialog {
            val builder = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            negativeAction?.let { action -> builder.setNegativeButton(negativeText) { _, _ -> action() } }
            positiveAction?.let { action -> builder.setPositiveButton(positiveText) { _, _ -> action() } }
            // The returned dialog is already showing; the caller can keep it to dismiss it later.
            return builder.show()
        }
    }
}

/*
 * Callback pair for confirming or cancelling an action in the spoon screens.
 */
package com.lanvavik.spoon.ui.fragment.spoon

interface SpoonActionCallback {
    fun onConfirm()
    fun onCancel()
}

/*
 * Listener for a new selected date, plus an optional add-drug hook.
 */
package com.lanvavik.spoon.ui.fragment.spoon

interface SpoonDataListener {
    fun onDateChanged(date: String)

    /**
     * The default body is empty, so implementers may leave this unimplemented.
     */
    fun onAddDrug() {
    }
}

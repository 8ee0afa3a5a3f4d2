/*
 * Declares the view callback and the presenter submit operation that link the baseline test screen
 * to its logic.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import com.lanvavik.zero.common.base.IPresenter

interface BaseLineContract {
    interface View2 {
        fun openRecords()
    }

    interface Presenter : IPresenter {
        fun submitBaseline(cupId: String, endAt: Long, startAt: Long,
                           baselineType: Int, timeState: Int, duration: Int)
    }
}

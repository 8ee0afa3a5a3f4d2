/*
 * Pairs the records screen's view, which takes a list that may be null, with a presenter that
 * loads that list.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline.record

import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity
import com.lanvavik.zero.common.base.BaseView

interface RecordContract {

    interface View2 {
        fun showRecords(list: List<BaseLineEntity>?)
    }

    interface Presenter : BaseView {
        fun loadRecords()
    }
}

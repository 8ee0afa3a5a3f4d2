/*
 * Builds the records screen's view binding from the view that ViewUtils.getRootView returns for
 * the activity; RecordActivity hands an instance to ActivityViewBinding.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline.record

import androidx.activity.ComponentActivity
import com.lanvavik.zero.common.util.ViewUtils
import databinding.SpActivityBaseLineRecordsBinding

class BindingFactory : (ComponentActivity) -> SpActivityBaseLineRecordsBinding {
    override fun invoke(activity: ComponentActivity): SpActivityBaseLineRecordsBinding =
        SpActivityBaseLineRecordsBinding.bind(ViewUtils.getRootView(activity))
}

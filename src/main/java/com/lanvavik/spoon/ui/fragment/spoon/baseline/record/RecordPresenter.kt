/*
 * Fetches baseline records from the spoon service and passes the data list from the response to
 * the view. A progress dialog with the loading text is shown while the request runs.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline.record

import android.content.Context
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity
import com.lanvavik.spoon.ui.fragment.spoon.http.SpoonServiceHolder
import com.lanvavik.zero.common.base.BasePresenter
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.transformer.SchedulerTransformers
import com.lanvavik.zero.common.widget.progress.ProgressDialogSubscriber

class RecordPresenter(view: RecordContract.View2, context: Context) :
    BasePresenter<RecordContract.View2>(view, context),
    RecordContract.Presenter {

    override fun loadRecords() {
        // The request goes through the computation transformer and bindUntilDestroy before it is
        // subscribed to.
        SpoonServiceHolder.spoonService.baseLines()
            .compose(SchedulerTransformers.computationTransformer())
            .compose(bindUntilDestroy())
            .subscribe(object : ProgressDialogSubscriber<BaseResponse<List<BaseLineEntity>>>(
                context,
                context.getString(R.string.loading)
            ) {
                override fun onNext(t: BaseResponse<List<BaseLineEntity>>?) {
                    // If the response or its data is null, null is passed on, and the view's
                    // adapter then shows its empty view.
                    view.showRecords(t?.data)
                }
            })
    }
}

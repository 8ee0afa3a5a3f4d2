/*
 * Sends one baseline test result to the server. It packs the arguments into a fastjson object,
 * calls saveBaseline, and on each emitted response tells the view to open the records list.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.lanvavik.spoon.ui.fragment.spoon.http.SpoonServiceHolder
import com.lanvavik.zero.common.base.BasePresenter
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.transformer.SchedulerTransformers
import com.lanvavik.zero.common.widget.progress.ProgressDialogSubscriber

class BaseLinePresenter(
    view: BaseLineContract.View2,
    context: Context
) : BasePresenter<BaseLineContract.View2>(view, context), BaseLineContract.Presenter {

    override fun submitBaseline(
        cupId: String,
        endAt: Long,
        startAt: Long,
        baselineType: Int,
        timeState: Int,
        duration: Int
    ) {
        val params = JSONObject().apply {
            // The value passed as cupId is stored under the key cpuId; the activity supplies its
            // chId here.
            put("cpuId", cupId)
            put("endAt", endAt)
            put("startAt", startAt)
            put("baselineType", baselineType)
            // Receives the activity's testType, which is 1 for before and 3 for after.
            put("timeState", timeState)
            put("duration", duration)
        }
        SpoonServiceHolder.spoonService
                .saveBaseline(params)
                .compose(SchedulerTransformers.computationTransformer())
                .compose(bindUntilDestroy())
                .subscribe(object : ProgressDialogSubscriber<BaseResponse<Any>>(context) {
                    // The response body is not read, so any emitted response opens the records
                    // screen.
                    override fun onNext(t: BaseResponse<Any>?) {
                        view.openRecords()
                    }
                })
    }
}

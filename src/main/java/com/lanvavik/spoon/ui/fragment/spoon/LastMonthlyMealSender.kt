/*
 * Sends the last-month report's meal parameters to the web page: buildMealParams sets the period
 * end to the given calendar time, derives the start from that end, and passes the JSON of a
 * MealParams2JS with the LAST_MONTHLY type to the bridge handler "mealParamData".
 */
package com.lanvavik.spoon.ui.fragment.spoon

import com.google.gson.Gson
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.spoon.ui.fragment.spoon.entity.MealParams2JS
import com.lanvavik.zero.common.util.DateUtils
import com.orhanobut.logger.Logger
import java.util.Calendar

/**
 * 近一个月报告的膳食营养参数
 */
class LastMonthlyMealSender(
    token: String, userId: String, webView: BridgeWebView
) : MealParamsSender(
    token, userId, webView
) {
    override fun buildMealParams(curCalendar: Calendar) {
        this.setEndAt(curCalendar.timeInMillis)
        // The start is computed from endAt with an offset of 27, so endAt must be set first, as
        // the line above does.
        this.setStartAt(DateUtils.getStartOfDayMillisDaysBefore(this.getEndAt()!!, 27))
        Logger.d("startAt:" + DateUtils.formatDateTime(this.getStartAt()!!))
        Logger.d("endAt:" + DateUtils.formatDateTime(this.getEndAt()!!))
        val mealParams = Gson().toJson(
            MealParams2JS(
                this.getToken(), MealParams2JS.ReportPeriod.LAST_MONTHLY.type,
                this.getStartAt()!!, this.getEndAt()!!
            )
        )
        this.getWebView().callHandler("mealParamData", mealParams)
    }
}

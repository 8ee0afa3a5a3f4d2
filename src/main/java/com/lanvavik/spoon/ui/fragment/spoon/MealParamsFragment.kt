/*
 * Builds the last-seven-days report request and sends it as JSON, with the token and period type,
 * to the web page's mealParamData handler. The end time is the given calendar moment, and the
 * start is derived from that end time six days earlier.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import com.google.gson.Gson
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.spoon.ui.fragment.spoon.entity.MealParams2JS
import com.lanvavik.zero.common.util.DateUtils
import com.orhanobut.logger.Logger
import java.util.Calendar

/**
 * 最近7天报告
 */
class MealParamsFragment(
    token: String, userId: String, webView: BridgeWebView
) : MealParamsSender(token, userId, webView) {

    override fun buildMealParams(curCalendar: Calendar) {
        // endAt: 结束时间
        setEndAt(curCalendar.timeInMillis)

        // 一周前的时间
        setStartAt(DateUtils.getStartOfDayMillisDaysBefore(getEndAt()!!, 6))

        Logger.d("startAt:${DateUtils.formatDateTime(getStartAt()!!)}")
        Logger.d("endAt:${DateUtils.formatDateTime(getEndAt()!!)}")

        // The !! calls rely on the setters above having just stored both times.
        val params = Gson().toJson(
            MealParams2JS(
                getToken(), MealParams2JS.ReportPeriod.LAST_SEVEN_DAYS.type, getStartAt()!!, getEndAt()!!
            )
        )
        getWebView().callHandler("mealParamData", params)

    }
}

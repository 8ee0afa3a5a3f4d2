/*
 * Holds the token, user id and bridge web view shared by meal-parameter senders, plus a start/end
 * period. Subclasses set the period inside buildMealParams and read it back through the protected
 * accessors. Callers get a subclass from create with an integer type and then call buildMealParams
 * with a calendar.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import com.lanvavik.lib.webview.bridge.BridgeWebView
import java.util.Calendar

/**
 * @文件说明: 膳食营养的参数创建，通过创建类和委托类
 *
 */
abstract class MealParamsSender(
    private val token: String,
    private val userId: String,
    private val webView: BridgeWebView
) {
    /**
     * Both stay null until a subclass sets them, so the getters return null before the first
     * build.
     */
    private var startAt: Long? = null
    private var endAt: Long? = null

    abstract fun buildMealParams(curCalendar: Calendar)

    companion object {
        fun create(
            type: Int,
            token: String,
            userId: String,
            webView: BridgeWebView
        ): MealParamsSender {
            // Type 0 yields MealParamsFragment and 1 yields LastMonthlyMealSender. Any other
            // value, such as 2 or -1, throws ClassNotFoundException instead of returning a sender.
            return when (type) {
                0 -> {
                    MealParamsFragment(token, userId, webView)
                }
                1 -> {
                    LastMonthlyMealSender(token, userId, webView)
                }
                else -> {
                    throw ClassNotFoundException("找不到对应类型的委托类")
                }
            }
        }
    }

    protected fun getStartAt() = startAt

    protected fun getEndAt() = endAt

    protected fun getToken() = token

    protected fun getUserId() = userId

    protected fun getWebView() = webView

    protected fun setStartAt(startAt: Long?) {
        this.startAt = startAt
    }

    protected fun setEndAt(endAt: Long?) {
        this.endAt = endAt
    }
}

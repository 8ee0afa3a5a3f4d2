/*
 * Describes the three support entries shown on a help screen, each as a singleton that supplies
 * drawable and string resource ids plus an action to run. The user guide and FAQ entries open web
 * pages through SimpleWebViewActivity, and the feedback entry opens a Flutter route. Each web page
 * gets a fresh bridge callback that answers three named JavaScript messages: open the guide, open
 * feedback, or report the device's connection status. The web host depends on the build type and
 * is resolved lazily, once per entry object.
 */
package com.lanvavik.spoon.model

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lantatix.flutterbridge.FlutterInitializer
import com.google.gson.JsonElement
import com.lanvavik.device.helper.DeviceManager
import com.lanvavik.lib.webview.SimpleWebViewActivity
import com.lanvavik.lib.webview.ToolbarOptions
import com.lanvavik.lib.webview.bridge.BridgeCallback
import com.lanvavik.lib.webview.bridge.NativeCallJs
import com.lanvavik.spoon.App
import com.lanvavik.spoon.BuildConfig
import com.lanvavik.zero.common.util.EventCallback
import com.lanvavik.zero.common.util.PreferenceUtils

@Keep
sealed class SupportModel {

    @get:DrawableRes
    abstract val icon: Int

    @get:DrawableRes
    abstract val iconBackground: Int

    @get:StringRes
    abstract val title: Int

    @get:StringRes
    abstract val desc: Int

    /**
     * Each entry defines its own navigation; nothing is returned to the caller.
     */
    abstract fun action()

    /**
     * 用户指引
     */
    object UserManual : SupportModel() {

        override val icon: Int = com.lanvavik.spoon.R.mipmap.ic_user_manual
        override val iconBackground: Int = com.lanvavik.spoon.R.mipmap.ic_user_manual_bg

        override val title: Int = com.lanvavik.spoon.R.string.user_manual_title
        override val desc: Int = com.lanvavik.spoon.R.string.user_manual_desc

        override fun action() {
            toUserManual()
        }

    }

    /**
     * 常见问题
     */
    object Faq : SupportModel() {

        override val icon: Int = com.lanvavik.spoon.R.mipmap.ic_faq
        override val iconBackground: Int = com.lanvavik.spoon.R.mipmap.ic_faq_bg

        override val title: Int = com.lanvavik.spoon.R.string.faq_title
        override val desc: Int = com.lanvavik.spoon.R.string.faq_desc

        override fun action() {
            toFaq()
        }

    }

    /**
     * 问题反馈
     */
    object Feedback : SupportModel() {

        override val icon: Int = com.lanvavik.spoon.R.mipmap.ic_feedback
        override val iconBackground: Int = com.lanvavik.spoon.R.mipmap.ic_feedback_bg

        override val title: Int = com.lanvavik.spoon.R.string.feedback_title
        override val desc: Int = com.lanvavik.spoon.R.string.feedback_desc

        override fun action() {
            FlutterInitializer.instance
                .newActivityBuilder()
                .build("/feedback")
                .navigate()
        }
    }

    /**
     * Release builds use a fixed host. Other builds read the preference key "environment_new_h5"
     * so a different environment can be chosen. Because the value is lazy, it is read on the
     * entry's first page open and kept, so later preference changes do not affect that entry.
     */
    private val host by lazy {
        if (BuildConfig.BUILD_TYPE == "release") {
            "https://h5.vendor.example/"
        } else {
            PreferenceUtils.getString(App.instance, "environment_new_h5")
        }
    }

    /**
     * Builds a new handler for each page open. The triple carries the message name, its JSON
     * payload and the bridge used to reply to the page.
     */
    private fun getJsCallNativeCallback() = object : EventCallback<Triple<String, JsonElement, BridgeCallback>>() {
        override fun onCallback(
            activity: Activity?,
            result: Triple<String, JsonElement, BridgeCallback>?
        ): Boolean {
            // Message names not listed here fall through untouched, and the handler returns false
            // whether or not a name matched.
            when (result?.first) {
                // 使用指南
                "routeUseGuidePage" -> {
                    // A missing "type" falls back to Int.MIN_VALUE, the same as the default, so
                    // the URL ends with type=-2147483648.
                    val type = result.second.asJsonObject?.get("type")?.asInt
                    toUserManual(type ?: Int.MIN_VALUE)
                }

                // 反馈页
                "routeFeedbackPage" -> {
                    // Without a numeric "code" in the payload, no feedback page is opened.
                    val code = result.second.asJsonObject?.get("code")?.asInt
                    if (code != null) {
                        FlutterInitializer.instance
                            .newActivityBuilder()
                            .build("/feedback")
                            .requestCode(1001)
                            .withObjects(mapOf("problemTypeCode" to code))
                            .navigate()
                    }
                }

                // 获取设备连接状态
                "getDeviceConnectStatus" -> {
                    val device = DeviceManager.getCurrentDevice()
                    // When there is no current device, or its status is null, the page receives
                    // the string "0".
                    val status = device?.networkStatus ?: "0"
                    // The status is wrapped in a success envelope and serialized to JSON before it
                    // is sent back to the page.
                    result.third.callback(NativeCallJs.success(data = status).toJson())
                }
            }
            return false
        }
    }

    // 跳转到常见问题
    fun toFaq() {
        val url = "$host/SPOON/dist/faq.html"

        SimpleWebViewActivity.openUrlWithCallback(
            context = App.instance,
            url = url,
            toolbarOptions = ToolbarOptions(title = App.instance.getString(com.lanvavik.spoon.R.string.faq_title)),
            jsCallNativeCallback = getJsCallNativeCallback()
        )
    }

    // 跳转到用户指南
    @JvmOverloads
    fun toUserManual(type: Int = Int.MIN_VALUE) {
        // @JvmOverloads lets Java callers omit the argument. The type is always appended to the
        // query string.
        val url = "$host/SPOON/dist/userGuide.html?type=$type"

        SimpleWebViewActivity.openUrlWithCallback(
            context = App.instance,
            url = url,
            toolbarOptions = ToolbarOptions(title = App.instance.getString(com.lanvavik.spoon.R.string.user_manual_title)),
            jsCallNativeCallback = getJsCallNativeCallback()
        )
    }

}

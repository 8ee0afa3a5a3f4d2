/*
 * Builds the reply that native code sends back to JavaScript: a status code, an optional data
 * payload and a message. Instances come only from the success, fail, cancel and clickMenu
 * factories, because the constructor is private, and toJson turns them into a JSON string. The
 * factories differ only in their default code, default message and, for clickMenu, how data is
 * filled.
 */
package com.lanvavik.lib.webview.bridge

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvavik.zero.common.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 描述: 原生回调到Js的对象
 */
@Keep
class NativeCallJs private constructor(
        /**
         * 状态码
         */
        private val code: Int,

        /**
         * 携带的数据
         */
        private val data: Any?,

        /**
         * 提示信息
         */
        private val msg: String) {
        /**
         * 转换为Json字符串
         * @return String
         */
        fun toJson(): String {
                // Serialization depends on the data type. org.json JSONObject and JSONArray values
                // are re-parsed from their text into a Gson JsonElement, and the code/data/msg
                // object is assembled by hand, so the payload is embedded as parsed JSON.
                return when {
                        data is JSONObject || data is JSONArray -> {
                                val jsonElement = JsonUtils.fromJson(data.toString(), JsonElement::class.java)
                                JsonObject().apply {
                                        addProperty("code", code)
                                        add("data", jsonElement)
                                        addProperty("msg", msg)
                                }.toString()
                        }
                        else -> {
                                // Any other data, including null or the Gson JsonObject built by
                                // clickMenu, is serialized by passing this whole instance to
                                // JsonUtils.toJson.
                                JsonUtils.toJson(this)
                        }
                }
        }

        companion object {
                /**
                 * Default code for cancel.
                 */
                const val COMMON_CANCEL_CODE = -1
                /**
                 * Default code for success.
                 */
                const val COMMON_SUCCESS_CODE = 200
                /**
                 * Default code for fail.
                 */
                const val COMMON_FAILED_CODE = 345
                /**
                 * Default code for clickMenu. For example, clickMenu(optionName = "Share") yields
                 * code 199, data {"option":0} and msg "Share".
                 */
                const val CLICK_MENU = 199

                /**
                 * 执行成功返回的对象
                 * @param code Int
                 * @param data Object?
                 * @param msg String
                 * @return NativeCallJs
                 */
                @JvmStatic @JvmOverloads
                fun success(code: Int = COMMON_SUCCESS_CODE, data: Any? = null, msg: String = "成功")
                        = NativeCallJs(code, data, msg)

                /**
                 * 执行失败返回的对象
                 * @param code Int
                 * @param data Object?
                 * @param msg String
                 * @return NativeCallJs
                 */
                @JvmStatic @JvmOverloads
                fun fail(code: Int = COMMON_FAILED_CODE, data: Any? = null, msg: String = "失败")
                        = NativeCallJs(code, data, msg)

                /**
                 * 取消操作返回的对象
                 * @param code Int(默认值-1),
                 * @param data Object?
                 * @param msg String
                 * @return NativeCallJs
                 */
                @JvmStatic @JvmOverloads
                fun cancel(code: Int = COMMON_CANCEL_CODE, data: Any? = null, msg: String = "取消")
                        = NativeCallJs(code, data, msg)

                /**
                 * 弹出操作菜单返回的对象
                 * @param code Int(默认值199)
                 * @param option Int(默认值0) 点击的菜单索引
                 * @param optionName String 点击的菜单名
                 * @return NativeCallJs
                 */
                @JvmStatic @JvmOverloads
                fun clickMenu(code: Int = CLICK_MENU, option: Int = 0, optionName: String)
                        = NativeCallJs(code, JsonObject().apply { addProperty("option", option) }, optionName)
        }
}

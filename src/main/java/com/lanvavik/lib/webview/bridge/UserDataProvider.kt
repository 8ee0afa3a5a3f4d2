package com.lanvavik.lib.webview.bridge

import com.lanvavik.zero.common.web.CommonParams
import org.json.JSONObject

/**
 * 描述: 提供前端接口参数
 */
internal object UserDataProvider : CommonParams() {
    /**
     * 获取携带的数据
     * @return JSONObject
     */
    fun getUserData(): JSONObject = buildCommonParams()
}

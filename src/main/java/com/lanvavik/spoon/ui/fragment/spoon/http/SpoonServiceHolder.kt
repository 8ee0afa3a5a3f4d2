/*
 * Lazily builds a single SpoonApi from ApiManager's ydlApi on first access, exposed statically.
 */
package com.lanvavik.spoon.ui.fragment.spoon.http

import com.lanvavik.zero.common.http.ApiManager

object SpoonServiceHolder {

    @JvmStatic
    val spoonService: SpoonApi by lazy {
        ApiManager.getInstance().ydlApi.create(SpoonApi::class.java)
    }

}

package com.lanvavik.spoon.api

import com.lanvavik.zero.common.http.ApiManager
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The spoon app's Retrofit services, on zero.common's client (its headers, interceptors and the
 * environment's base URL); [spoonApi] answers with RxJava 2 Flowables.
 */
object ApiClient {

    @JvmStatic
    val spoonApi: SpoonService by lazy {
        ApiManager.getInstance().ydlApi.newBuilder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(SpoonService::class.java)
    }

    @JvmStatic
    val sharedApi: DetectionApi by lazy {
        ApiManager.getInstance().ydlApi.create(DetectionApi::class.java)
    }
}

/** The SMS calls of [CaptchaDialog][com.lanvavik.spoon.captcha.CaptchaDialog]. */
fun getApiService(): SpoonService = ApiClient.spoonApi

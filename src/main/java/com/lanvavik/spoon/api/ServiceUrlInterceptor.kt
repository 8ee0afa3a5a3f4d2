/*
 * OkHttp interceptor that removes every "service_app_im/" segment from any URL containing
 * "integrate/" before sending. All other requests pass through unchanged.
 */
package com.lanvavik.spoon.api

import okhttp3.Interceptor
import okhttp3.Response

class ServiceUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originUrl = request.url().toString()
        if (originUrl.contains("integrate/")) {
            val ultimateUrl = originUrl.replace("service_app_im/", "")
            request = request.newBuilder().url(ultimateUrl).build()
        }
        return chain.proceed(request)
    }
}

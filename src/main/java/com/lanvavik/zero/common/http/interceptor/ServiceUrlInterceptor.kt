/*
 * Removes every service_app_im/ segment from URLs containing integrate/; for example,
 * host/service_app_im/integrate/x becomes host/integrate/x.
 */
package com.lanvavik.zero.common.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 服务域名拦截器
 */
class ServiceUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url().toString()
        if (url.contains("integrate/")) {
            request = request.newBuilder().url(url.replace("service_app_im/", "")).build()
        }
        return chain.proceed(request)
    }
}

/*
 * Adds shared headers to every request before it proceeds: a bearer token read from preferences,
 * the platform, the app version code, the device locale and the default time zone id. addHeader
 * appends rather than replaces, so a header already on the request is sent twice.
 */
package com.lanvavik.zero.common.http.interceptor

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.PreferenceUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale
import java.util.TimeZone

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var token: String = PreferenceUtils.getString(AppContext.context, "key_user_system_token")
        var request = chain.request()
        request = addAuthHeaders(request, token)
        return chain.proceed(request)
    }

    private fun addAuthHeaders(request: Request, token: String): Request {
        return request.newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Platform", "Android")
            .addHeader("Spoon-VersionName", AppContext.versionCode.toString())
            .addHeader("Accept-Language", "${Locale.getDefault().language}-${Locale.getDefault().country}")
            .addHeader("Time-Zone", TimeZone.getDefault().id)
            .build()
    }
}

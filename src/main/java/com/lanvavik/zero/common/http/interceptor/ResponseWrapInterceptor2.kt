/*
 * Rewrites responses on their way back up the interceptor chain. For URLs matching
 * ApiVersions.VERSION_PATTERN, it wraps the raw body in a JSON object with code, message and data,
 * then rebuilds the response with that body. For message_center client errors, it only copies the
 * body text into the HTTP message. Every other response passes through unchanged. A body stream
 * can be read once, so each branch that reads it must build a new Response.
 */
package com.lanvavik.zero.common.http.interceptor

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.api.ApiVersions
import com.lanvavik.zero.common.util.getString2
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 打包后台返回报文格式
 */
class ResponseWrapInterceptor2 : Interceptor {

    companion object {
        val jsonType = MediaType.parse("application/json")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val url: String = request.url().toString()

        // Example: a 200 with body [1,2] becomes {"code":200,"message":<submit_success
        // text>,"data":[1,2]}, and a 500 with body "err" becomes code 500, message "err" and data
        // JsonNull.
        return if (ApiVersions.VERSION_PATTERN.matcher(url).find()) {
            val body = response.body()
            val success = response.isSuccessful
            val data: JsonElement = if (success && body != null) {
                // The success body must be valid JSON, because the parser throws on malformed text
                // instead of falling back.
                JsonParser().parse(body.string())
            } else {
                JsonNull.INSTANCE
            }
            val message: String = if (!success) {
                // On failure the raw body text becomes the message; a missing body falls back to
                // the unknown_error string.
                body?.string() ?: getString2(R.string.unknown_error)
            } else {
                getString2(R.string.submit_success)
            }
            val jsonObj = JsonObject()
            jsonObj.addProperty("code", response.code())
            jsonObj.addProperty("message", message)
            jsonObj.add("data", data)
            // The rebuilt response keeps the original status, headers and timing but swaps in the
            // JSON body, and reports HTTP/1.1 whatever protocol was used.
            Response.Builder()
                .networkResponse(response.networkResponse())
                .code(response.code())
                .protocol(Protocol.HTTP_1_1)
                .message(message)
                .request(request)
                .body(ResponseBody.create(jsonType, jsonObj.toString()))
                .headers(response.headers())
                .cacheResponse(response.cacheResponse())
                .handshake(response.handshake())
                .priorResponse(response.priorResponse())
                .sentRequestAtMillis(response.sentRequestAtMillis())
                .receivedResponseAtMillis(response.receivedResponseAtMillis())
                .build()
        } else {
            val body = response.body()
            // Only 4xx responses with a body on message_center URLs are rebuilt, so the server's
            // error text reaches callers as the HTTP message.
            if (url.contains("message_center/")
                && response.code() >= 400 && response.code() < 500
                && body != null
            ) {
                // The body is read once here and served again as both the message and a new body.
                val newString = body.string()
                Response.Builder()
                    .networkResponse(response.networkResponse())
                    .code(response.code())
                    .protocol(Protocol.HTTP_1_1)
                    .message(newString)
                    .request(request)
                    .body(ResponseBody.create(jsonType, newString))
                    .headers(response.headers())
                    .cacheResponse(response.cacheResponse())
                    .handshake(response.handshake())
                    .priorResponse(response.priorResponse())
                    .sentRequestAtMillis(response.sentRequestAtMillis())
                    .receivedResponseAtMillis(response.receivedResponseAtMillis())
                    .build()
            } else {
                response
            }
        }
    }
}

package com.lanvavik.zero.common.log

import okhttp3.logging.HttpLoggingInterceptor

/**
 * HTTP log lines go to one [OkHttpLogBuffer] per thread, so the lines of one call print together.
 */
class OkHttpLogger : HttpLoggingInterceptor.Logger {
    private val buffers = object : ThreadLocal<OkHttpLogBuffer>() {
        override fun initialValue() = OkHttpLogBuffer()
    }

    override fun log(message: String) {
        buffers.get()!!.log(message)
    }
}

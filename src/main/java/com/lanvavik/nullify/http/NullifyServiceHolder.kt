/*
 * Caches one NullifyService proxy. setNullifyRetrofit must run before nullifyService is first
 * read, or the lateinit field throws.
 */
package com.lanvavik.nullify.http

import retrofit2.Retrofit

object NullifyServiceHolder {

    private lateinit var mNullifyRetrofit: Retrofit

    /**
     * Created on first read and then cached, so a later setNullifyRetrofit call does not replace
     * it.
     */
    private val service by lazy {
        mNullifyRetrofit.create(NullifyService::class.java)
    }

    val nullifyService: NullifyService get() = service

    @JvmStatic
    fun setNullifyRetrofit(nullifyRetrofit: Retrofit) {
        mNullifyRetrofit = nullifyRetrofit
    }

}

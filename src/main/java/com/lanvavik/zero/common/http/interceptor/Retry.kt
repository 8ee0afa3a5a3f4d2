/*
 * Marks a Retrofit service method for RetryInterceptor, which reads attempts, pause and
 * per-attempt timeout.
 */
package com.lanvavik.zero.common.http.interceptor

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry (
    /**
     * 重试次数 包括首次请求
     *
     */
    val retryCount: Int,

    /**
     * 重试间隔 ms
     */
    val retryInterval: Long = 0,

    /**
     * 请求超时时间 s
     */
    val timeout: Int
)

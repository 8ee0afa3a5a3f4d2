/*
 * Builds an OSSClient for the fixed endpoint, authenticated by an OssCredentialProvider over the
 * given access data.
 */
package com.lanvavik.zero.common.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.lanvavik.zero.common.oss.api.entity.OssAccess

object OssClientFactory {

    private const val ENDPOINT = "https://oss-cn-beijing.aliyuncs.com"

    fun createClient(context: Context,
                     ossAccess: OssAccess): OSSClient {
        return ClientConfiguration().run {
            // Timeouts are in milliseconds, 15 s to connect and 15 s per socket read, with up to 5
            // concurrent requests and 2 retries per failed request.
            connectionTimeout = 15000
            socketTimeout = 15000
            maxConcurrentRequest = 5
            maxErrorRetry = 2
            return@run this
        }.let {
            val credentialProvider = OssCredentialProvider(ossAccess)
            // Passing the application context keeps the client from holding a reference to an
            // activity.
            return@let OSSClient(
                    context.applicationContext,
                    ENDPOINT,
                    credentialProvider,
                    it
            )
        }
    }
}

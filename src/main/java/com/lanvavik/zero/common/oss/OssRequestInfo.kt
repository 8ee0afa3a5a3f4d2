/*
 * Bundles OSS access credentials with an OSS client so that both are passed together.
 */
package com.lanvavik.zero.common.oss

import com.alibaba.sdk.android.oss.OSS
import com.lanvavik.zero.common.oss.api.entity.OssAccess

data class OssRequestInfo(
    val ossAccess: OssAccess,
    val ossClient: OSS
)

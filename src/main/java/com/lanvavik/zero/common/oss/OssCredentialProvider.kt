/*
 * Supplies OSS credentials from a fixed OssAccess: each token request builds a fresh federation
 * token from its key id, secret, security token and duration.
 */
package com.lanvavik.zero.common.oss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.lanvavik.zero.common.oss.api.entity.OssAccess

class OssCredentialProvider(private val ossAccess: OssAccess) : OSSFederationCredentialProvider() {

    private var signer: Signer? = null

    override fun getFederationToken(): OSSFederationToken? {
        return OSSFederationToken(ossAccess.ossAccesskeyId,
                ossAccess.ossAccesskeySecret,
                ossAccess.ossSecurityToken,
                ossAccess.durationSeconds.toLong())
    }

    fun setSigner(signer: Signer?) {
        this.signer = signer
    }

    /**
     * Turns content into a signature string; an instance may be stored with setSigner.
     */
    interface Signer {

        fun sign(content: String): String

    }
}

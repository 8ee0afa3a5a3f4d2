/*
 * Supplies agreement document addresses for one device family: the cancellation notice is shared
 * by every subclass, and each subclass returns its own user agreement, protection policy and
 * authorization in Chinese and English.
 */
package com.lanvavik.nullify.privacy

sealed class AgreementUrls {

    /**
     * Subclasses append a language folder and PDF name to this prefix through baseUrl().
     */
    private val baseUrl =
        "https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement"
    private val cancellationNoticeZh = baseUrl + "/zh-cn/注销须知_通用版.pdf"
    private val cancellationNoticeEn = baseUrl + "/en-us/Account_Cancellation_Notice.pdf"

    fun cancellationNoticeZh() = cancellationNoticeZh
    fun cancellationNoticeEn() = cancellationNoticeEn
    fun baseUrl() = baseUrl

    abstract fun protectionPolicyZh(): String
    abstract fun protectionPolicyEn(): String
    abstract fun authorizationZh(): String
    abstract fun authorizationEn(): String
    abstract fun userAgreementZh(): String
    abstract fun userAgreementEn(): String
}

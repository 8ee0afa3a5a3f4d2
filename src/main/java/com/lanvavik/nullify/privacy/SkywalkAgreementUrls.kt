/*
 * Supplies the document addresses under the shared prefix that PrivacyActivity loads when the
 * device type is Status.Common.Device.FOG.
 */
package com.lanvavik.nullify.privacy

class SkywalkAgreementUrls : AgreementUrls() {
    /**
     * baseUrl() is already set when these initializers run, since the superclass constructor
     * finishes first; Chinese files sit under zh-cn and English ones under en-us.
     */
    private val userAgreementZh = baseUrl() + "/zh-cn/睿行用户协议_欧盟版.pdf"
    private val userAgreementEn = baseUrl() + "/en-us/skywalk_app_user_agreement_eu.pdf"

    private val protectionPolicyZh = baseUrl() + "/zh-cn/睿行个人信息保护政策_欧盟版.pdf"
    private val protectionPolicyEn = baseUrl() + "/en-us/skywalk_app_personal_information_protection_policy_eu.pdf"

    private val authorizationZh = baseUrl() + "/zh-cn/睿行敏感个人信息授权书.pdf"
    private val authorizationEn = baseUrl() + "/en-us/skywalk_app_sensitive_personal_information_authorization.pdf"

    override fun protectionPolicyZh() = protectionPolicyZh
    override fun protectionPolicyEn() = protectionPolicyEn
    override fun authorizationZh() = authorizationZh
    override fun authorizationEn() = authorizationEn
    override fun userAgreementZh() = userAgreementZh
    override fun userAgreementEn() = userAgreementEn
}

/*
 * Lists SMS code categories, each pairing a numeric type with a label; numeric order differs from
 * declaration order.
 */
package com.lanvavik.zero.common.http.params

enum class SmsCategory(val type: Int, val cateName: String) {
    REGISTER(13, "注册验证码"), // 注册
    LOGIN_YDL(21, "医动力登录验证码"), // 医动力登陆
    RESET_PWD(51, "重置密码"), // 密码重置
    CERTIFY(70, "实名认证"), // 实名认证
    PHONE_REBIND(80, "手机号改绑"), // 手机号改绑
    NULLIFY_ACCOUNT(75, "账号注销（医动力APP）") // 账号注销
}

/*
 * Login states with codes; isLoggedIn also needs a non-empty user, so LOGGED_IN with the blank
 * record counts as logged out.
 */
package com.lanvavik.zero.common.account

/**
 * 登录状态
 */
enum class LoginStatus(val status: Int) {
    LOGGED_OUT(0), //退出登录
    LOGGED_IN(1),  //登录成功
    LOGGING_OUT(2); //退出中

    val isLoggedIn get() = this == LOGGED_IN && AccountManager.userInfo != EmptyUserInfoHolder.emptyUserInfo
    val isLoginOut get() = !isLoggedIn

    fun update(newLoginStatus: LoginStatus) {
        AccountManager.loginStatus = newLoginStatus
    }
}

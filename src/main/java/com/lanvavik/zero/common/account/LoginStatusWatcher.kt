/*
 * Receives each status assigned to AccountManager.loginStatus.
 */
package com.lanvavik.zero.common.account

/**
 * 监听登录状态
 *
 */
interface LoginStatusWatcher {
    fun onLoginStatusChanged(status: LoginStatus)
}

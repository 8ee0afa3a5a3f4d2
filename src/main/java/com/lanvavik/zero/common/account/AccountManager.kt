/*
 * Singleton holding the current login status and user record. Setting loginStatus pushes the new
 * value to LoginStatusNotifier watchers. updateUserInfo swaps the record, then runs listeners with
 * it and a loginChanged flag. login and logout set the status first and the record second.
 */
package com.lanvavik.zero.common.account

/**
 * 账户状态管理类
 *
 */
object AccountManager {

    var loginStatus: LoginStatus = LoginStatus.LOGGED_OUT
        set(value) {
            field = value
            // Runs on every assignment, even an unchanged one; during login watchers run before
            // userInfo is replaced, so isLoggedIn read inside them still sees the old record.
            LoginStatusNotifier.notifyWatchers(value)
        }

    var userInfo: BaseUserInfo = EmptyUserInfoHolder.emptyUserInfo
        private set

    /**
     * 观察userInfo变化时进行的回调
     */
    private val updateCallbacks = ArrayList<(() -> Unit)>()

    fun login(userInfo: BaseUserInfo) {
        loginStatus = LoginStatus.LOGGED_IN
        updateUserInfo(userInfo)
    }

    fun logout() {
        loginStatus = LoginStatus.LOGGED_OUT
        updateUserInfo(EmptyUserInfoHolder.emptyUserInfo)
    }

    /**
     * 观察userInfo内容，与[updateCallbacks]里面的内容不同
     * [userInfo]内容修改时调用[updateUserInfo]会触发回调
     */
    private val onChangeListeners = ArrayList<(BaseUserInfo, loginChanged: Boolean) -> Unit>()
    fun addOnChangeListener(onChange: (BaseUserInfo, loginChanged: Boolean) -> Unit) {
        onChangeListeners.add(onChange)
    }

    fun removeOnChangeListener(onChange: (BaseUserInfo, loginChanged: Boolean) -> Unit) {
        onChangeListeners.remove(onChange)
    }

    fun updateUserInfo(newUserInfo: BaseUserInfo, loginChanged: Boolean = false) {
        userInfo = newUserInfo
        updateCallbacks.forEach { it() }
        onChangeListeners.forEach { it(newUserInfo, loginChanged) }
    }
}

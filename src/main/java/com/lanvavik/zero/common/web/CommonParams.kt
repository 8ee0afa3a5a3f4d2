/*
 * Builds the JSON parameter set that web requests pass along, with the current user's account
 * fields and app type. Each call reads these values fresh from AccountManager and AppType, then
 * copies in every entry of a map held by the companion. That map is shared by all subclasses, so
 * anything put into it reaches every later call.
 */
package com.lanvavik.zero.common.web

import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.status.AppType

import org.json.JSONObject

abstract class CommonParams {

    companion object {
        /**
         * Process-wide extras kept for the life of the process; the getter returns the live
         * mutable map, not a copy.
         */
        private val sharedParams = mutableMapOf<String, Any>()

        fun getSharedParams() = sharedParams
    }

    protected fun buildCommonParams(): JSONObject {
        val params = JSONObject()
        params.put("token", AccountManager.userInfo.token)
        params.put("appType", AppType.current.type)
        params.put("userRole", AppType.current.type)
        params.put("userName", AccountManager.userInfo.name)
        params.put("userId", AccountManager.userInfo.userId)
        params.put("phone", AccountManager.userInfo.phone)
        params.put("avatar", AccountManager.userInfo.avatar)
        params.put("authStatus", AccountManager.userInfo.authState.state)
        params.put("twoEleVerificationStatus", AccountManager.userInfo.twoEleVerificationStatus)
        // Shared entries are written last, so one with a key like "token" overwrites the account
        // value above.
        sharedParams.forEach { params.put(it.key, it.value) }
        return params
    }
}

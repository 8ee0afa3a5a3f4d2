/*
 * Collects the settings for one permission request: a request code, dialog texts, and a block to
 * run on a PermissionCallbacks. Each setter overwrites one field, so the last call wins.
 */
package com.lanvavik.spoon.permission

import com.lanvavik.spoon.R
import com.lanvavik.zero.common.util.getString2

/**
 * 请求权限时需要提供的参数。
 */
class PermissionConfig {
    var requestCode = 0
    /**
     * The three texts are filled by getString2 from string resources when the config is
     * constructed.
     */
    var title = getString2(R.string.tips)
    var instructions = getString2(R.string.instructions_for_request_permissions)
    var settingsMessage = getString2(R.string.instructions_for_request_permissions_been_rejected)
    /**
     * Runs with a PermissionCallbacks receiver; the empty default changes nothing on it.
     */
    var permissionResult: PermissionCallbacks.() -> Unit = { }

    fun requestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    /**
     * Writes instructions; there is no field named permissionMessages.
     */
    fun permissionMessages(permissionMessages: String) {
        instructions = permissionMessages
    }

    fun permissionResult(permissionResult: PermissionCallbacks.() -> Unit) {
        this.permissionResult = permissionResult
    }

    fun permissionSettings(permissionSettings: String) {
        settingsMessage = permissionSettings
    }

    fun title(title: String) {
        this.title = title
    }
}

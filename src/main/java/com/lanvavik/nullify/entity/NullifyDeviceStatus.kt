/*
 * Carries the result of unbinding a device.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

/**
 * 解绑设备状态
 */
@Keep
data class NullifyDeviceStatus(val category: Int, val chId: String, val msg: String?, val result: Int) {
    /**
     * Only result 1 means failure.
     */
    fun isUnbindFailure(): Boolean {
        return result == 1
    }
}

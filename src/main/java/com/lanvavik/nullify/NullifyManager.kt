/*
 * Process-wide holder for the environment name, the current user and two callbacks. initialize
 * must run before any property is read, because each one is lateinit and throws if unset.
 */
package com.lanvavik.nullify

import com.lanvavik.nullify.entity.NullifyDeviceStatus
import com.lanvavik.nullify.entity.User

object NullifyManager {

    lateinit var env: String

    lateinit var user: User

    lateinit var onNullifyComplete: () -> Unit

    lateinit var onBatchUnPaired: (List<NullifyDeviceStatus>) -> Unit

    @JvmStatic
    fun initialize(env: String, user: User, onNullifyComplete: () -> Unit, onBatchUnPaired: (List<NullifyDeviceStatus>) -> Unit) {
        this.env = env
        this.user = user
        this.onNullifyComplete = onNullifyComplete
        this.onBatchUnPaired = onBatchUnPaired
    }
}

/*
 * Bus message: id picks the receiving callback, and eventType picks its action.
 */
package com.lanvavik.zero.common.util

import android.app.Activity

internal class BusEvent<T>(//事件ID
        val id: String, val activity: Activity? = null, val payload: T? = null, val eventType: HandlerAction)

/*
 * Process-wide map from int keys to callbacks. putCallback silently replaces an existing key, and
 * removeCallback drops an entry without unsubscribing it. unsubscribeAll unsubscribes every entry,
 * then empties the map.
 */
package com.lanvavik.zero.common.util

object CallbackRegistry {

    private val callbacks = HashMap<Int, EventCallback<*>>()

    fun putCallback(key: Int, activityCallback: EventCallback<*>) {
        callbacks[key] = activityCallback
    }

    fun unsubscribeAll() {
        for ((_, value) in callbacks) {
            value.unsubscribe()
        }
        callbacks.clear()
    }

    fun removeCallback(key: Int): Boolean {
        return callbacks.remove(key) != null
    }
}

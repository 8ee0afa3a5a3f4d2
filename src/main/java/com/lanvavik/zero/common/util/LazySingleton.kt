/*
 * Base for values built once on demand: subclasses supply create, and getValue caches its result
 * in a volatile field seen by all threads.
 */
package com.lanvavik.zero.common.util

abstract class LazySingleton<T : Any?> {
    @Volatile
    private var value: T? = null

    protected abstract fun create(): T

    // Double-checked locking: creates the instance once on first access.
    fun getValue(): T {
        var result = value
        if (result == null) {
            synchronized(this) {
                result = value
                if (result == null) {
                    result = create()
                    value = result
                }
            }
        }
        // A null from create is never cached and fails here.
        return result!!
    }
}

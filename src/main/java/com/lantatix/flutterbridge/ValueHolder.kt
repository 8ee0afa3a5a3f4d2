/*
 * Nullable result slot; requireValue throws NullPointerException while value is null.
 */
package com.lantatix.flutterbridge

open class ValueHolder<C : Any> {
    var value: C? = null
    fun requireValue(): C {
        return value!!
    }
}

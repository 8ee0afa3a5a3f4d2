/*
 * Internal two-constant enum, POST and REMOVE, visible only inside this module.
 */
package com.lanvavik.zero.common.util

internal enum class HandlerAction {
    POST,
    REMOVE
}

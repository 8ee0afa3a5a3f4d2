package com.lanvavik.zero.common.util

/**
 * File-private, so no other file can reference these constants.
 */
private enum class HandlerAction {
    POST,
    REMOVE
}

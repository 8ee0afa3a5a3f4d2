/*
 * Unchecked exception that carries only a message string.
 */
package com.lanvavik.zero.common.util

class MessageException(msg: String) : RuntimeException(msg)

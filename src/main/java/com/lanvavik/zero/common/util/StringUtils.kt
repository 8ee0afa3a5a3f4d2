package com.lanvavik.zero.common.util

/**
 * Text checks for Java callers.
 */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isBlankOrNull()
}

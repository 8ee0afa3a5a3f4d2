/*
 * Holds one global switch that is on by default, plus its negation.
 */
package com.lanvavik.zero.common.util

object GlobalFlags {

    val isNotEnabled: Boolean
        get() = !enabled

    var enabled: Boolean = true
}

/*
 * Logger adapter that passes each message to every supplied format strategy in order.
 */
package com.lanvavik.zero.common.log

import com.lanvavik.zero.common.util.GlobalFlags
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogAdapter

class CompositeLogPrinter constructor(vararg formatStrategies: FormatStrategy) : LogAdapter {

    private val strategies: Array<out FormatStrategy> = formatStrategies

    override fun log(priority: Int, tag: String?, message: String) {
        strategies.forEach { it.log(priority, tag, message) }
    }

    /**
     * Every priority and tag is gated on the same global flag, and when it is false the Logger
     * drops the message before any strategy sees it.
     */
    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return GlobalFlags.isNotEnabled
    }

}

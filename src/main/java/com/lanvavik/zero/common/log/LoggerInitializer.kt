/*
 * Registers one adapter with the global Logger: pretty output with thread info, no method lines,
 * tag APP_LOGGER, wrapped in CompositeLogPrinter.
 */
package com.lanvavik.zero.common.log

import android.content.Context
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object LoggerInitializer {

    /**
     * Each call adds another adapter, so calling init twice prints every message twice.
     */
    fun init(context: Context) {
        PrettyFormatStrategy.newBuilder().run {
            return@run showThreadInfo(true)
                    .methodCount(0)
                    .methodOffset(7)
                    .tag("APP_LOGGER")
                    .build()
        }.let {
            Logger.addLogAdapter(CompositeLogPrinter(*arrayOf(it)))
        }
    }

}

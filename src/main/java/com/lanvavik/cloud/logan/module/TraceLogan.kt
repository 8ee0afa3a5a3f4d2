/*
 * Logger whose messages all go to Logan under the LogType.TRACE business type.
 */
package com.lanvavik.cloud.logan.module

import com.lanvavik.cloud.logan.LogType

object TraceLogan : ModuleLogan(LogType.TRACE) {
}

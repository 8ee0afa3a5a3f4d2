/*
 * Context extensions giving the current AppType, and the package name without .sit or .debug
 * segments.
 */
package com.lanvavik.zero.common

import android.content.Context
import com.lanvavik.zero.common.status.AppType

val Context.appStatus: AppType
    get() = AppType.current

val Context.basePackageName: String
    get() = AppContext.context.packageName.replace(Regex("\\.(?:sit|debug)\\b"), "")

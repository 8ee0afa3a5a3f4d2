/*
 * Converts FlutterBoost route options into a PageConfig, passing opaque() as needsResult.
 */
package com.lantatix.flutterbridge

import com.idlefish.flutterboost.FlutterBoostRouteOptions

fun FlutterBoostRouteOptions.toPageConfig(): PageConfig {
    return PageConfig(
        pageName(),
        arguments(),
        requestCode(),
        uniqueId(),
        opaque()
    )
}

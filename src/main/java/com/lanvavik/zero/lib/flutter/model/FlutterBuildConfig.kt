/*
 * Mutable record of build settings: debug flag, build type, environment, three domains and version
 * name and code.
 */
package com.lanvavik.zero.lib.flutter.model

import androidx.annotation.Keep

@Keep
data class FlutterBuildConfig(
    var debug: Boolean,
    var buildType: String,
    var env: String,
    var domainYDL: String,
    var domainCLOUD: String,
    var domainADMIN: String,
    var versionName: String,
    var versionCode: Int
)

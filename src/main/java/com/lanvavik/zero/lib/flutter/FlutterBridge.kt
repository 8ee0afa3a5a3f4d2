/*
 * Groups the string constants shared with the Flutter side: method names for calls, argument keys,
 * and the feedback page route path.
 */
package com.lanvavik.zero.lib.flutter

object FlutterBridge {
    object MethodNames{
        const val invalidToken = "invalidToken"
        const val chooseCountryArea = "chooseCountryArea"
        const val getCountryAreaJson = "getCountryAreaJson"
        const val logInfo = "logInfo"
    }

    object ArgKeys{
        const val userInfo = "userInfo"
        const val buildConfig = "buildConfig"
        const val appType = "appType"
    }

    object FeedbackRoute{
        const val feedbackPath = "/feedback"
    }
}

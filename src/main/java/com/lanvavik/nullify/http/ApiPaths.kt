/*
 * Service path prefixes that each end in "/", so endpoint paths can be appended directly.
 */
package com.lanvavik.nullify.http

object ApiPaths {
    const val USER_CENTER_PATH = "user_center/"

    const val MESSAGE_CENTER_PATH = "message_center/"

    const val INTEGRATE_PATH = "integrate/"

    const val APPLETS_PATH = "applets/"
}

/*
 * Offers an install hook that takes the Application; the shown body performs no work.
 */
package com.lanvavik.zero.common.leak

import android.app.Application

object LeakDetector {

    fun install(application: Application) {
    }

}

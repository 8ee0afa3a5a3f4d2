package com.lanvavik.spoon

import android.app.Application
import com.lanvavik.zero.common.AppInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The application: installs [AppInitProvider] and runs the app's own initializers at start.
 */
open class App : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        fun instance(): App = instance

        private val scope = MainScope()

        /**
         * A scope that lives as long as the app.
         */
        @JvmStatic
        fun appScope(): CoroutineScope = scope

        /**
         * Analytics hook, a plain stand-in: no analytics SDK is bundled.
         */
        @JvmStatic
        fun initUmeng() {
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppInitializer.install(AppInitProvider(this))
        AppInitializer.initSelf()
    }
}

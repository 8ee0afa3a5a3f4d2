package com.lanvavik.spoon

import android.app.Activity
import android.app.Application
import android.content.Context
import com.lanvavik.device.BleBootstrap
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.zero.common.AppInitializer
import com.lanvavik.zero.common.Initializer
import com.lanvavik.zero.common.InitializerProvider
import com.lanvavik.zero.common.generateInitScope
import com.lanvavik.zero.common.http.ApiManager
import com.lanvavik.zero.common.http.SslHelper
import com.lanvavik.zero.common.status.AppType

/**
 * The app's initializers for [AppInitializer]: [App] runs their own part at start, [initialize]
 * their supplier part once the user is known.
 */
class AppInitProvider(override val context: Application) : InitializerProvider {

    companion object {
        @JvmStatic
        fun initialize(context: Context) {
            AppInitializer.initSupplier()
        }

        @JvmStatic
        fun initAfterLogin(activity: Activity) {
            initialize(activity)
        }
    }

    override val supplierInitializer: Initializer = generateInitScope {
        initSelf { }
        initSupplier { }
    }

    override val selfInitializer: Initializer = generateInitScope {
        initSelf {
            SslHelper.init(context, false)
            AppType.init(AppType.PATIENT, context.getString(R.string.app_name), R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            BleBootstrap.init(context)
        }
        initSupplier {
            DeviceApi.init(ApiManager.getInstance().ydlApi, ApiManager.getInstance().adminApi)
        }
    }

    override val defaultInitializer: Initializer = generateInitScope {
        initSelf { }
        initSupplier { }
    }
}

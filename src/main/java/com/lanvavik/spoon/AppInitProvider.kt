package com.lanvavik.spoon

import android.app.Activity
import android.app.Application
import android.content.Context
import com.lanvavik.cloud.logan.module.ModuleLogan
import com.lanvavik.device.BleBootstrap
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.spoon.flutter.FlutterBridgeInitializer
import com.lanvavik.spoon.receiver.ConnectionStateMonitor
import com.lanvavik.zero.common.AppInitializer
import com.lanvavik.zero.common.Initializer
import com.lanvavik.zero.common.InitializerProvider
import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.account.BaseUserInfo
import com.lanvavik.zero.common.generateInitScope
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.zero.common.http.ApiManager
import com.lanvavik.zero.common.http.SslHelper
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.GlobalFlags
import com.lanvavik.zero.common.util.PreferenceUtils
import com.tencent.mmkv.MMKV
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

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
            GlobalFlags.enabled = !BuildConfig.DEBUG
            SslHelper.init(context, false)
            AppType.init(AppType.PATIENT, context.getString(R.string.app_name), R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            ModuleLogan.init(context)
            MMKV.initialize(context)
            BleBootstrap.init(context)
            FlutterBridgeInitializer.init(context)
            ConnectionStateMonitor.register(context)
        }
        initSupplier {
            AccountManager.login(storedUser())
            NullifyServiceHolder.setNullifyRetrofit(ApiManager.getInstance().adminApi.newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build())
            DeviceApi.init(ApiManager.getInstance().ydlApi, ApiManager.getInstance().adminApi)
        }
    }

    /** The user that login left in the preferences. */
    private fun storedUser() = BaseUserInfo(
        PreferenceUtils.getString(context, "key_user_name"),
        PreferenceUtils.getInt(context, "key_user_id", 0).toString(),
        PreferenceUtils.getString(context, "key_user_system_token"),
        PreferenceUtils.getString(context, "key_user_account"),
        PreferenceUtils.getString(context, "key_user_country_code"),
        "",
    )

    override val defaultInitializer: Initializer = generateInitScope {
        initSelf { }
        initSupplier { }
    }
}

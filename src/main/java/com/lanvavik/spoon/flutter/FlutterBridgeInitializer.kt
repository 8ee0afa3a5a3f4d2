/*
 * Sets up the Flutter bridge at app start: inside the FlutterInitializer.init block it publishes
 * user info, build settings and app type as named FlutterLiveData values, and it registers named
 * FunctionHandlers that Flutter can call. User info syncs both ways: account changes update the
 * live data, and observer changes go back to AccountManager. The isFlutterUpdate flag marks
 * changes that came from Flutter. The router given to registerRouter does nothing.
 */
package com.lanvavik.spoon.flutter

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lantatix.flutterbridge.FlutterInitializer
import com.lantatix.flutterbridge.data.FlutterLiveData
import com.lantatix.flutterbridge.function.FunctionHandler
import com.lanvavik.cloud.logan.module.ModuleLogan
import com.lanvavik.spoon.api.AuthInterceptor
import com.lanvavik.spoon.model.Country
import com.lanvavik.spoon.ui.activity.CountryActivity
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.EventCallback
import com.lanvavik.zero.common.util.JsonUtils
import com.lanvavik.zero.common.util.PreferenceUtils
import com.lanvavik.zero.lib.flutter.model.FlutterBuildConfig
import com.lanvavik.zero.lib.flutter.model.FlutterLogInfo
import com.orhanobut.logger.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

object FlutterBridgeInitializer {

    fun init(context: Application) {

        FlutterInitializer.init(context) {

            /// 用户信息
            val userInfo = AccountManager.userInfo.toFlutterUserInfo()
            val flutterLiveData = FlutterLiveData("userInfo", userInfo)
            // Skips changes flagged as coming from Flutter; without this check, the write made by
            // the observer below would be sent straight back to Flutter.
            AccountManager.addOnChangeListener { userInfo, isFlutterUpdate ->
                if (!isFlutterUpdate) {
                    flutterLiveData.update(userInfo.toFlutterUserInfo())
                }
            }
            flutterLiveData.addObserver {
                // Passing true flags the change as Flutter-made, and toAccountUser keeps any
                // account fields Flutter does not carry.
                AccountManager.updateUserInfo(it.toAccountUser(), true)
            }

            /// APP构建参数
            val environmentNim =
                PreferenceUtils.getString(AppContext.context, "nim_environment", "release")
            // Falls back to the given URL when no "environment_ydl" preference is saved; the two
            // calls below give no default.
            val serviceAppImUrl = PreferenceUtils.getString(
                AppContext.context,
                "environment_ydl",
                "https://app.service.example/service_app_im/"
            )
            val environmentRy =
                PreferenceUtils.getString(AppContext.context, "environment_ry")
            val environmentAdmin =
                PreferenceUtils.getString(AppContext.context, "environment_admin")
            val appVersion = AppContext.versionName
            val appCode = AppContext.versionCode
            // The first two arguments are fixed as false and "release", whatever the stored
            // preferences hold.
            val buildConfig = FlutterBuildConfig(
                false, "release", environmentNim, serviceAppImUrl, environmentRy,
                environmentAdmin, appVersion, appCode,
            )
            val buildConfigLiveData = FlutterLiveData("buildConfig", buildConfig)

            ///移动设备类型
            val appType = AppType.current.toFlutterAppType()
            val appTypeLiveData = FlutterLiveData("appType", appType)

            /// 失效 token
            FunctionHandler<Void?, Unit> ("invalidToken") { AuthInterceptor.logoutAndNavigateToLogin() }
            /// 日志记录
            FunctionHandler<FlutterLogInfo, Unit> ("logInfo", FlutterLogInfo::class.java) {
                ModuleLogan.writeLog(it.module, it.level, it.msg)
            }

            /// 获取国家地区信息
            FunctionHandler<Void?, Any> ("getCountryAreaJson") {
                // Returns the whole country.json asset as one string; use closes the reader even
                // if reading throws.
                context.assets.open("country.json").bufferedReader().use {
                    it.readText()
                }
            }

            /// 选择国家地区信息
            FunctionHandler<Void?, Any>("chooseCountryArea") { callbackFlow<String> {
                val intent = Intent(AppContext.context, CountryActivity::class.java)
                // The flag is needed because the activity is started from AppContext.context, not
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("choose_country_callback", object : EventCallback<Country>() {
                    override fun onCallback(activity: Activity?, data: Country?): Boolean {
                        // Emits the chosen country as JSON into the flow that Flutter collects.
                        trySend(JsonUtils.toJson(data))
                        return true
                    }
                })
                intent.putExtra("need_area_code", false)
                AppContext.context.startActivity(intent)
                // Keeps the flow open until its collector cancels it, so the callback can still
                // send after this block ends; the flow never closes itself.
                awaitClose()
            } }

            Logger.t("dodo").i("flutter: init success")
        }.registerRouter { currentActivity, options ->

        }
    }

}

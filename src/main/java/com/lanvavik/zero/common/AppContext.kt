/*
 * Holds the Application and an AppTheme-wrapped context that init sets, plus main-thread helpers.
 * The application, context and themeContext getters throw UninitializedPropertyAccessException
 * until init has run, and versionCode and versionName query the package manager on every read.
 */
package com.lanvavik.zero.common

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.pm.PackageInfoCompat
import java.util.concurrent.Executor
import kotlin.UninitializedPropertyAccessException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application Context封装
 */
object AppContext {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val mainExecutor = Executor { mainHandler.post(it) }
    @JvmStatic
    val isMainThread: Boolean get() = Looper.getMainLooper() == Looper.myLooper()
    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 获取主题上下文
     */
    @JvmStatic
    val themeContext: ContextThemeWrapper
        get() = themeContextInstance ?: throw UninitializedPropertyAccessException("请先调用[AppContext.init]方法进行初始化")

    /**
     * 获取Application Context
     */
    @JvmStatic
    val application: Application
        get() = applicationInstance ?: throw UninitializedPropertyAccessException("请先调用[AppContext.init]方法进行初始化")

    /**
     * 获取Context
     */
    @JvmStatic
    val context: Context
        get() = applicationInstance ?: throw UninitializedPropertyAccessException("请先调用[AppContext.init]方法进行初始化")

    @JvmStatic
    val versionCode:Int get() = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    @JvmStatic
    val versionName:String get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!

    private var applicationInstance: Application? = null
    private var themeContextInstance: ContextThemeWrapper? = null

    @JvmStatic
    fun init(context: Application) {
        applicationInstance = context
        themeContextInstance = ContextThemeWrapper(context, R.style.AppTheme)
    }
}

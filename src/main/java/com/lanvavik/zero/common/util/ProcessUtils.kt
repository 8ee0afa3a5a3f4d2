package com.lanvavik.zero.common.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * 进程工具
 */
object ProcessUtils {

    /**
     * The name of this process, or the package name when the system lists no process for it.
     */
    @JvmStatic
    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            ?: context.packageName
    }

    /**
     * The main process is the one named like the package.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean = getProcessName(context) == context.packageName
}

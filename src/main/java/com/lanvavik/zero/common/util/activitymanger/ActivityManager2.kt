/*
 * Tracks every activity in the app through the Application lifecycle callbacks and works out
 * app-wide state from them. One shared instance, hooked up by register, keeps soft references to
 * activities in creation order, so the last one is the top, and it updates them on create and
 * destroy. Start and stop events maintain a started counter and a background timestamp, and
 * together these decide FOREGROUND, BACKGROUND or CLOSED. Each event is passed on to per-activity
 * ActivityRefCallback listeners and app-level AppStateListener listeners. A separate saved list
 * lets callers mark activities so they can all be finished together later.
 */
package com.lanvavik.zero.common.util.activitymanger

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.AppHelper
import com.lanvavik.zero.common.util.ProcessUtils
import com.orhanobut.logger.Logger

import com.lantatix.flutterbridge.call.Disposable

import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class ActivityManager2 private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; above zero means foreground, and zero
     * together with a zero backgroundTimestamp marks a cold start in onActivityCreated.
     */
    private var startedCount: Int = 0

    /**
     * 应用切换到后台的时间戳
     */
    private var backgroundTimestamp: Long = 0

    /**
     * 最后一个 resume 的 activity
     */
    private var resumedRef: SoftReference<Activity>? = null

    /**
     * A strong reference set only by notifyHomePageCreated and cleared in onActivityDestroyed when
     * that same instance is destroyed.
     */
    private var homeActivity: Activity? = null
    private val savedActivities = ArrayList<SoftReference<Activity>>()
    /**
     * Kept in creation order, so last() is the top activity; copy-on-write lets loops run while
     * lifecycle methods add or remove entries.
     */
    private val activityRefs: CopyOnWriteArrayList<SoftReference<Activity>> =
        CopyOnWriteArrayList()
    private val callbacks: CopyOnWriteArrayList<ActivityRefCallback> =
        CopyOnWriteArrayList()
    private val stateListeners: CopyOnWriteArrayList<AppStateListener> =
        CopyOnWriteArrayList()
    /**
     * Main-looper handler used to put off the app-closed check by one message.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The instance is created when the holder object is first used, through the instance getter.
     */
    private object SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private val MANAGER = ActivityManager2()

        internal val manager: ActivityManager2
            get() = MANAGER
    }

    /**
     * Not stored anywhere; getAppState works it out fresh on each call.
     */
    enum class AppState {
        FOREGROUND,
        BACKGROUND,
        CLOSED;


        val isClosed: Boolean
            get() = this == CLOSED

        val isInForeground: Boolean
            get() = this == FOREGROUND

        val isInBackground: Boolean
            get() = this == BACKGROUND
    }

    /**
     * Activities matching this check never trigger the cold-start relaunch in onActivityCreated.
     */
    private fun isIgnoredActivity(activity: Activity): Boolean {
        return AppHelper.isDeeplinkOrShareArticleActivity(activity)
    }

    fun getLaunchIntent(context: Context): Intent? {
        return AppHelper.getLaunchIntent(context)
    }

    /**
     * 保存一个Activity的引用。注意使用后一定要调用 [finishAllSavedActivities] 方法进行释放。
     *
     * @param activity 要保存的 Activity
     */
    @Synchronized
    fun saveActivityRef(activity: Activity) {
        // Saving the same activity twice is a no-op, because a reference that is still live is
        // found first.
        val firRef = savedActivities.firstOrNull { it.get() == activity }
        if (firRef == null) {
            Logger.d(TAG, "save activity reference: $activity")
            savedActivities.add(SoftReference(activity))
        }
    }

    /**
     * 移除一个已保存的 Activity 引用
     */
    @Synchronized
    fun removeSavedActivity(activity: Activity) {
        val reference = savedActivities.firstOrNull { it.get() == activity }
        if (reference != null) {
            Logger.d(TAG, "release saved activity reference: $activity")
            savedActivities.remove(reference)
        }
    }

    /**
     * 释放清空所有保存的 Activity 引用
     */
    @Synchronized
    fun finishAllSavedActivities() {
        // Walks backwards so the most recently saved activities finish first; activities already
        // finishing, destroyed or collected are skipped, but the list is cleared either way.
        for (i in savedActivities.indices.reversed()) {
            val activity = savedActivities[i].get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                Logger.d(TAG, "finish activity: $activity")
                activity.finish()
            }
        }
        savedActivities.clear()
    }


    @Synchronized
    fun addCallback(lifeCycle: ActivityRefCallback) {
        if (!callbacks.contains(lifeCycle)) {
            callbacks.add(lifeCycle)
        }
    }

    @Synchronized
    fun addStateListener(lifeCycle: AppStateListener) {
        if (!stateListeners.contains(lifeCycle)) {
            stateListeners.add(lifeCycle)
        }
    }

    @Synchronized
    fun removeCallback(lifeCycle: ActivityRefCallback) {
        if (callbacks.contains(lifeCycle)) {
            callbacks.remove(lifeCycle)
        }
    }

    @Synchronized
    fun removeStateListener(lifeCycle: AppStateListener) {
        if (stateListeners.contains(lifeCycle)) {
            stateListeners.remove(lifeCycle)
        }
    }

    /**
     * Runs block at once if the top activity is alive. If the top activity is finishing or
     * destroyed, it waits for the next create or resume, whichever comes first, then unregisters
     * itself; the returned Disposable cancels that wait. With no tracked activity it only logs,
     * and a no-op Disposable comes back in both the immediate and the closed case.
     */
    fun runWithTopActivity(block: (activity: Activity) -> Unit): Disposable {
        val top = getTopActivity()
        if (top != null && !top.isDestroyed && !top.isFinishing) {
            block(top)
        } else {
            if (top != null) {
                val listener = object : ActivityRefCallback.EmptyActivityRefCallback() {
                    override fun onCreated(
                        activityRef: SoftReference<Activity>,
                        savedInstanceState: Bundle?
                    ) {
                        // Removing itself while the manager loops over callbacks is allowed,
                        // because the copy-on-write loop reads a snapshot.
                        removeCallback(this)
                        // onActivityCreated appends the new activity before it notifies callbacks,
                        // so the top activity here is the one just created.
                        block(getTopActivity()!!)
                    }

                    override fun onResumed(activityRef: SoftReference<Activity>) {
                        removeCallback(this)
                        // onActivityResumed stores resumedRef before it notifies callbacks, so
                        // this returns the activity that just resumed.
                        block(getResumedActivity()!!)
                    }
                }
                addCallback(listener)
                return Disposable { removeCallback(listener) }
            } else {
                Logger.w("当前APP已经关闭了，直接忽略获取栈顶Activity的请求")
            }
        }
        return Disposable { }
    }


    /**
     * 该方法仅做 Home 页启动，并不处理其它的逻辑
     */
    fun relaunchApp(
        activity: Activity,
        onIntent: ((intent: Intent) -> Unit)? = null
    ) {
        // Clears the task and starts the launch intent with no transition, then finishes the given
        // activity; onIntent can add extras or flags before the start.
        AppHelper.getLaunchIntent(AppContext.context)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            onIntent?.invoke(this)
        }.let {
            activity.startActivity(it)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
    }

    /**
     * Matches exact classes only, so subclasses are not finished; iterator.remove only changes the
     * copy, and activityRefs itself shrinks later in onActivityDestroyed.
     */
    fun finishActivities(vararg activities: Class<out Activity>) {
        // 在列表副本上遍历
        val iterator = activityRefs.toMutableList().listIterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().get()
            if (activities.any { it == activity?.javaClass } && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                Logger.d(TAG, "finish activity: $activity")
                activity.finish()
                iterator.remove()
            }
        }
    }

    /**
     * Every live activity whose exact class is not in exclude is finished, unless it is already
     * finishing or destroyed.
     */
    fun finishActivitiesExcept(vararg exclude: Class<out Activity>) {
        // 在列表副本上遍历
        val iterator = activityRefs.toMutableList().listIterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().get()
            if (exclude.any { it == activity?.javaClass }) {
                continue
            }
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                Logger.d(TAG, "finish activity: $activity")
                activity.finish()
            }
            iterator.remove()
        }
    }

    /**
     * Example: two activities created and both stopped gives startedCount 0 and size 2, so
     * BACKGROUND; once both are destroyed, the state is CLOSED.
     */
    fun getAppState(): AppState {
        if (startedCount > 0) {
            return AppState.FOREGROUND
        } else if (activityRefs.size > 0) {
            return AppState.BACKGROUND
        }
        return AppState.CLOSED
    }

    /**
     * 获取栈顶 Activity
     */
    fun getTopActivity(): Activity? {
        // This is the newest tracked activity, not necessarily the resumed one; it is null if the
        // list is empty or its referent was collected.
        return if (activityRefs.isNotEmpty()) activityRefs.last().get() else null
    }


    fun getResumedActivity(): Activity? {
        return resumedRef?.get()
    }

    fun getHomeActivity(): Activity? {
        return homeActivity
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger.t("dodo").i("onActivityCreated:$activity")
        // Both values are zero only before the first start or after the closed handler at 298
        // resets the timestamp. In the main process, an activity that is not blocked, whitelisted
        // or ignored gets replaced by a fresh launch of the home intent.
        if (startedCount == 0 && backgroundTimestamp == 0L) {
            // 仅在App从完全关闭之后启动时才会到此处
            if (ProcessUtils.isMainProcess(activity)) {
                if (!isBlockedActivity(activity) && !isWhitelistedActivity(activity)) {
                    if (!isIgnoredActivity(activity)) {
                        relaunchApp(activity)
                    }
                }
            }
        }

        // Added even after a relaunch, so the finishing activity stays tracked until it is
        // destroyed.
        val activityRef = SoftReference(activity)
        activityRefs.add(activityRef)

        for (callback in callbacks) {
            callback.onCreated(activityRef, bundle)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.t("dodo").i("onActivityDestroyed:$activity")
        val isHome = activity == homeActivity
        if (isHome) {
            homeActivity = null
        }

        val activityRef = activityRefs.find { it.get() == activity }

        if (activityRef != null) {
            activityRefs.remove(activityRef)
        }
        // Keeps the saved list from holding references to destroyed activities.
        removeSavedActivity(activity)

        for (callback in callbacks) {
            // Callbacks get a new SoftReference and not the tracked one, so listeners should
            // compare with get() and not by reference.
            callback.onDestroyed(SoftReference(activity))
        }


        if (startedCount == 0 && activityRefs.size == 0) {
            // Waiting one main-thread message lets an activity created right after this one, such
            // as the target of a relaunch, show up in the second check, so the app is not reported
            // as closed.
            handler.post(object : Runnable {
                override fun run() {
                    handler.removeCallbacks(this)

                    if (startedCount == 0 && activityRefs.size == 0) {
                        Logger.d("app真的关闭了")
                        // Resetting the timestamp makes the next onActivityCreated and
                        // onActivityStarted treat the launch as a fresh open.
                        backgroundTimestamp = 0

                        for (listener in stateListeners) {
                            listener.onAppClosed()
                        }
                    } else {
                        Logger.d("app还没有关闭")
                    }
                }
            })
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isFinishing) {
            // Clears the referent of the stored reference, so getResumedActivity returns null
            // until the next resume.
            resumedRef?.clear()
        }

        for (callback in callbacks) {
            callback.onPaused(SoftReference(activity))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedRef = SoftReference(activity)

        for (callback in callbacks) {
            callback.onResumed(SoftReference(activity))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (callback in callbacks) {
            callback.onSaveInstanceState(SoftReference(activity), outState)
        }
    }

    /**
     * Only the change from 0 to 1 notifies state listeners. Example: with a timestamp of 1000 and
     * a start at 4000, listeners receive an elapsed time of 3000 ms.
     */
    override fun onActivityStarted(activity: Activity) {
        startedCount++

        if (startedCount == 1) {
            // 在启动第一个Activity时，触发相应的事件

            if (backgroundTimestamp == 0L) {
                Logger.t("dodo").i("onOpen:$activity")
                // 应用直接打开
                for (listener in stateListeners) {
                    listener.onAppOpened()
                }
            } else {
                // 从后台返回到前台
                val elapsedTime = System.currentTimeMillis() - backgroundTimestamp
                Logger.t("dodo").i("onBackForeground:$activity$elapsedTime")
                for (listener in stateListeners) {
                    listener.onForegroundFromBackground(
                        elapsedTime,
                        SoftReference(activity)
                    )
                }
            }
        }

        // Reset on every start, so the timestamp is nonzero only while nothing is started after a
        // stop.
        backgroundTimestamp = 0

        for (callback in callbacks) {
            callback.onStarted(SoftReference(activity))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Reaching zero means no activity is visible; the time is recorded for the elapsed value
        // in onActivityStarted.
        startedCount--

        if (startedCount == 0) {
            // 最后一个Activity停止时，应用切换到后台
            Logger.t("dodo").i("onReturnBackground:$activity")
            backgroundTimestamp = System.currentTimeMillis()
            for (listener in stateListeners) {
                listener.onEnterBackground()
            }
        }

        for (callback in callbacks) {
            callback.onStopped(SoftReference(activity))
        }
    }

    /**
     * Returns the live list itself, so changes made by callers affect tracking.
     */
    fun getActivityRefs(): CopyOnWriteArrayList<SoftReference<Activity>> {
        return activityRefs
    }

    /**
     * Compares exact classes, so a subclass instance does not count.
     */
    fun <T : Activity> hasActivityOfClass(activityClazz: Class<T>): Boolean {
        for (activityRef in activityRefs) {
            val activity = activityRef.get()
            if (activity?.javaClass == activityClazz) {
                return true
            }
        }

        return false
    }

    fun isInForeground(): Boolean {
        return getAppState() === AppState.FOREGROUND
    }

    /**
     * Compares simple names only, so classes with the same simple name in different packages
     * match.
     */
    fun hasActivity(clazz: Class<out Activity>): Boolean {
        return hasActivityNamed(clazz.simpleName)
    }

    fun hasActivityNamed(clazzName: String): Boolean {
        return activityRefs.any { it.get()?.javaClass?.simpleName == clazzName }
    }

    fun isBlockedActivity(activity: Activity): Boolean {
        return AppHelper.hasMarkerAnnotation(activity)
    }

    fun isWhitelistedActivity(activity: Activity): Boolean {
        return AppHelper.isNotificationStartupActivity(activity)
    }

    /**
     * @param activity home page
     */
    fun notifyHomePageCreated(
        activity: Activity,
        isPostDelayed: Boolean
    ) {
        // Stores a strong reference to the home activity and passes isPostDelayed on to every
        // state listener without changing it.
        Logger.d("postCreateHomePage - $activity: $isPostDelayed")

        homeActivity = activity

        for (listener in stateListeners) {
            listener.onHomePageCreated(SoftReference(activity), isPostDelayed)
        }
    }

    companion object {

        private val TAG = ActivityManager2::class.java.simpleName

        @JvmStatic
        val instance: ActivityManager2
            get() = SingletonHolder.manager

        /**
         * Must be called with the Application before any tracking happens; every other method
         * depends on these callbacks.
         */
        @JvmStatic
        fun register(application: Application) {
            application.registerActivityLifecycleCallbacks(instance)
        }

    }

}

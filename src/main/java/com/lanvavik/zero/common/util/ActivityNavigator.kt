/*
 * Builds explicit Intents for a target Activity class and starts them from a Context, an Activity
 * or a Fragment, with or without a request code. Every path goes through createIntent. The
 * WithIntent variants hand the new Intent to a caller lambda before it is started, so extras and
 * further flags can be added there.
 */
package com.lanvavik.zero.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

object ActivityNavigator {

    /**
     * 创建Intent，非Activity上下文时添加FLAG_ACTIVITY_NEW_TASK
     * @param context 上下文
     * */
    @JvmStatic
    fun createIntent(context: Context?, activityClass: Class<out Activity>?): Intent {
        return Intent(context, activityClass).apply {
            // On Android, starting an Activity from a non-Activity context such as an Application
            // or Service needs FLAG_ACTIVITY_NEW_TASK. A null context also fails the is-check and
            // gets the flag.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * 启动新的Activity
     * @param context 上下文
     * */
    @JvmStatic
    fun startActivity(context: Context, activityClass: Class<out Activity>?) {
        context.startActivity(createIntent(context, activityClass))
    }

    /**
     * 启动新的Activity
     * @param context 上下文
     * @param intent 自定义Intent设置
     * */
    @JvmStatic
    fun startActivityWithIntent(context: Context, activityClass: Class<out Activity>?, intent: (Intent) -> Unit) {
        val newIntent = createIntent(context, activityClass)
        // The lambda runs after the default flags are set and before launch, so whatever it
        // changes, including flags, is what gets started.
        intent.invoke(newIntent)
        context.startActivity(newIntent)
    }

    /**
     * 启动新的Activity并根据requestCode接收result
     * @param activity 当前activity
     * @param requestCode 请求码
     * */
    @JvmStatic
    fun startActivityForResult(activity: Activity, activityClass: Class<out Activity>?, requestCode: Int) {
        val intent = createIntent(activity, activityClass)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 启动新的Activity并根据requestCode接收result
     * @param activity 当前activity
     * @param requestCode 请求码
     * @param intent 自定义Intent设置
     * */
    @JvmStatic
    fun startActivityForResultWithIntent(activity: Activity, activityClass: Class<out Activity>?, requestCode: Int, intent: (Intent) -> Unit) {
        val newIntent = createIntent(activity, activityClass)
        intent.invoke(newIntent)
        activity.startActivityForResult(newIntent, requestCode)
    }

    /**
     * 从Fragment中启动activity
     * @param fragment 当前fragment
     * @param requestCode 请求码
     * */
    @JvmStatic
    fun startActivityForResultFromFragment(fragment: Fragment, activityClass: Class<out Activity>?, requestCode: Int) {
        // While a Fragment is attached, its context is normally its host Activity, so no NEW_TASK
        // flag is added. The result comes back through the Fragment's onActivityResult.
        val intent = createIntent(fragment.context, activityClass)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * 从Fragment中启动activity
     * @param fragment 当前fragment
     * @param requestCode 请求码
     * @param intent 自定义Intent设置
     * */
    @JvmStatic
    fun startActivityForResultFromFragmentWithIntent(fragment: Fragment, activityClass: Class<out Activity>?, requestCode: Int, intent: (Intent) -> Unit) {
        val newIntent = createIntent(fragment.context, activityClass)
        intent.invoke(newIntent)
        fragment.startActivityForResult(newIntent, requestCode)
    }
}

/*
 * Reified extensions that build an explicit Intent for activity T, let the caller's block adjust
 * it, then start it plainly or for a result.
 */
package com.lanvavik.zero.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Context.startActivity(
    bundle: Bundle? = null,
    buildIntent: Intent.() -> Unit = { }
){
    val intent = Intent(this, T::class.java)
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Runs after the flag is set, so the block can still change flags and extras.
    intent.buildIntent()
    this.startActivity(intent, bundle)
}


/**
 * A negative requestCode, such as the default -1, starts the activity without returning a result.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(
    requestCode: Int = -1,
    bundle: Bundle? = null,
    buildIntent: Intent.() -> Unit = { }
){
    val intent = Intent(this, T::class.java)
    intent.buildIntent()
    this.startActivityForResult(intent, requestCode,bundle)
}

inline fun <reified T : Activity> Fragment.startFragmentForResult(
    requestCode: Int = -1,
    bundle: Bundle? = null,
    buildIntent: Intent.() -> Unit = { }
){
    // Does nothing when the fragment is not attached.
    val ctx = this.context ?: return
    val intent = Intent(ctx, T::class.java)
    if (ctx !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    intent.buildIntent()
    this.startActivityForResult(intent, requestCode,bundle)
}

package com.lanvavik.spoon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanvavik.spoon.ui.activity.MainActivity
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds (the app answers from other threads), or fails after 15 s. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Clicks the view and runs what the click posted. */
fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the main screen's bottom bar tab as a person does. */
fun MainActivity.tab(position: Int) =
    findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container).getChildAt(position).tap()

/*
 * Opens SmesSetupActivity with the button_up extra and checks its banner. The banner has four
 * pages, the start button is visible only on the last one, that page shows the fourth tip, and a
 * click on start finishes the activity.
 */
package com.lanvavik.device.setup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmesSetupActivityTest {

    @Test
    fun wizardHasFourPagesAndStartsOnlyFromTheLast() {
        val intent = Intent(DeviceTestBed.app, SmesSetupActivity::class.java).putExtra("button_up", true)
        val activity = Robolectric.buildActivity(SmesSetupActivity::class.java, intent).setup().get()
        val banner = activity.findViewById<Banner<*, *>>(R.id.banner)
        val start = activity.findViewById<View>(R.id.tv_start)

        assertEquals(4, banner.realCount)
        assertEquals(View.GONE, start.visibility)
        for (page in 0..3) {
            // Without smooth scrolling the page changes at once. idle then runs the page-change
            // work posted to the main looper before the visibility is read.
            banner.viewPager2.setCurrentItem(page, false)
            shadowOf(Looper.getMainLooper()).idle()
            // Page 3 is the last of the pages 0 to 3.
            assertEquals(if (page == 3) View.VISIBLE else View.GONE, start.visibility)
        }
        // The page it shows on is the last tip.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // !! fails the test when page 3 has no view holder laid out.
        assertEquals(activity.getString(R.string.device_setup_smes_tips4),
            pages.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.text).text.toString())
        start.performClick()
        // A click on start finishes the wizard instead of moving to another page.
        assertEquals(true, activity.isFinishing)
    }
}

package com.lanvavik.device.setup

import android.content.Intent
import android.os.Looper
import android.view.View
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
        banner.viewPager2.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        assertEquals(true, activity.isFinishing)
    }
}

/*
 * Checks the firmware release notes screen. Three releases for one model are published to the test
 * server, and the screen is opened with the device's chId and a current version of 2.0.0. Its list
 * is read once both rows are bound. Only the releases from the current version up are expected,
 * newest first, with the current one marked.
 */
package com.lanvavik.device.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.DeviceTestBed.idleUntil
import com.lanvavik.device.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceReleaseNotesActivityTest {

    /**
     * Builds one release entry for category 4. versionCode also feeds createAt, so each entry's
     * value differs, and url is left empty.
     */
    private fun release(version: String, versionCode: Int) = JsonObject().apply {
        addProperty("category", 4)
        addProperty("model", "MS11")
        addProperty("name", "MS11 firmware")
        addProperty("version", version)
        addProperty("versionCode", versionCode)
        addProperty("createAt", "2026-12-0$versionCode")
        addProperty("updateLog", "修复 $version")
        addProperty("updateLogEn", "Fixes in $version")
        addProperty("url", "")
    }

    @Test
    fun releaseNotesListTheReleasesFromVersionTwoAndMarkTheCurrentOne() {
        DeviceTestBed.signIn()
        val device = DeviceTestBed.bindDevice("MS11-1A2B3C4D5E6F", networkMode = 2)
        val state = DeviceTestBed.server.state()
        state.publishRelease(release("1.9.0", 1))
        state.publishRelease(release("2.0.0", 2))
        state.publishRelease(release("2.1.0", 3))
        val intent = Intent(DeviceTestBed.app, DeviceReleaseNotesActivity::class.java)
            .putExtra(DeviceReleaseNotesActivity.EXTRA_CHID, device.chId)
            .putExtra(DeviceReleaseNotesActivity.EXTRA_CURR_VERSION, "2.0.0")
        val activity = Robolectric.buildActivity(DeviceReleaseNotesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        // Waiting for a view holder at position 1 means both rows have been laid out, not just
        // that the adapter was filled.
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        val current = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Version 2.1.0 is displayed as V2.1, and the English updateLog is the one displayed.
        assertEquals("V2.1", newest.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("Fixes in 2.1.0", newest.findViewById<TextView>(R.id.tv_update_log).text.toString())
        assertEquals(View.GONE, newest.findViewById<View>(R.id.label_curr_version).visibility)
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.label_curr_version).visibility)
    }
}

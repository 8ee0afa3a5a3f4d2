/*
 * Builds a folder of device logs in the external cache and opens DeviceLogActivity on it. The test
 * clicks first the day's folder and then the file, and checks that the file's text is shown. It
 * then finds the title bar's action button and checks that the share chooser receives a
 * file-sharing content URI that reads back the same text.
 */
package com.lanvavik.device.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.DeviceTestBed.idleUntil
import com.lanvavik.device.R
import com.lanvavik.device.view.TitleBar
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceLogActivityTest {

    /**
     * Rows are filled after the folder is listed, so the test waits until a visible row has the
     * name before clicking it; only children laid out at that moment are searched.
     */
    private fun RecyclerView.clickRowNamed(name: String) {
        idleUntil {
            (0 until childCount).any { getChildAt(it).findViewById<TextView>(R.id.se_file_name).text == name }
        }
        (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.se_file_name).text == name }.performClick()
    }

    @Test
    fun logListSharesALogFileThroughTheProvider() {
        val app = DeviceTestBed.app
        // Day folders sit under device/4. The list shows those first, then the files of the folder
        // that was clicked.
        val day = File(app.externalCacheDir, "device/4/2026-12-16").apply { mkdirs() }
        File(day, "120509.log").writeText("2026-12-16 12:05:09 Wi-Fi set-up ended")
        // The activity is internal to the module: started by name, with the extra its startForLogPath sets.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.lanvavik.device.ui.DeviceLogActivity") as Class<Activity>
        // log_path names the root above the day folders.
        val intent = Intent(app, type).putExtra("log_path", File(app.externalCacheDir, "device/4").path)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        list.clickRowNamed("2026-12-16")
        list.clickRowNamed("120509.log")
        val log = activity.findViewById<TextView>(R.id.tv_log)
        idleUntil { log.text.isNotEmpty() }
        assertEquals("2026-12-16 12:05:09 Wi-Fi set-up ended", log.text.toString())

        val titleBar = activity.findViewById<TitleBar>(R.id.header)
        // Walks the title bar's view tree breadth first: each group's children are appended to the
        // list being walked, so i runs until no new views are added.
        val send = mutableListOf(titleBar as View).also { views ->
            var i = 0
            while (i < views.size) {
                (views[i] as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { views.add(g.getChildAt(it)) } }
                i++
            }
        }.first { it.tag is TitleBar.Action }
        send.performClick()

        // The share is sent through a chooser that wraps the send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file goes out through the app's file-sharing provider, not as a raw file path.
        assertEquals("com.lanvavik.spoon.file_sharing", uri.authority)
        // Reading the URI through the content resolver proves it maps back to the log file.
        assertEquals("2026-12-16 12:05:09 Wi-Fi set-up ended",
            app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}

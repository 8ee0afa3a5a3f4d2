/*
 * Drives the category-4 device profile tab in a Robolectric activity against the test server,
 * checking how its bound-device label and bind and wizard views change when a bound device goes
 * online. Each test signs in and binds a device through DeviceTestBed, opens the tab with openTab,
 * then calls configured to mark the device online on both the server and DeviceManager. It then
 * waits until the stored record shows networkStatus 1.
 */
package com.lanvavik.device.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.DeviceTestBed.idleUntil
import com.lanvavik.device.R
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceProfileFragmentTest {

    /**
     * commitNow adds the fragment synchronously, so its views can be looked up as soon as openTab
     * returns; setup() has already brought the host activity to the resumed state.
     */
    private fun openTab(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DeviceProfileFragment.newCategory4Fragment { }).commitNow()
        return activity
    }

    /** The device reports itself online once configured, and the success screen hands on the device so. */
    private fun configured(device: Device) {
        DeviceTestBed.server.state().reportDevice(JsonObject().apply {
            addProperty("chId", device.chId)
            addProperty("networkStatus", 1)
        })
        // The assertion straight after configured() runs without idling, so the tab is expected to
        // refresh its label within this updateDevice call.
        DeviceManager.updateDevice(device.copy(networkStatus = 1))
    }

    @Test
    fun tabShowsTheBoundDeviceAndTakesOverItsNetworkAfterConfiguration() {
        DeviceTestBed.signIn()
        val device = DeviceTestBed.bindDevice("MS11-C4D5E6F7A8B9", networkMode = 2)
        val activity = openTab()
        val label = activity.findViewById<TextView>(R.id.tv_bound_label)

        // The label is filled only once the tab's load completes, so the test idles until it has
        // text before comparing.
        idleUntil { label.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.device_bound_unconnected_placeholder), label.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_bind).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_wizard).visibility)

        configured(device)
        assertEquals(activity.getString(R.string.device_bound_connected_placeholder), label.text.toString())
        idleUntil { DeviceTestBed.stored(device.chId!!).networkStatus == 1 }
    }

    /** A new account opens the tab unpaired, then pairs a device over BLE and configures its network. */
    @Test
    fun tabOpenedBeforePairingTakesOverTheNetworkOfTheDevicePairedThen() {
        DeviceTestBed.signIn()
        val activity = openTab()
        // A click listener on the bind button shows the unpaired tab has finished setting up, so
        // the device is bound only after the tab is showing.
        idleUntil { activity.findViewById<View>(R.id.btn_bind).hasOnClickListeners() }
        val device = DeviceTestBed.bindDevice("MS11-D5E6F7A8B9C0", networkMode = 2)
        configured(device)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_bind).visibility)
        idleUntil { DeviceTestBed.stored(device.chId!!).networkStatus == 1 }
    }
}

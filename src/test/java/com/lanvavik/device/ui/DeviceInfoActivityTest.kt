/*
 * Signs in against the backend, binds a device, and opens DeviceInfoActivity for it. The first
 * test checks the details it loads, then unbinds through the confirm dialog and checks that the
 * current device is left unpaired and the backend records bind status 2. The second test changes
 * the stored software version before opening, to see that a version with no dot is shown whole
 * after "V".
 */
package com.lanvavik.device.ui

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonObject
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.DeviceTestBed.idleUntil
import com.lanvavik.device.R
import com.lanvavik.device.helper.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceInfoActivityTest {

    @Test
    fun detailsShowTheDeviceAndUnbindingRemovesIt() {
        DeviceTestBed.signIn()
        // Each test uses its own chId, so its records don't collide with the other test's in the
        // backend state, which is started once for the test class loader.
        val device = DeviceTestBed.bindDevice("MS11-0A0B0C0D0E0F", networkMode = 2)
        val intent = Intent(DeviceTestBed.app, DeviceInfoActivity::class.java)
            .putExtra(DeviceInfoActivity.DEVICE_KEY_EXTRA, device)
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup().get()
        val deviceId = activity.findViewById<TextView>(R.id.tv_device_id)

        // The device id appears only after loading, so the main looper is run until it is filled.
        idleUntil { deviceId.text.isNotEmpty() }
        assertEquals(device.chId, deviceId.text.toString())
        assertEquals(DeviceTestBed.user.lanvavikId.toString(), activity.findViewById<TextView>(R.id.tv_user_id).text.toString())
        // Version 2.1.0, as bound, is shown as V2: only the part before the first dot is used.
        assertEquals("V2", activity.findViewById<TextView>(R.id.tv_device_version).text.toString())

        activity.findViewById<Button>(R.id.btn_unbind).performClick()
        // The dialog's next button confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_next).performClick()
        // Waits until the current device is the one just unbound.
        idleUntil { DeviceManager.getCurrentDevice()?.chId == device.chId }
        assertFalse(DeviceManager.getCurrentDevice()!!.isPaired)
        // Status 2 after unbinding, against the 1 that bindDevice gives a bound device.
        assertEquals(2, DeviceTestBed.stored(device.chId!!).bindStatus)
    }

    @Test
    fun aVersionWithoutADotIsShownWhole() {
        DeviceTestBed.signIn()
        val device = DeviceTestBed.bindDevice("MS11-0A0B0C0D0E10", networkMode = 2)
        // A report carrying only the chId and a new version updates the stored record of that
        // device.
        DeviceTestBed.server.state().reportDevice(JsonObject().apply {
            addProperty("chId", device.chId)
            addProperty("softwareVersion", "3")
        })
        val intent = Intent(DeviceTestBed.app, DeviceInfoActivity::class.java)
            .putExtra(DeviceInfoActivity.DEVICE_KEY_EXTRA, device)
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup().get()
        val deviceId = activity.findViewById<TextView>(R.id.tv_device_id)

        idleUntil { deviceId.text.isNotEmpty() }
        // "3" has no dot, so it is shown whole as V3.
        assertEquals("V3", activity.findViewById<TextView>(R.id.tv_device_version).text.toString())
    }
}

/*
 * Runs Wi-Fi set-up of a bound device through DeviceNetConfigActivity's navigation screens against
 * a DeviceStandIn that holds the home network and its password. configure signs in, binds the
 * device, and starts the DeviceStandIn advertising and reporting to the backend. It then grants
 * permissions, turns Bluetooth and location on, and puts the phone on HomeNet. Next it goes
 * through the first two screens with the given password, and waits until the flow has left both
 * the second and third screens or shows the password error. The tests cover success over BLE, a
 * wrong password returning to the password screen, and the frequency failure seen through the
 * device's access point.
 */
package com.lanvavik.device.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.lanvavik.devicestub.DeviceStandIn
import com.lanvavik.device.DeviceTestBed
import com.lanvavik.device.DeviceTestBed.idleUntil
import com.lanvavik.device.R
import com.lanvavik.spoon.receiver.ConnectionStateMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Wi-Fi set-up of a bound device from the device tab's entry, against the device stand-in: the phone is on the
 * home Wi-Fi "HomeNet" with Bluetooth and location on.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceNetConfigActivityTest {

    /**
     * Each test gets a random chId, with twelve upper-case hex characters after "MS11-", so its
     * backend record and its access point name clash with no other test.
     */
    private val chId = "MS11-" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 12).uppercase()
    private var standIn: DeviceStandIn? = null

    @After
    fun closeDevice() {
        // standIn stays null when configure failed before creating it.
        standIn?.close()
    }

    private fun phoneOnWifi(ssid: String) {
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        // 2437 MHz lies in the 2.4 GHz band.
        shadowOf(info).setFrequency(2437)
        shadowOf(DeviceTestBed.app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        // The broadcast makes the app's listeners read the new connection info, and idle delivers
        // it.
        DeviceTestBed.app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the set-up and goes through the first two screens with the password; returns the nav host. */
    private fun configure(networkMode: Int, password: String, homeIs5Ghz: Boolean = false,
                          onThirdScreen: () -> Unit = {}): NavHostFragment {
        DeviceTestBed.signIn()
        val device = DeviceTestBed.bindDevice(chId, networkMode)
        // !! fails the test if the device has no realBleMac. The device accepts only
        // "right-password" for HomeNet, and homeIs5Ghz sets the band it sees that network on.
        standIn = DeviceStandIn(chId, device.realBleMac!!).network("HomeNet", "right-password", homeIs5Ghz)
            .reportTo(DeviceTestBed.server.url()).advertise()
        val app = DeviceTestBed.app
        // These are granted before the activity starts, so the flow begins from the phone state
        // the class comment describes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)

        val intent = Intent(app, DeviceNetConfigActivity::class.java).putExtra("device", device)
        val activity = Robolectric.buildActivity(DeviceNetConfigActivity::class.java, intent).setup().get()
        // Sent after setup, so the activity already exists when the network change arrives.
        phoneOnWifi("HomeNet")
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The nav host must have added its first fragment before its button can be clicked.
        idleUntil { host.childFragmentManager.fragments.isNotEmpty() }

        activity.findViewById<TextView>(R.id.btn_next).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.de_configSecondFragment }
        // The password field exists only once the second fragment's view is created.
        idleUntil { activity.findViewById<EditText>(R.id.edit_pwd) != null }
        activity.findViewById<EditText>(R.id.edit_pwd).setText(password)
        activity.findViewById<TextView>(R.id.btn_do_config).performClick()
        // Runs right after the set-up is started, for steps the phone must take while the flow is
        // on its third screen.
        onThirdScreen()
        // && binds tighter than ||, so waiting ends when the screen is neither the third nor the
        // second, or when the prompt shows the password-error text. The second case is needed
        // because a wrong password returns to the second screen.
        idleUntil { host.navController.currentDestination?.id != R.id.de_configThirdFragment &&
                host.navController.currentDestination?.id != R.id.de_configSecondFragment ||
                activity.findViewById<TextView>(R.id.tv_label_prompt)?.text ==
                activity.getString(R.string.device_wifi_pwd_error) }
        return host
    }

    @Test
    fun rightPasswordOverBleJoinsTheDeviceToTheHomeNetwork() {
        val host = configure(networkMode = 2, password = "right-password")
        assertEquals(R.id.de_configSuccessFragment, host.navController.currentDestination?.id)
        // joinedSsid is the network the device actually joined.
        assertEquals("HomeNet", standIn!!.joinedSsid())
    }

    @Test
    fun wrongPasswordGoesBackToThePasswordScreen() {
        val host = configure(networkMode = 2, password = "wrong-password")
        assertEquals(R.id.de_configSecondFragment, host.navController.currentDestination?.id)
        // Going back keeps the typed password in the field.
        assertEquals("wrong-password", host.requireView().findViewById<EditText>(R.id.edit_pwd).text.toString())
        // Null means the device joined no network.
        assertEquals(null, standIn!!.joinedSsid())
    }

    @Test
    fun deviceReportingFailureOverItsAccessPointShowsTheFailureScreenWithItsCode() {
        val connectivity = DeviceTestBed.app.getSystemService(ConnectivityManager::class.java)
        // The finally block clears the system properties, so later tests in the same JVM don't
        // read them.
        try {
            val host = configure(networkMode = 1, password = "right-password", homeIs5Ghz = true) {
                // The phone joins the device's access point, which the setting points at the stand-in's port.
                System.setProperty("device.host", "127.0.0.1")
                // These properties point the app's connection to the device at the port that
                // openAccessPoint returns.
                System.setProperty("device.port", standIn!!.openAccessPoint().toString())
                // Besides the one the app's start registered.
                val deviceCallbacks = { shadowOf(connectivity).networkCallbacks.filter { it !== ConnectionStateMonitor } }
                idleUntil { deviceCallbacks().isNotEmpty() }
                // The phone is now on the device's access point, named "MS11-" plus the chId's
                // last four characters.
                phoneOnWifi("MS11-" + chId.takeLast(4))
                // single() fails unless the set-up registered exactly one callback. The network
                // becoming available is delivered by hand.
                deviceCallbacks().single().onAvailable(ShadowNetwork.newInstance(7))
            }
            assertEquals(R.id.de_configFailedFragment, host.navController.currentDestination?.id)
            // The failure screen receives ERROR_FREQUENCY as its code argument.
            assertEquals(ConfigFailedFragment.ERROR_FREQUENCY, host.navController.backStack.last().arguments!!.getInt("code"))
            // The prompt is formatted with the home network's name, HomeNet.
            assertEquals(host.getString(R.string.device_wifi_config_frequency_fail, "HomeNet"),
                host.requireView().findViewById<TextView>(R.id.se_tv_prompt).text.toString())
        } finally {
            System.clearProperty("device.host")
            System.clearProperty("device.port")
        }
    }
}

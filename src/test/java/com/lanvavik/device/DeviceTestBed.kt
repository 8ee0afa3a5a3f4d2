package com.lanvavik.device

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.lanvavik.backend.BackendServer
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.device.entity.Device
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.zero.common.util.PreferenceUtils
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The state the device screens start from: an account signed in against the backend stand-in (its token where the
 * app keeps it, the supplier part of the start run) with a device bound to it, as login and binding leave them.
 */
object DeviceTestBed {

    val app: Application get() = RuntimeEnvironment.getApplication()

    lateinit var server: BackendServer
    lateinit var user: BackendState.User

    fun signIn() {
        // Robolectric gives each test a new Application; the factory of AndroidViewModels keeps the first one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        server = TestBackend.pointAppAt(app)
        val state = server.state()
        val mobile = "139" + (10000000 + (Math.random() * 89999999).toLong())
        user = state.register("86", mobile, "e10adc3949ba59abbe56e057f20f883e", "1", state.sendSms("86", mobile, "1"))
        PreferenceUtils.putString(app, "key_user_system_token", state.issueToken(user))
        AppInitProvider.initialize(app)
    }

    /** A Hypnos (category 4) reached over BLE (networkMode 2) or its access point (1), bound to the account. */
    fun bindDevice(chId: String, networkMode: Int, mac: String = "C4:D5:E6:F7:A8:B9"): Device {
        val report = JsonObject().apply {
            addProperty("chId", chId)
            addProperty("model", "MS11")
            addProperty("category", 4)
            addProperty("networkMode", networkMode)
            addProperty("bluetoothMAC", mac)
            addProperty("softwareVersion", "2.1.0")
            addProperty("name", "Hypnos")
        }
        val state = server.state()
        state.reportDevice(report)
        state.bindDevice(user, chId)
        return Device(chId = chId, model = "MS11", deviceName = "Hypnos", bindStatus = 1, category = 4,
            bluetoothMAC = mac, networkMode = networkMode, userId = user.lanvavikId, softwareVersion = "2.1.0")
    }

    /** The backend stand-in's record of the device. */
    fun stored(chId: String): BackendState.Device =
        server.state().reportDevice(JsonObject().apply { addProperty("chId", chId) })

    /** Runs the main thread, on a clock kept in step with real time, until the condition holds. */
    fun idleUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}

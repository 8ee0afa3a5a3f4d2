package com.lanvavik.device.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lanvavik.device.entity.Device

/**
 * The paired device that the app's screens share: the current device, its updates handed to observers for as
 * long as their lifecycle lives, and named events (such as "key_user_manual") sent from the device screens.
 */
object DeviceManager {

    @JvmField
    val instance = this

    private var currentDevice: Device? = null

    private val deviceObservers = mutableListOf<(Device) -> Unit>()

    private val eventObservers = mutableListOf<Pair<String, () -> Unit>>()

    fun getCurrentDevice(): Device? = currentDevice

    /** Makes the device current; one that is not null is handed to every observer, as by updateDevice. */
    fun setCurrentDevice(device: Device?) {
        if (device == null) currentDevice = null else updateDevice(device)
    }

    /** Makes the device current and hands it to every observer. */
    fun updateDevice(device: Device) {
        currentDevice = device
        deviceObservers.toList().forEach { it(device) }
    }

    fun observeDevice(lifecycle: Lifecycle, observer: (Device) -> Unit) = register(lifecycle, deviceObservers, observer)

    fun observeEvent(lifecycle: Lifecycle, key: String, action: () -> Unit) =
        register(lifecycle, eventObservers, key to action)

    fun trackEvent(key: String) {
        eventObservers.filter { it.first == key }.forEach { it.second() }
    }

    /** Forgets the current device, e.g. on logout. */
    fun release() {
        currentDevice = null
    }

    private fun <T> register(lifecycle: Lifecycle, list: MutableList<T>, item: T) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        list.add(item)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) list.remove(item)
        })
    }
}

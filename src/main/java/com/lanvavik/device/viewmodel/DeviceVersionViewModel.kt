/*
 * Exposes a device's chid and current version from saved-state arguments, each defaulting to an
 * empty string when absent.
 */
package com.lanvavik.device.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class DeviceVersionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val chid: String = savedStateHandle.get<String>("extra_chid") ?: ""

    val currentVersion: String = savedStateHandle.get<String>("extra_curr_version") ?: ""
}

/*
 * Backs a device network-setup screen: it reads the device and a flag from saved state, mirrors
 * three system-change flows into LiveData for the UI, and keeps a per-session log file. The init
 * blocks run in declaration order, so the flow collectors start before the log file is opened.
 * logMessage sends each line to logcat, to an optional BleBootstrap callback and to the file, and
 * BleDeviceConnector is handed the same writer. onCleared closes that writer and detaches it.
 * updateDeviceNetworkStatus reports the device's network through DeviceApi, with retries.
 */
package com.lanvavik.device.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanvavik.device.BleBootstrap
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.device.ble.BleDeviceConnector
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.ConnectionState
import com.lanvavik.device.helper.bluetoothChangeAsFlow
import com.lanvavik.device.helper.locationChangeAsFlow
import com.lanvavik.device.helper.wifiStatusAsFlow
import com.lanvavik.device.util.WifiUtils
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class NavViewModel(
    context: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "【MS11】"
    }

    private val application: Application = context

    val wifiHelper = WifiUtils(getApplication())

    val application2: Application get() = application

    var configuring = false

    /**
     * Read once at construction; it is null when saved state has no "device" entry.
     */
    val device = savedStateHandle.get<Device>("device")

    val fromBound = savedStateHandle.get<Boolean>("from_bound") ?: false

    private val connectedLive = MutableLiveData<Boolean>()

    val connectedLiveData: LiveData<Boolean> get() = connectedLive

    private val boundLive = MutableLiveData<Boolean>()

    val boundLiveData: LiveData<Boolean> get() = boundLive

    private val wifiStateLive = MutableLiveData<ConnectionState>()

    val wifiState: LiveData<ConnectionState> get() = wifiStateLive

    init {
        // viewModelScope collects on the main thread, so assigning value directly is allowed, and
        // distinctUntilChanged passes on only real changes.
        application.bluetoothChangeAsFlow()
            .distinctUntilChanged()
            .onEach {
                connectedLive.value = it
            }
            .launchIn(viewModelScope)
        application.locationChangeAsFlow()
            .distinctUntilChanged()
            .onEach {
                boundLive.value = it
            }
            .launchIn(viewModelScope)
        // This flow has no distinctUntilChanged, so repeated states are logged and posted again.
        application.wifiStatusAsFlow()
            .onEach {
                Log.i(TAG, "实时WiFi => ${wifiHelper.currentSsid()}, $it")
                wifiStateLive.value = it
            }
            .launchIn(viewModelScope)
    }

    /**
     * 配网设备信息
     */
    lateinit var homeNetwork: String

    lateinit var passphrase: String

    /**
     * Reading homeNetwork before it is assigned throws, so callers check this first; passphrase
     * has no such guard.
     */
    fun hasHomeNetwork() = ::homeNetwork.isInitialized

    private var writer: FileWriter? = null

    init {
        openLogFile()
    }

    /**
     * 创建配网log文件
     *
     * 目录结构 /[external-cache]/device/[category]/yyyy-MM-dd/HHmmss.log
     */
    private fun openLogFile() {
        val currentTime = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        // A null device or a null cache dir is rendered as the text "null" in the path; for
        // example, at 14:05:09 the file is <date folder>/140509.log.
        val path = "${application.externalCacheDir}${File.separator}device${File.separator}${device?.category}"
        var folder = File(path + File.separator + dateFormat.format(currentTime))
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val name = timeFormat.format(currentTime).replace(":", "") + ".log"
        val file = File(folder, name)
        // Opened in append mode, so a second session started in the same second adds to the same
        // file.
        writer = FileWriter(file, true)
        BleDeviceConnector.setLogWriter(writer)
    }

    fun updateDeviceNetworkStatus() {
        flow {
            val data = DeviceApi.deviceService.setDeviceNetwork(device?.chId!!).data
            emit(data)
        }.retryWhen { _, attempt ->
            // 失败后按次数递增延时，最多重试3次
            delay(1000 * attempt)
            attempt < 3
        }.catch {
            it.printStackTrace()
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Logged before the writer is closed so that this final line still reaches the file.
        logMessage("配网流程结束，资源清理完毕", Log.ERROR)
        runCatching {
            writer?.flush()
            writer?.close()
            writer = null
            // Clears the connector's reference so it does not keep the closed writer.
            BleDeviceConnector.setLogWriter(null)
        }
    }

    fun logMessage(info: String, level: Int = Log.INFO) {
        // Any level other than INFO, such as WARN or DEBUG, is logged as an error.
        if (level == Log.INFO) {
            Log.i(TAG, info)
        } else {
            Log.e(TAG, info)
        }
        BleBootstrap.callback?.invoke(level, "$TAG $info")
        val time = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
        // Write failures are swallowed; nothing is flushed until onCleared.
        runCatching {
            writer?.write("$time $info ${System.lineSeparator()}${System.lineSeparator()}")
        }
    }

    /**
     * Matches either when the Wi-Fi state reports the device's own network or when the current
     * SSID has the model prefix; any other device type returns false.
     */
    fun isWifiMatchingDevice(): Boolean {
        if (device?.isHypnos == true) {
            if (wifiState.value == ConnectionState.MS11) {
                return true
            }
            val ssid = wifiHelper.currentSsid()
            if (ssid != null && ssid.startsWith("MS11-")) {
                return true
            }
        } else if (device?.isBravoTwist == true) {
            if (wifiState.value == ConnectionState.TC2X) {
                return true
            }
            val ssid = wifiHelper.currentSsid()
            if (ssid != null && ssid.startsWith("TC20-")) {
                return true
            }
        }
        return false
    }
}

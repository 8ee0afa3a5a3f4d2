/*
 * Wraps Android Wi-Fi, connectivity, location, network service discovery and a socket exchange as
 * Kotlin flows. Each flow is built with callbackFlow, so its callback, receiver or listener is
 * registered when collection starts and released in awaitClose when the collector cancels.
 * connectWifiFlow joins a named network through connectKnownNetwork and confirms the link with
 * isConnectedTo. connectHomeNetwork runs connectWifiFlow on the app scope to return to a given
 * network. serviceDiscoveryFlow finds a provisioning service by name and uuid attribute, and
 * sendDataFlow writes credentials over a socket and maps the numeric reply to a ConfigResult; the
 * other flows report location state, active network info and a Wi-Fi ConnectionState.
 */
package com.lanvavik.spoon.conn.helper

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log

import androidx.core.location.LocationManagerCompat

import com.lanvavik.spoon.App
import com.lanvavik.spoon.data.model.ConfigResult
import com.lanvavik.spoon.util.ByteUtils
import com.lanvavik.spoon.util.wifi.WifiConfigPacket
import com.lanvavik.spoon.util.wifi.WifiHelper

import c.h.a.a.b.d.d_2

import java.net.SocketTimeoutException
import java.nio.ByteOrder

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

/**
 * Switches back to the home Wi-Fi once provisioning is finished.
 * @param application Application
 * @param homeNetwork SSID of the home Wi-Fi
 */
fun connectHomeNetwork(application: Application, homeNetwork: String) {
    // Used only after the attempt, to compare the SSID the phone is actually on with the requested
    // one.
    val mWifiMgr = WifiHelper(application)
    Log.i("【MS11】", "配网结束，尝试切换回家里WiFi【${homeNetwork}】")
    flow {
        // If no value arrives within 2000 ms this emits null instead of throwing; first() cancels
        // connectWifiFlow after its first value, which runs its awaitClose and unregisters its
        // callback.
        val result = withTimeoutOrNull(2000) { connectWifiFlow(application, homeNetwork, null).first() }
        emit(result)
    }.retry(1).onStart {
        // Because onStart sits after retry, the 1 s wait runs once before the first attempt rather
        // than before each retry.
        delay(1000)
    }.onEach {
        // The check runs for any emitted value, including null from a timeout, so success is
        // judged by the current SSID and not by the flow's result; being downstream of retry, this
        // exception is not retried.
        if (homeNetwork != mWifiMgr.getSsid()) {
            throw IllegalStateException("Check failed.")
        }
        Log.e("【MS11】", "成功切换到家里有网WiFi【${homeNetwork}】")
    }.catch {
        Log.e("【MS11】", "切换到家里有网WiFi【${homeNetwork}】 失败")
    }.launchIn(App.appScope())
}

/**
 * Connects to the given Wi-Fi and emits true once connected.
 * @param application Application
 * @param ssid String
 * @return Flow<Boolean>
 */
@SuppressLint("MissingPermission")
fun connectWifiFlow(
    application: Application,
    ssid: String?,
    doLog: ((log: String, level: Int) -> Unit)?
): Flow<Boolean> = callbackFlow {
    doLog?.invoke("尝试连接Wifi: $ssid", Log.VERBOSE)
    // A null or empty SSID sends false and closes the flow without registering or connecting.
    if (ssid.isNullOrEmpty()) {
        this.trySend(false)
        close()
        return@callbackFlow
    }
    val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    // On this path no callback is registered, so awaitClose has nothing to unregister, and the
    // flow stays open after sending true until the collector cancels.
    if (wifiManager.isConnectedTo(ssid)) {
        doLog?.invoke("0. NetworkCallback onAvailable and trySend", Log.VERBOSE)
        this.trySend(true)
    } else {
        // Turn Wi-Fi on first
        if (!wifiManager.isWifiEnabled()) {
            // Waits 1 s after enabling Wi-Fi before registering the callback and starting the
            // connection.
            wifiManager.setWifiEnabled(true)
            delay(1000)
        }
        // onAvailable fires for any Wi-Fi network matching the request, not only the target. Each
        // call waits 1 s and then checks the SSID. If another network came up, it asks for the
        // target again, and that retry's onDone sends true only if the target is already connected
        // when it runs.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                launch {
                    delay(1000)
                    if (wifiManager.isConnectedTo(ssid)) {
                        doLog?.invoke("1. NetworkCallback onAvailable and trySend", Log.VERBOSE)
                        trySend(true)
                    } else {
                        doLog?.invoke("1.1 NetworkCallback onAvailable, ${wifiManager.connectionInfo.ssid} not expected. retry connect【$ssid】", Log.VERBOSE)
                        delay(1000)
                        connectKnownNetwork(wifiManager, ssid) {
                            trySend(true)
                        }
                    }
                }
            }
        }
        // Removing the internet capability lets Wi-Fi networks without internet access also reach
        // onAvailable.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
        // Starts the attempt without onDone, so true is reported only through the network
        // callback.
        connectKnownNetwork(wifiManager, ssid)
    }
    awaitClose {
        // networkCallback stays null on the already-connected path, so nothing is unregistered
        // there.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }
}

@SuppressLint("MissingPermission")
private fun connectKnownNetwork(manager: WifiManager, ssid: String?, onDone: (() -> Unit)? = null) {
    // When already on the target, onDone runs and no configuration is added or enabled.
    if (manager.isConnectedTo(ssid)) {
        Log.i("【MS11】", "2. NetworkCallback onAvailable and trySend")
        onDone?.invoke()
        return
    }
    // Reuse a saved configuration for the SSID, otherwise add an open network
    val targetConf = manager.configuredNetworks.firstOrNull {
        it.SSID.removeSurrounding("\"") == ssid
    } ?: WifiConfiguration().apply {
        this.allowedAuthAlgorithms.clear()
        this.allowedGroupCiphers.clear()
        this.allowedKeyManagement.clear()
        this.allowedPairwiseCiphers.clear()
        this.allowedProtocols.clear()
        this.SSID = "\"" + ssid + "\""
        this.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        this.networkId = manager.addNetwork(this)
    }
    // Passing true as the second argument asks the platform to disable the other configured
    // networks so this one is chosen.
    manager.enableNetwork(targetConf.networkId, true)
}

@SuppressLint("MissingPermission")
fun WifiManager.isConnectedTo(targetSsid: String?): Boolean {
    if (targetSsid.isNullOrEmpty()) {
        return false
    }
    // Matches first through a saved configuration whose networkId equals the current connection's,
    // then falls back to the reported SSID.
    val isConnectedTo = configuredNetworks.any {
        it.SSID?.removeSurrounding("\"") == targetSsid && it.networkId == connectionInfo.networkId
    }
    if (isConnectedTo) {
        return true
    }
    // The reported SSID also carries quotes, so "\"TC20-1\"" matches a target of TC20-1.
    return connectionInfo.ssid.removeSurrounding("\"") == targetSsid
}

/**
 * Emits whether location is enabled, and again on every location mode change.
 * @param application Application
 * @return Flow<Boolean>
 */
fun locationChangeAsFlow(application: Application): Flow<Boolean> = callbackFlow {
    val lm = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The current state is sent at once, so collectors need not wait for a broadcast; every later
    // broadcast re-reads the state instead of reading the intent.
    this.trySend(LocationManagerCompat.isLocationEnabled(lm))
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            trySend(LocationManagerCompat.isLocationEnabled(lm))
        }
    }
    val intentFilter = IntentFilter().apply {
        addAction(LocationManager.MODE_CHANGED_ACTION)
        addAction("com.android.settings.location.MODE_CHANGING")
    }
    application.registerReceiver(broadcastReceiver, intentFilter)
    awaitClose {
        application.unregisterReceiver(broadcastReceiver)
    }
}

@SuppressLint("MissingPermission")
fun networkStatusAsFlow(application: Application): Flow<NetworkInfo?> = callbackFlow {
    val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            trySend(cm.activeNetworkInfo)
        }
    }
    application.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    awaitClose {
        application.unregisterReceiver(networkReceiver)
    }
}

/**
 * Sends the Wi-Fi credentials to the device over its socket and emits the result.
 * @param ssId String
 * @param pwd String
 * @param doLog log callback taking a message and a log level
 */
fun sendDataFlow(ssId: String, pwd: String, doLog: (String, Int) -> Unit): Flow<ConfigResult> = callbackFlow {
    val info = c.h.a.b.a.b.b.a("192.168.10.1", 2000)
    val optionsBuilder = c.h.a.b.a.b.b.c_2.a(c.h.a.b.a.b.b.c_2.j())
    optionsBuilder.b(object : c.h.a.a.d.a {
        override fun a(bs: ByteArray?, order: ByteOrder?): Int {
            return 1
        }

        override fun b(): Int {
            return 7
        }
    })
    val manager = c.h.a.b.a.b.a.a(info).apply {
        f(optionsBuilder.a())
    }

    // Turns socket events into ConfigResult values; useEndCmd records that the close command was
    // sent after a successful reply, so a later disconnect counts as success.
    val socketListener = object : c.h.a.b.a.b.b.e.b_2() {
        private var useEndCmd = false

        // On connection, writes the packet built by WifiConfigPacket.credentials.
        override fun h(socketInfo: c.h.a.b.a.b.b.a?, action: String?) {
            doLog("Socket 连接成功, 发送WiFi 账号密码", Log.VERBOSE)
            c.h.a.b.a.b.a.a(socketInfo).a(object : d_2 {
                override fun parse() = WifiConfigPacket.credentials(ssId, pwd)
            })
        }

        override fun g(socketInfo: c.h.a.b.a.b.b.a?, action: String?, data: d_2) {
            // The log label is picked only by packet size: more than 8 bytes is logged as the
            // credentials, anything else as the close command.
            val writeCmd = when {
                data.parse().size > 8 -> "WiFi 账号密码"
                else -> "关闭指令"
            }
            doLog("Socket 写数据 【$writeCmd】成功", Log.VERBOSE)
        }

        override fun f(socketInfo: c.h.a.b.a.b.b.a?, action: String?, data: c.h.a.a.c.a?) {
            doLog("Socket 读数据 => ${ByteUtils.bytesToString(data?.bodyBytes)}", Log.VERBOSE)
            // The reply body is decoded to text and parsed as an Int; codes outside 0 to 5, such
            // as 6, send nothing.
            val result = ByteUtils.bytesToString(data?.bodyBytes).toInt()
            when (result) {
                // On 0, the close command is written and SUCCESS is sent 2 s later. The disconnect
                // handler can also send SUCCESS, so a collector may see it twice unless it takes
                // only the first value.
                0 -> {
                    doLog("配置成功， 发送关闭指令", Log.VERBOSE)
                    useEndCmd = true
                    c.h.a.b.a.b.a.a(socketInfo).a(object : d_2 {
                            override fun parse() = WifiConfigPacket.closeCommand()
                        }
                    )
                    launch {
                        delay(2000)
                        trySend(ConfigResult.SUCCESS)
                    }
                }
                1, 5 -> trySend(ConfigResult.OTHER_ERROR)
                2 -> trySend(ConfigResult.PASSWORD_ERROR)
                3 -> trySend(ConfigResult.DEVICE_BUSY)
                4 -> trySend(ConfigResult.WIFI_FREQUENCY_NOT_SUPPORT)
            }
        }

        // Both branches send SOCKET_CONNECT_FAIL; only the log text differs when the cause is a
        // SocketTimeoutException.
        override fun b(socketInfo: c.h.a.b.a.b.b.a?, action: String?, e: Exception?) {
            if (e is c.h.a.b.a.a.b.c_2 && e.cause is SocketTimeoutException) {
                doLog("Socket 连接超时：${e.cause}", Log.ERROR)
            } else {
                doLog("Socket 连接失败：${e?.toString()}", Log.ERROR)
            }
            trySend(ConfigResult.SOCKET_CONNECT_FAIL)
        }

        override fun e(socketInfo: c.h.a.b.a.b.b.a?, action: String?, e: Exception?) {
            if (useEndCmd) {
                doLog("配置成功，Socket 连接断开", Log.INFO)
            } else {
                doLog("Socket 连接断开 => $e", Log.ERROR)
            }
            // After success, any disconnect yields SUCCESS; otherwise SOCKET_DISCONNECTION is sent
            // only when an exception is passed, and a null exception sends nothing.
            if (useEndCmd) {
                trySend(ConfigResult.SUCCESS)
            } else {
                if (e != null) {
                    trySend(ConfigResult.SOCKET_DISCONNECTION)
                }
            }
        }
    }
    // The listener is attached before either branch below, so it receives the results of both the
    // connect path and the direct write.
    manager.e(socketListener)

    // When this check is false, the connect path is taken and the credentials go out from the
    // listener; otherwise they are written here at once.
    if (!manager.j()) {
        doLog("Socket 连接开始", Log.VERBOSE)
        manager.connect()
    } else {
        doLog("Socket 已连接，直接发送WiFi 账号密码", Log.VERBOSE)
        manager.a(object : d_2 {
            override fun parse() = WifiConfigPacket.credentials(ssId, pwd)
        })
    }
    // On cancellation the listener is removed first, then the socket is disconnected.
    awaitClose {
        manager.i(socketListener)
        manager.disconnect()
    }
}

/**
 * Discovers the provisioning service whose name contains [serviceName] and whose "uuid" attribute equals [uuid].
 * @param application Application
 * @param serviceName String?
 * @param uuid String
 * @param doLog log callback taking a message and a log level
 * @return Flow<NsdServiceInfo?>
 */
fun serviceDiscoveryFlow(application: Application, serviceName: String?, uuid: String, doLog: (String, Int) -> Unit): Flow<NsdServiceInfo?> = callbackFlow {
    // "servicediscovery" is the value of Context.NSD_SERVICE.
    val nsdManager = application.getSystemService("servicediscovery") as NsdManager
    val discoveryListener = object: NsdManager.DiscoveryListener {

        override fun onDiscoveryStarted(regType: String) {
            doLog("Service discovery started", Log.INFO)
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            doLog("Service discovery success: $service", Log.INFO)
            // Each found service is resolved to read its attributes; a resolve failure is ignored,
            // so that service is dropped without any emission.
            nsdManager.resolveService(service, object : NsdManager.ResolveListener {
                override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
                }

                override fun onServiceResolved(service: NsdServiceInfo) {
                    doLog("Service discovery success after resolved: $service", Log.INFO)
                    // A resolved service is sent only if it has attributes, its type contains
                    // "_ezconnect-prov._tcp", its name contains serviceName and its "uuid"
                    // attribute, decoded as text, equals uuid. A missing uuid attribute is decoded
                    // from an empty array.
                    if (service.attributes.isEmpty()) {
                        return
                    }
                    val serviceUuid = String(service.attributes["uuid"]
                        ?: byteArrayOf())
                    val serviceType = service.serviceType
                    if (!serviceType.contains("_ezconnect-prov._tcp")) return
                    if (!service.serviceName.contains(serviceName ?: "")) return
                    if (serviceUuid == uuid) {
                        // A service that is found and resolved again is sent again, so collectors
                        // may receive duplicates.
                        trySend(service)
                    }
                }

            })
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            doLog("service lost: $service", Log.INFO)
        }

        override fun onDiscoveryStopped(serviceType: String) {
            doLog("Discovery stopped: $serviceType", Log.INFO)
        }

        // A start failure for the provisioning type sends null, so collectors waiting for a
        // service get an answer instead of hanging.
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            doLog("Discovery failed: Error code:$errorCode", Log.ERROR)
            if ("_ezconnect-prov._tcp" == serviceType) {
                trySend(null)
            }
            nsdManager.stopDiscoveryQuietly(this)
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            doLog("Discovery failed: Error code:$errorCode", Log.ERROR)
            if ("_ezconnect-prov._tcp" == serviceType) {
                trySend(null)
            }
            nsdManager.stopDiscoveryQuietly(this)
        }
    }

    nsdManager.discoverServices("_ezconnect-prov._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)

    awaitClose {
        nsdManager.stopDiscoveryQuietly(discoveryListener)
    }
}

/**
 * stopServiceDiscovery throws IllegalArgumentException for a listener that is not registered. This
 * happens when awaitClose stops a discovery that a failure handler already stopped, so the
 * exception is logged instead of propagated.
 */
private fun NsdManager.stopDiscoveryQuietly(listener: NsdManager.DiscoveryListener) {
    try {
        stopServiceDiscovery(listener)
    } catch (e: IllegalArgumentException) {
        Log.w("【MS11】", "Discovery listener not registered: $e")
    }
}

/**
 * Emits the Wi-Fi connection state on every Wi-Fi state, scan result or network change.
 * @param application Application
 * @return Flow<ConnectionState>
 */
fun wifiStatusAsFlow(application: Application):Flow<ConnectionState> = callbackFlow {
    val wifiManager = WifiHelper(application)
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Order matters: 5 GHz is checked first, so a TC20- or TC21- network on 5 GHz reports
            // FREQUENCY_5G, while a TC21- network on 2.4 GHz reports TC2X rather than
            // FREQUENCY_2G.
            val connectionState = when {
                WifiHelper.is5GHz(wifiManager.getWifiInfo().frequency) -> ConnectionState.FREQUENCY_5G
                wifiManager.getSsid()
                    ?.startsWith("TC20-") == true || wifiManager.getSsid()
                    ?.startsWith("TC21-") == true -> ConnectionState.TC2X
                WifiHelper.is2GHz(wifiManager.getWifiInfo().frequency) -> ConnectionState.FREQUENCY_2G
                else -> ConnectionState.UNCONNECTED
            }
            // Nothing is sent at registration, so the first state arrives with the next Wi-Fi
            // broadcast.
            this@callbackFlow.trySend(connectionState)
        }
    }
    val intentFilter = IntentFilter().apply {
        addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
    }
    application.registerReceiver(broadcastReceiver, intentFilter)
    awaitClose {
        application.unregisterReceiver(broadcastReceiver)
    }
}

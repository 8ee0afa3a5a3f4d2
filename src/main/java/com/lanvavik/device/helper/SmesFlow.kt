/*
 * Wraps the Android callbacks used while provisioning a device over WiFi as Kotlin flows: joining
 * a device or home access point, watching WiFi, connectivity, location and Bluetooth state,
 * sending credentials over a socket, and finding the device through DNS-SD. Each flow is a
 * callbackFlow that registers a receiver, callback or listener when it is collected and removes it
 * in awaitClose, so each registration lasts only as long as its collector. connectWifiFlow depends
 * on connectAndEnableWifi and isConnectedToSsid, and connectHomeNetwork runs connectWifiFlow and
 * then checks the SSID. sendDataFlow writes a credentials packet once its socket connects and maps
 * the one-byte reply to a ConfigResult.
 */
package com.lanvavik.device.helper

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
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

import com.lanvavik.device.util.ByteUtils
import com.lanvavik.device.util.ProtocolPacket
import com.lanvavik.device.util.WifiUtils
import com.lanvavik.device.viewmodel.ConfigResult

import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.OriginalData
import com.xuhao.didi.core.protocol.IReaderProtocol
import com.xuhao.didi.socket.client.impl.exceptions.UnConnectException
import com.xuhao.didi.socket.client.sdk.OkSocket
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter

import java.net.SocketTimeoutException
import java.nio.ByteOrder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take

/**
 * Log tag for connectHomeNetwork and connectAndEnableWifi; the other functions log through the
 * caller's doLog instead.
 */
private const val LOG_TAG = "【MS11】"

/**
 * DNS-SD type passed to discoverServices, matched with contains against resolved services, and
 * compared with the failure callbacks' type to decide whether to emit null.
 */
private const val SERVICE_TYPE = "_ezconnect-prov._tcp"

//region Connect device WiFi

const val SSID_PREFIX_TC20 = "TC20-"

/**
 * wifiStatusAsFlow compares the current SSID against these prefixes, but only after its 5 GHz
 * test.
 */
const val SSID_PREFIX_MS11 = "MS11-"

/**
 * 启动与家里WiFi的切换
 */
fun connectHomeNetwork(
    context: Context,
    homeNetwork: String,
    onSuccess: (() -> Unit)? = null
) {
    // Used only for the final SSID comparison, not for connecting.
    val mWifiMgr = WifiUtils(context)

    // The function returns at once; the flow is launched in a new MainScope, so onSuccess runs
    // later on the main thread.
    Log.i(LOG_TAG, "配网结束，尝试切换回家里WiFi【${homeNetwork}】")
    // 去连接家里有网WiFi
    flow {
        // Waits at most 2000 ms for connectWifiFlow's first value and emits null on timeout
        // instead of failing, so the SSID check below runs either way.
        emit(
            withTimeoutOrNull(2000) {
                connectWifiFlow(context, homeNetwork, null).first()
            }
        )
    }
        .take(1)
        .onStart { delay(1000) }
        .onEach {
            // Success depends on the actual current SSID, not on the emitted value: if the phone
            // is still on another network, check throws IllegalStateException, onSuccess is
            // skipped and catch logs the failure.
            check(
                homeNetwork == mWifiMgr.currentSsid()
            )
            onSuccess?.invoke()
            Log.e(LOG_TAG, "成功切换到家里有网WiFi【${homeNetwork}】")
        }
        .catch {
            Log.e(LOG_TAG, "切换到家里有网WiFi【${homeNetwork}】 失败")
        }
        .launchIn(MainScope())
}

@SuppressLint("MissingPermission")
fun connectWifiFlow(
    context: Context,
    ssid: String?,
    doLog: ((String, Int) -> Unit)?,
) = callbackFlow {
    // Emits true once the phone is on ssid, and emits false and closes for a null or empty ssid.
    // After true it stays open, so callers take the first value.
    doLog?.invoke("尝试连接Wifi: $ssid", Log.VERBOSE)

    // 验证ssid是否为空
    if (ssid.isNullOrEmpty()) {
        // callbackFlow throws if its block returns while the channel is still open, so close must
        // come before returning without awaitClose.
        trySend(false)
        close()
        return@callbackFlow
    }

    val wifiManager = context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // 创建网络回调
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    // 检查是否已经连接到指定的 SSID
    if (wifiManager.isConnectedToSsid(ssid)) {
        doLog?.invoke("0. NetworkCallback onAvailable and trySend", Log.VERBOSE)
        // If the phone is already connected, no callback is registered; networkCallback stays null
        // and awaitClose skips the unregister.
        trySend(true)
    } else {
        // 确保 Wi-Fi 启用
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
            // Gives the radio a second after the enable request before the callback is registered
            // and a connection is attempted.
            delay(1000)
        }

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable runs on a ConnectivityManager thread, so the work is launched in the
                // producer scope; the one-second delay lets connection info catch up before the
                // SSID is read.
                launch {
                    delay(1000)

                    if (wifiManager.isConnectedToSsid(ssid)) {
                        doLog?.invoke("1. NetworkCallback onAvailable and trySend", Log.VERBOSE)
                        trySend(true)
                    } else {
                        doLog?.invoke(
                            "1.1 NetworkCallback onAvailable, ${wifiManager.connectionInfo.ssid} not expected. retry connect【${ssid}】",
                            Log.VERBOSE
                        )
                        delay(1000)
                        // connectAndEnableWifi calls onSuccess only if the phone is already on
                        // ssid when it is called; otherwise it just enables the network, and a
                        // later onAvailable reports success.
                        connectAndEnableWifi(wifiManager, ssid, onSuccess = { trySend(true) })
                    }
                }
            }
        }

        // Removing the INTERNET capability lets hotspots without internet access, such as a
        // device's own, trigger onAvailable.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback!!
        )
        // Called after registration so that the network this attempt brings up reaches the
        // callback.
        connectAndEnableWifi(wifiManager, ssid)
    }

    awaitClose {
        // Remove the callback when the Flow is closed
        if (networkCallback != null)
            connectivityManager.unregisterNetworkCallback(networkCallback!!)
    }
}

@SuppressLint("MissingPermission")
private fun connectAndEnableWifi(
    manager: WifiManager,
    ssid: String?,
    onSuccess: (() -> Unit)? = null
) {
    // check if already connected to ssid
    if (manager.isConnectedToSsid(ssid)) {
        Log.i(LOG_TAG, "2. NetworkCallback onAvailable and trySend")
        onSuccess?.invoke();
        return
    }

    val configuredNetworks = manager.configuredNetworks
    var configuration = configuredNetworks.firstOrNull {
        // Saved SSIDs are wrapped in double quotes, so "\"MS11-A1\"" matches ssid MS11-A1 only
        // after removeSurrounding.
        it.SSID.removeSurrounding("\"") == ssid
    }

    if (configuration == null) {
        // A new configuration is open (KeyMgmt.NONE) with no password; the sets are cleared first
        // so only NONE remains.
        configuration = WifiConfiguration()
        configuration.apply {
            configuration.allowedAuthAlgorithms.clear()
            configuration.allowedGroupCiphers.clear()
            configuration.allowedKeyManagement.clear()
            configuration.allowedPairwiseCiphers.clear()
            configuration.allowedProtocols.clear()
            configuration.SSID = "\"$ssid\""
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }

        // addNetwork returns the new id (or -1 if the network was not added), and enableNetwork
        // below uses it.
        configuration.networkId = manager.addNetwork(configuration)
    }

    // disableOthers is true, so the system is asked to join this network in preference to the
    // other saved ones.
    manager.enableNetwork(configuration.networkId, true)
}

/**
 * 这种方式快速判断是否连接至指定Wifi
 */
@SuppressLint("MissingPermission")
fun WifiManager.isConnectedToSsid(ssid: String?): Boolean {
    // Checks first for a saved network with this SSID whose networkId equals the current
    // connection's id, then falls back to the live connection SSID with its quotes stripped.
    if (ssid.isNullOrEmpty()) return false

    val configuredNetworks = this.configuredNetworks
    val currentNetwork = configuredNetworks
        .firstOrNull {
            it.SSID?.removeSurrounding("\"") == ssid && it.networkId == this.connectionInfo.networkId
        }

    return if (currentNetwork != null) true
    else this.connectionInfo.ssid.removeSurrounding("\"") == ssid
}

fun Application.wifiStatusAsFlow() = callbackFlow {
    val wifiUtils = WifiUtils(this@wifiStatusAsFlow)

    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // The order of the branches matters: the 5 GHz test comes first, so a device hotspot
            // on 5 GHz reports FREQUENCY_5G; MS11 is tested before TC20; any other 2.4 GHz network
            // gives FREQUENCY_2G.
            trySend(
                when {
                    WifiUtils.is5GHz(wifiUtils.connectionInfo().frequency) -> ConnectionState.FREQUENCY_5G
                    wifiUtils.currentSsid()?.startsWith(SSID_PREFIX_MS11) == true -> ConnectionState.MS11
                    wifiUtils.currentSsid()?.startsWith(SSID_PREFIX_TC20) == true -> ConnectionState.TC2X
                    WifiUtils.is24GHz(wifiUtils.connectionInfo().frequency) -> ConnectionState.FREQUENCY_2G
                    else -> ConnectionState.UNCONNECTED
                }

            )
        }
    }

    // The state is worked out again on any of these three broadcasts, so the same state can be
    // emitted several times in a row.
    val intentFilter = IntentFilter().apply {
        addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
    }

    registerReceiver(broadcastReceiver, intentFilter)
    awaitClose { unregisterReceiver(broadcastReceiver) }
}

//endregion

//region Network & Location

@SuppressLint("MissingPermission")
fun Application.networkStatusAsFlow() = callbackFlow<NetworkInfo?> {
    val connectivityManager =
        this@networkStatusAsFlow.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Emits null when there is no active network.
            val networkInfo = connectivityManager.activeNetworkInfo
            trySend(networkInfo)
        }
    }

    val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    this@networkStatusAsFlow.registerReceiver(networkReceiver, intentFilter)

    awaitClose { this@networkStatusAsFlow.unregisterReceiver(networkReceiver) }
}

fun Application.locationChangeAsFlow() = callbackFlow {
    val locationManager = this@locationChangeAsFlow.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // Emits the current state at once, so collectors do not have to wait for a mode change.
    trySend(
        LocationManagerCompat.isLocationEnabled(locationManager)
    )

    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            trySend(
                LocationManagerCompat.isLocationEnabled(locationManager)
            )
        }
    }

    val intentFilter = IntentFilter().apply {
        addAction(LocationManager.MODE_CHANGED_ACTION)
        // Listened to alongside the platform action; both trigger the same re-read of the enabled
        // state.
        addAction("com.android.settings.location.MODE_CHANGING")
    }

    registerReceiver(broadcastReceiver, intentFilter)
    awaitClose { unregisterReceiver(broadcastReceiver) }
}

fun Application.bluetoothChangeAsFlow() = callbackFlow {
    // As with location, the current state is emitted first and then again on each adapter state
    // broadcast.
    trySend(
        BluetoothAdapter.getDefaultAdapter().isEnabled
    )
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            trySend(
                BluetoothAdapter.getDefaultAdapter().isEnabled
            )
        }
    }

    val intentFilter = IntentFilter()
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

    registerReceiver(broadcastReceiver, intentFilter)
    awaitClose { unregisterReceiver(broadcastReceiver) }
}

//endregion

/**
 * 发送配网数据的Flow通道
 */
fun sendDataFlow(
    ssId: String,
    pwd: String,
    doLog: (String, Int) -> Unit,
) = callbackFlow<ConfigResult> {
    // Host and port come from system properties when set, otherwise from these defaults.
    val serverHost = System.getProperty("device.host", "192.168.10.1")
    val serverPort = Integer.getInteger("device.port", 2000)

    val info = ConnectionInfo(serverHost, serverPort)
    val builder = OkSocketOptions.Builder(OkSocketOptions.getDefault())

    builder.setReaderProtocol(object : IReaderProtocol {
        override fun getHeaderLength(): Int {
            // Each reply frame is a 7-byte header and a body that getBodyLength always sizes at 1
            // byte, so onSocketReadResponse always receives a single status byte.
            return 7 // 7 bytes
        }

        override fun getBodyLength(bytes: ByteArray?, byteOrder: ByteOrder?): Int {
            return 1 // 1 byte body
        }
    })

    // 推荐采用数据包校验的方式来处理粘包问题，先写读取模型，自动分发到对应接收回调
    val manager = OkSocket.open(info)
    manager.option(builder.build())

    val socketListener = object : SocketActionAdapter() {
        // Set when the device reports status 0; it decides whether a later disconnect counts as
        // success.
        var configured = false;

        override fun onSocketConnectionFailed(info: ConnectionInfo?, action: String?, e: Exception?) {
            if (e is UnConnectException && e.cause is SocketTimeoutException)
                doLog("Socket 连接超时：" + e.cause, Log.ERROR)
            else doLog("Socket 连接失败：$e", Log.ERROR)
            // Failures emit a result but do not close the flow; the collector decides when to
            // stop.
            trySend(ConfigResult.SOCKET_CONNECT_FAIL)
        }

        override fun onSocketDisconnection(info: ConnectionInfo?, action: String?, e: Exception?) {
            if (configured) doLog("配置成功，Socket 连接断开", Log.INFO)
            else doLog("Socket 连接断开 => $e", Log.ERROR)

            // After status 0, a disconnect emits SUCCESS again beside the delayed one. Before it,
            // only a disconnect carrying an exception emits SOCKET_DISCONNECTION; a disconnect
            // with no exception emits nothing.
            if (configured) trySend(ConfigResult.SUCCESS)
            else if (e != null) trySend(ConfigResult.SOCKET_DISCONNECTION).isSuccess
        }

        override fun onSocketConnectionSuccess(info: ConnectionInfo?, action: String?) {
            doLog("Socket 连接成功, 发送WiFi 账号密码", Log.VERBOSE)
            // The credentials go out only after the connection callback, through the manager
            // OkSocket returns for this connection info.
            OkSocket.open(info).send(object : ISendable {
                // 配置热点
                override fun parse(): ByteArray {
                    return ProtocolPacket.buildCommandPacket(ssId, pwd)
                }
            })
        }

        override fun onSocketWriteResponse(info: ConnectionInfo?, action: String?, data: ISendable) {
            val byteData = data.parse()

            // Only the packet type is told apart, by size: more than 8 bytes is taken as the
            // credentials packet, anything else as the follow-up packet sent after status 0.
            val action =
                if (byteData.size > 8) "WiFi 账号密码"
                else "关闭指令"

            doLog("Socket 写数据 【$action】成功", Log.VERBOSE)
        }

        override fun onSocketReadResponse(info: ConnectionInfo?, action: String?, data: OriginalData) {
            doLog("Socket 读数据 => ${ByteUtils.toHexString(data.getBodyBytes())}", Log.VERBOSE)

            val bodyBytes = ByteUtils.toHexString(data.getBodyBytes())

            // The status byte goes through hex text and back to an int, e.g. body byte 0x02 gives
            // 2 and PASSWORD_ERROR. Codes outside 0 to 5 emit nothing.
            when (bodyBytes.toInt(16)) {
                0 -> {
                    doLog("配置成功， 发送关闭指令", Log.VERBOSE)
                    configured = true
                    // On status 0 the follow-up packet is sent, and SUCCESS is emitted a second
                    // later in the producer scope, so success is reported even if the socket never
                    // disconnects.
                    OkSocket.open(info).send(object : ISendable {
                        override fun parse(): ByteArray {
                            return ProtocolPacket.buildQueryPacket()
                        }
                    })

                    launch {
                        delay(1000)
                        trySend(ConfigResult.SUCCESS)
                    }
                }

                1, 5 -> trySend(ConfigResult.OTHER_ERROR)

                2 -> trySend(ConfigResult.PASSWORD_ERROR)

                3 -> trySend(ConfigResult.DEVICE_BUSY)

                4 -> trySend(ConfigResult.WIFI_FREQUENCY_NOT_SUPPORT)
            }


        }
    }

    // The listener is registered before connect so the connection callbacks are not missed.
    manager.registerReceiver(socketListener)

    // A manager that is already connected will not fire onSocketConnectionSuccess again, so the
    // credentials are sent directly.
    if (!manager.isConnect()) {
        // Connect to server
        doLog("Socket 连接开始", Log.VERBOSE)

        manager.connect()
    } else {
        // Already connected. Directly send account and password information
        doLog("Socket 已连接，直接发送WiFi 账号密码", Log.VERBOSE)
        manager.send(object : ISendable {
            override fun parse(): ByteArray = ProtocolPacket.buildCommandPacket(ssId, pwd)
        })
    }

    awaitClose {
        // The listener is unregistered before disconnecting, so this closing disconnect does not
        // pass through onSocketDisconnection.
        manager.unRegisterReceiver(socketListener)
        manager.disconnect()
    }
}

/**
 * mDNS/DNS-SD(DNS虚拟服务发现)
 *
 * @param serviceName 用于服务标记判断名称
 * @param uuid 服务属性中期望的uuid
 */
fun serviceDiscoveryFlow(
    context: Context,
    serviceName: String?,
    uuid: String,
    doLog: (String, Int) -> Unit,
) = callbackFlow<NsdServiceInfo?> {
    // Emits each resolved service whose type, name and uuid attribute match, and emits null when
    // starting or stopping discovery fails for SERVICE_TYPE; it never completes by itself.
    val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager

    val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
            doLog("Service discovery started", Log.INFO)
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            doLog("Service discovery success: $service", Log.INFO)

            // Every found service is resolved before it is checked. Resolve failures are ignored,
            // so such a service is never emitted.
            nsdManager.resolveService(
                service,
                object : NsdManager.ResolveListener {
                    override fun onResolveFailed(
                        serviceInfo: NsdServiceInfo?,
                        errorCode: Int
                    ) {

                    }

                    override fun onServiceResolved(service: NsdServiceInfo) {
                        doLog("Service discovery success after resolved: $service", Log.INFO)

                        // Services without TXT attributes are skipped; the uuid attribute bytes
                        // are decoded as UTF-8 and compared exactly with uuid.
                        if (service.attributes.isEmpty()) return
                        var newUUID = String(
                            service.attributes["uuid"] ?: byteArrayOf(),
                            Charsets.UTF_8
                        )

                        when {
                            // Matched with contains rather than equality, so a resolved type with
                            // extra surrounding characters still matches.
                            service.serviceType.contains(SERVICE_TYPE) -> {
                                val serviceNameNotNull = service.serviceName
                                // With a null serviceName the filter is empty, and contains("") is
                                // true for any name, so only the type and uuid decide.
                                val expectedFilter = serviceName ?: ""

                                if (serviceNameNotNull.contains(expectedFilter) && newUUID == uuid) {
                                    trySend(service)
                                }
                            }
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

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            doLog("Discovery failed: Error code:$errorCode", Log.ERROR)
            if (SERVICE_TYPE == serviceType) trySend(null)
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            doLog("Discovery failed: Error code:$errorCode", Log.ERROR)
            if (SERVICE_TYPE == serviceType) trySend(null)
        }
    }

    nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)

    awaitClose {
        // A failed start or stop has already unregistered the listener, and stopping it again throws.
        runCatching { nsdManager.stopServiceDiscovery(discoveryListener) }
    }
}

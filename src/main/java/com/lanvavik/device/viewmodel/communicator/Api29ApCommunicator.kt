/*
 * Joins a device's own Wi-Fi access point on Android 10 and later through a network request, then
 * sends the home network's SSID and password over a socket and reports the outcome as a Flow of
 * ConfigResult. The callbackFlow in doCommunicate requests the AP network. Each onAvailable starts
 * a config job that binds the process to that network and sends the data. resolveResult turns
 * failure results into exceptions so that retryWhen retries them, and toErrorResult maps what is
 * left back to a result. When the job ends, the callback is unregistered and may be re-requested
 * within a 40-second window; closing the flow unregisters and unbinds.
 */
package com.lanvavik.device.viewmodel.communicator

import android.content.Context
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.annotation.RequiresApi

import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.isConnectedToSsid
import com.lanvavik.device.helper.sendDataFlow
import com.lanvavik.device.viewmodel.ConfigResult

import java.net.ConnectException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Android 10 API 29 AP模式 通信器
 */
class Api29ApCommunicator : Communicator {
    override fun accepts(chain: CommunicatorChain): Boolean {
        // Both the runtime and the target SDK must be at least Q, because WifiNetworkSpecifier
        // only exists from API 29.
        return chain.device.netMode == ConnectionType.AP
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && chain.context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult> {
        val wifiManager = chain.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectivityManager =
            chain.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val (homeWifiSsid, deviceApSsid, deviceWifiPwd) = Triple(
            chain.homeNetwork, chain.device.ssid, chain.passphrase
        )
        val deviceName = chain.device.deviceName
        // For example, a chId of "x-A1B2C3D4E5F6" takes the part after the last dash and becomes
        // "A1:B2:C3:D4:E5:F6".
        val deviceAPBSSID = extractChannelId(chain.device)
        chain.doLog("Api29 连接${deviceName}Wi-Fi【$deviceApSsid】开始", Log.INFO)
        return callbackFlow {
            var configJob: Job? = null
            // This start time is taken when the flow is collected, and it anchors the 40-second
            // reconnect window used by onUnavailable and the SSID-mismatch branch.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val builder = WifiNetworkSpecifier.Builder().setSsid(deviceApSsid)
            val realAPBSSIDString: String? = deviceAPBSSID
            if (realAPBSSIDString != null) {
                builder.setBssid(MacAddress.fromString(realAPBSSIDString))
            }
            val specifier = builder.build()
            // The request drops the internet capability so that it can match a device AP that
            // offers no internet.
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                // 注销监听，未超过设备连接超时则延时后重新请求网络
                fun unregisterNetworkCallback(startTime: Long) {
                    connectivityManager.unregisterNetworkCallback(this)
                    connectivityManager.bindProcessToNetwork(null)
                    // The request is repeated only inside 40000 ms from startTime. `self` holds
                    // the callback because `this` inside launch refers to the coroutine scope.
                    if (SystemClock.elapsedRealtime() - startTime < 40000L) {
                        val self = this
                        launch {//设备配网设置超时，重新设置位监听
                            delay(2000L)
                            // This launch runs in the callbackFlow scope, so a pending re-request
                            // is dropped once the flow closes.
                            connectivityManager.requestNetwork(request, self, 40000)
                        }
                    }
                }

                override fun onAvailable(network: Network) {
                    chain.doLog("Api29 连接${deviceName}Wi-Fi 【$deviceApSsid】成功", Log.INFO)
                    // onAvailable can fire again after a re-request, so any running send is
                    // cancelled first to keep only one config job.
                    if (configJob?.isActive == true) {
                        chain.doLog("Api29 上一个AP 配网任务取消", Log.INFO)//如果当前协程正在执行，先取消
                        configJob?.cancel()
                    }
                    val configStartTime = SystemClock.elapsedRealtime()//配网开始时间
                    // The default sits 40 s in the past, so after a normal finish the window check
                    // in unregisterNetworkCallback fails and nothing is re-requested.
                    var unregisterStartTime = configStartTime - 40000L
                    configJob = flow<ConfigResult?> { //socket发送配网信息
                        if (wifiManager.isConnectedToSsid(deviceApSsid)) {
                            // Binding the process makes the socket in sendDataFlow go over the AP
                            // network and not the default network.
                            connectivityManager.bindProcessToNetwork(network)
                            // After 20 s this yields null, which resolveResult turns into a
                            // TimeoutException and so into a retry.
                            emit(withTimeoutOrNull(CONNECT_TIMEOUT_MS) {//添加socket发送配网信息最大超时
                                sendDataFlow(homeWifiSsid, deviceWifiPwd, chain.doLog).first()
                            })
                        } else {
                            // If the phone is not on the AP SSID, the window is measured from flow
                            // start, so a re-request follows if less than 40 s have passed.
                            unregisterStartTime = elapsedRealtime
                        }
                    }.onEach { result ->
                        this@callbackFlow.trySend(resolveResult(chain, result))
                    }.retryWhen { cause: Throwable, attempt: Long ->
                        val usedTime = SystemClock.elapsedRealtime() - configStartTime
                        chain.doLog("出现异常(将重试) => 【$cause】, attempt = $attempt" +
                                ", 配网已耗时 $usedTime ms", Log.ERROR)
                        delay(2000L)
                        // Each attempt waits 2 s first, and retries continue only while less than
                        // 20000 ms have passed since config start. For example, a failure at 19 s
                        // is retried, but one at 21 s falls through to catch.
                        usedTime < CONNECT_TIMEOUT_MS
                    }.catch { e1 ->
                        chain.doLog("捕获异常 => 【$e1】，跳弹框或者结果页", Log.ERROR)
                        this@callbackFlow.trySend(toErrorResult(e1))
                    }.onCompletion {
                        // This also runs after catch or cancellation, so every ended job tears
                        // down the callback and binding.
                        unregisterNetworkCallback(unregisterStartTime)
                    }.launchIn(this@callbackFlow)
                }

                override fun onUnavailable() {
                    chain.doLog("NetworkCallback onUnavailable elapsedRealtime = ${SystemClock.elapsedRealtime() - elapsedRealtime}", Log.ERROR)
                    // A failure result is sent only once 40 s have passed since flow start. Before
                    // that, the unregister call quietly re-requests the network after 2 s.
                    if (SystemClock.elapsedRealtime() - elapsedRealtime > 40000L) {
                        this@callbackFlow.trySend(ConfigResult.DEVICE_WIFI_CONNECT_ERROR)
                    }
                    unregisterNetworkCallback(elapsedRealtime)
                }
            }
            // If no match is found within 40000 ms, onUnavailable is called.
            connectivityManager.requestNetwork(
                request, networkCallback, 40000
            )
            // The flow stays open until the collector cancels or the channel closes.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                connectivityManager.bindProcessToNetwork(null)
            }
        }
    }

    //从 chId 中提取 BSSID，每两个字符以 : 连接
    private fun extractChannelId(device: Device): String?{
        return try {
            device.chId?.split("-")?.last()?.chunked(2)?.joinToString(":")
        }catch (e: Throwable){
            ""
        }
    }


    private fun resolveResult(chain: CommunicatorChain, e1: ConfigResult?): ConfigResult{
        return when (e1) {
            // Failures are thrown so that retryWhen retries them. DEVICE_BUSY and a null timeout
            // both become TimeoutException, which finally maps to SOCKET_TIMEOUT.
            ConfigResult.DEVICE_BUSY -> throw TimeoutException()
            ConfigResult.SOCKET_CONNECT_FAIL -> {
                val connectivityManager =
                    chain.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = connectivityManager.activeNetworkInfo
                // When the active network is mobile, NON_LAN_IP is returned at once and not
                // retried. Otherwise a ConnectException triggers a retry.
                if (netInfo != null && netInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    chain.doLog("Socket 连接失败, 需关闭移动网络后重新配网", Log.ERROR)
                    ConfigResult.NON_LAN_IP//移动网络开关未关闭
                } else {
                    throw ConnectException()
                }
            }
            ConfigResult.SOCKET_DISCONNECTION -> throw InterruptedException()
            null -> {
                chain.doLog("Socket 通信超时", Log.ERROR)
                throw TimeoutException()
            }
            else -> e1
        }
    }

    /**
     * This is the reverse of resolveResult's exceptions. IllegalStateException is the one extra
     * case, mapped to DEVICE_WIFI_CONNECT_ERROR.
     */
    private fun toErrorResult(e1: Throwable): ConfigResult{
        return when (e1) {
           is IllegalStateException -> ConfigResult.DEVICE_WIFI_CONNECT_ERROR
           is ConnectException -> ConfigResult.SOCKET_CONNECT_FAIL
           is InterruptedException -> ConfigResult.SOCKET_DISCONNECTION
           is TimeoutException -> ConfigResult.SOCKET_TIMEOUT
            else -> ConfigResult.OTHER_ERROR
        }
    }

    companion object {
        /**
         * This value is both the limit for one socket exchange and the whole retry budget counted
         * from config start.
         */
        private const val CONNECT_TIMEOUT_MS = 20000L
    }
}

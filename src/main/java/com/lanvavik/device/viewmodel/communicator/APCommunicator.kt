/*
 * Configures a device that exposes its own Wi-Fi hotspot: it joins the device's hotspot, checks
 * that the phone is really on it, then sends the home network SSID and passphrase over a socket.
 * The flow built in doCommunicate runs these steps in order. resolveConnectResult turns socket
 * outcomes into exceptions or final results. Any exception restarts the whole sequence, including
 * the hotspot join, until a shared time budget runs out. toConnectResult then maps the last
 * exception to a ConfigResult, so the flow always ends by emitting one result.
 */
package com.lanvavik.device.viewmodel.communicator

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.helper.connectWifiFlow
import com.lanvavik.device.helper.sendDataFlow
import com.lanvavik.device.util.WifiUtils
import com.lanvavik.device.viewmodel.ConfigResult
import java.net.ConnectException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withTimeoutOrNull

/**
 * AP模式
 */
internal class APCommunicator(private val onCommunicateStart: () -> Unit) : Communicator {


    companion object {
        private const val SOCKET_TIMEOUT_MS = 20000L
        private const val APPLY_TIMEOUT_MS = 20000L

    }

    /**
     * Accepts only AP-mode devices, and only if the OS is below Q or the app targets below Q;
     * otherwise the chain can try another communicator.
     */
    override fun accepts(chain: CommunicatorChain): Boolean {
        // 如果设备不是AP模式，跳过；如果设备是AP模式但是targetSdk>=Q，也跳过
        return chain.device.netMode == ConnectionType.AP &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || chain.context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q)
    }

    override fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult> {
        val wifiUtils = WifiUtils(chain.context)
        val (ssid, host, passphrase) = Triple(chain.homeNetwork, chain.device.ssid, chain.passphrase)
        val name = chain.device.deviceName

        // Captured once, so the retry budget below counts total time across all attempts, not time
        // per attempt.
        val connectWifiTimeMs = SystemClock.elapsedRealtime()
        // Runs when the flow is built, before anyone collects it.
        onCommunicateStart.invoke()
        return flow {
            // Emits null if the join takes longer than 20 s; the map step does not check for null
            // and relies on the SSID check to catch a failed join.
            emit(withTimeoutOrNull(SOCKET_TIMEOUT_MS) {
                connectWifiFlow(chain.context, host, chain.doLog).first()
            })
        }.map {
            // 确认当前连接的 Wi-Fi 是设备热点
            if (wifiUtils.getCurrentSsid() != host) {
                throw IllegalStateException("${name}Wi-Fi 【$host】连接失败")
            }
            chain.doLog("${name}Wi-Fi【$host】连接成功，" +
                    "耗时 ${(SystemClock.elapsedRealtime() - connectWifiTimeMs) / 1000}s, 尝试建立Socket 连接", Log.INFO)
            // A null result here means the socket exchange took longer than 20 s, and
            // resolveConnectResult turns it into a TimeoutException.
            val connectResult = withTimeoutOrNull(APPLY_TIMEOUT_MS) {
                sendDataFlow(ssid, passphrase, chain.doLog).first()
            }
            resolveConnectResult(chain, connectResult)
        }.retryWhen { cause, attempt ->
            val connectTimeMs = SystemClock.elapsedRealtime() - connectWifiTimeMs
            chain.doLog("出现异常(将重试) => 【$cause】, attempt = $attempt, " +
                    "${wifiUtils.getCurrentSsid()}, 配网已耗时 $connectTimeMs ms", Log.ERROR)
            delay(2000)
            // Retries while total elapsed time is under 40000 ms. For example, a failure at 35 s
            // waits 2 s and retries, while a failure at 41 s stops retrying and goes to catch.
            connectTimeMs < APPLY_TIMEOUT_MS * 2L
        }.catch {
            chain.doLog("捕获异常 => 【$it】，弹框或者结果页", Log.ERROR)
            // Turns the final exception into a ConfigResult, so collectors see a result instead of
            // an error.
            emit(toConnectResult(it))
        }
    }

    private fun resolveConnectResult(chain: CommunicatorChain, connectResult: ConfigResult?) : ConfigResult {
        if (connectResult == null) {
            chain.doLog("Socket 通信超时", Log.ERROR)
            throw TimeoutException()
        }

        return when (connectResult) {
            ConfigResult.SOCKET_CONNECT_FAIL -> {
                val connectivityManager = chain.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // If the active network is not mobile data, the failure is thrown and therefore
                // retried. On mobile data it returns NON_LAN_IP at once, with no retry.
                if (activeNetworkInfo?.type != ConnectivityManager.TYPE_MOBILE) {
                    throw ConnectException()
                } else {
                    chain.doLog("Socket 连接失败, 需关闭移动网络后重新配网", Log.ERROR)
                    ConfigResult.NON_LAN_IP
                }
            }
            // These throws make the outcome retryable; if time runs out, toConnectResult maps them
            // back to SOCKET_DISCONNECTION and SOCKET_TIMEOUT.
            ConfigResult.SOCKET_DISCONNECTION -> throw InterruptedException()
            ConfigResult.DEVICE_BUSY -> throw TimeoutException()
            else -> connectResult
        }
    }

    /**
     * Exceptions not listed here, including ones from the helper flows, become OTHER_ERROR.
     */
    private fun toConnectResult(it: Throwable): ConfigResult {
        return when(it) {
            is IllegalStateException -> ConfigResult.DEVICE_WIFI_CONNECT_ERROR
            is ConnectException -> ConfigResult.SOCKET_CONNECT_FAIL
            is InterruptedException -> ConfigResult.SOCKET_DISCONNECTION
            is TimeoutException -> ConfigResult.SOCKET_TIMEOUT
            else -> ConfigResult.OTHER_ERROR
        }
    }
}

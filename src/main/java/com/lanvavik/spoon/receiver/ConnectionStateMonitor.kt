package com.lanvavik.spoon.receiver

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.lanvavik.spoon.api.ApiClient
import com.lanvavik.spoon.ui.fragment.DetectionRecordRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 网络链接监听
 */
object ConnectionStateMonitor : NetworkCallback() {

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Transports are alternatives: either cellular or Wi-Fi matches.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
    @JvmStatic
    val cache = DetectionRecordRepository()
    /**
     * Lets one upload run at a time, so two networks do not send the same records twice.
     */
    private val uploading = Mutex()

    fun register(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    /**
     * Called once per matching network; the uploads take turns.
     */
    override fun onAvailable(network: Network) {
        scope.launch {
            // Any failure, including a non-200 code, is swallowed; records stay cached and are
            // sent again on a later onAvailable.
            kotlin.runCatching {
                uploading.withLock {
                    val list = cache.loadDetectionRecords()
                    if (list.isNotEmpty()) {
                        val api = ApiClient.sharedApi
                        val result = api.uploadDetectionData(list)
                        // The sent records are removed only after a 200 code; records stored
                        // meanwhile stay.
                        check(result?.code == 200) { "Check failed." }
                        cache.remove(list)
                    }
                }
            }
        }
    }
}

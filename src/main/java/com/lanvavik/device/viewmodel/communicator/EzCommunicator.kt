/*
 * Configures a device over EZConnect. It starts the helper's connect with the home network,
 * passphrase, device SSID and a short random id, then runs service discovery for the same SSID and
 * id. A non-null discovered device is reported as SUCCESS. After a fixed timeout, discovery is
 * cancelled and OTHER_ERROR is sent.
 */
package com.lanvavik.device.viewmodel.communicator

import android.util.Log
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.helper.EzConnectHelper
import com.lanvavik.device.helper.serviceDiscoveryFlow
import com.lanvavik.device.viewmodel.ConfigResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.UUID

class EzCommunicator : Communicator {

    override fun accepts(chain: CommunicatorChain): Boolean {
        return chain.device.netMode == ConnectionType.EZ
    }

    override fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult> {
        val home = chain.homeNetwork
        val deviceSsid = chain.device.ssid
        val pass = chain.passphrase
        return callbackFlow {
            // The id is the first 6 characters of a random UUID string, such as "a3f9c1" from
            // "a3f9c1d2-...". The same id goes to both connect and discovery.
            val uuid = UUID.randomUUID().toString().substring(0, 6)
            chain.doLog(
                "EZConnect 配网开始【$deviceSsid】, uuid = $uuid, Home network = $home , passphrase = ******",
                Log.INFO
            )
            val helper = EzConnectHelper(chain.context)
            helper.connect(home, pass, deviceSsid, uuid)
            // launchIn(this) runs discovery as a child of the producer scope, so it proceeds while
            // the delay below waits. Null emissions send nothing.
            val job = serviceDiscoveryFlow(chain.context, deviceSsid, uuid, chain.doLog)
                .onEach { device ->
                    device?.also {
                        chain.doLog("EZConnect 配网成功, $it", Log.INFO)
                        trySend(ConfigResult.SUCCESS)
                    }
                }
                .launchIn(this)
            // Once 15000 ms have passed, discovery is cancelled and OTHER_ERROR is sent, whether
            // or not SUCCESS was sent before.
            delay(TIMEOUT_MS)
            job.cancel()
            trySend(ConfigResult.OTHER_ERROR)

            // This also cancels discovery if the collector leaves before the timeout.
            awaitClose {
                job.cancel()
            }
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15000L
    }
}

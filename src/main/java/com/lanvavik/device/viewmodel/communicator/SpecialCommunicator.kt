/*
 * Handles SPECIAL1 and SPECIAL2 devices by choosing between an EZConnect attempt and an
 * access-point communicator. The AP implementation is picked on each call from the OS level and
 * the app's target SDK. Devices flagged for EZ try EZConnect first and switch to the AP flow on
 * OTHER_ERROR.
 */
package com.lanvavik.device.viewmodel.communicator

import android.os.Build
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.entity.Device
import com.lanvavik.device.viewmodel.ConfigResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class SpecialCommunicator(private val onCommunicateStart: () -> Unit) : Communicator {
    override fun accepts(chain: CommunicatorChain): Boolean {
        return chain.device.netMode == ConnectionType.SPECIAL1 || chain.device.netMode == ConnectionType.SPECIAL2
    }

    private val ezCommunicator = EzCommunicator()
    /**
     * Only the value 1 counts as EZ. Any other value goes straight to the AP path.
     */
    private fun isEzNetwork(device: Device) = device.ezNetwork == 1
    override fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult> {

        // Api29ApCommunicator is used only when both the running OS and the app's targetSdkVersion
        // are at least Q (API 29). Otherwise APCommunicator receives onCommunicateStart.
        val apCommunicator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && chain.context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
            Api29ApCommunicator()
        } else {
            APCommunicator(onCommunicateStart)
        }
        return if (isEzNetwork(chain.device)) {
            // flatMapLatest switches to the AP flow on each OTHER_ERROR and passes other results
            // through as they are. A newer EZ result cancels any AP flow started for an earlier
            // one.
            ezCommunicator.doCommunicate(chain)
                .flatMapLatest { result ->
                    if (result == ConfigResult.OTHER_ERROR) {
                        apCommunicator.doCommunicate(chain)
                    } else {
                        flowOf(result)
                    }
                }
        } else {
            apCommunicator.doCommunicate(chain)
        }
    }
}

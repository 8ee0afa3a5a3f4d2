/*
 * Holds the ordered communicator list and the request data they share. The mutable index marks the
 * next link, so each proceed call advances by one.
 */
package com.lanvavik.device.viewmodel.communicator

import android.content.Context
import com.lanvavik.device.entity.Device
import com.lanvavik.device.viewmodel.ConfigResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CommunicatorChain(
    private val communicators: List<Communicator>,
    private var index: Int,
    val context: Context,
    val device: Device,
    val homeNetwork: String,
    val passphrase: String,
    val doLog: (String, Int) -> Unit,
) {
    /**
     * With links [Ble, Ez] and index 0, proceed reaches Ble and then Ez. A third call returns a
     * single OTHER_ERROR because no link is left.
     */
    fun proceed(): Flow<ConfigResult> {
        if (index >= communicators.size) {
            return flowOf(ConfigResult.OTHER_ERROR)
        }
        return communicators[index++].communicate(this)
    }
}

/*
 * Defines one link in a chain of Wi-Fi configuration strategies, where each link decides from the
 * chain's data whether it handles the request.
 */
package com.lanvavik.device.viewmodel.communicator

import com.lanvavik.device.viewmodel.ConfigResult
import kotlinx.coroutines.flow.Flow

interface Communicator {
    fun accepts(chain: CommunicatorChain): Boolean

    fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult>

    /**
     * Runs this link's own work when it accepts the chain, and otherwise hands the chain to the
     * next link through proceed.
     */
    fun communicate(chain: CommunicatorChain): Flow<ConfigResult> {
        if (accepts(chain)) {
            return doCommunicate(chain)
        }
        return chain.proceed()
    }
}

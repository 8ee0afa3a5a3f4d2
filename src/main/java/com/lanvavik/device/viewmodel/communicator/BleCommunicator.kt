/*
 * Configures a BLE device's Wi-Fi by writing the home network name and passphrase as one packet
 * and turning the device's status reply into a ConfigResult. It handles only devices whose netMode
 * is BLE. The RxJava write and notification streams are bridged into a Flow with callbackFlow, and
 * the subscription is disposed when the collector stops.
 */
package com.lanvavik.device.viewmodel.communicator

import android.util.Log
import com.lanvavik.device.ble.BleConnector
import com.lanvavik.device.ble.BleDeviceConnector
import com.lanvavik.device.ble.protocol.App2DevProtocol
import com.lanvavik.device.ble.protocol.Dev2AppProtocol
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.viewmodel.ConfigResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.TimeUnit

class BleCommunicator : Communicator {
    override fun accepts(chain: CommunicatorChain): Boolean {
        return chain.device.netMode == ConnectionType.BLE
    }

    override fun doCommunicate(chain: CommunicatorChain): Flow<ConfigResult> {
        val home = chain.homeNetwork
        val pass = chain.passphrase
        val packet = App2DevProtocol.CMD_BLE_SMARTCONFIG(home, pass)
        chain.doLog("发送WiFi 账号密码到设备【$home / ******】", Log.INFO)

        return callbackFlow {
            // combineLatest emits only once the write has emitted and a notification has arrived.
            // The write's Boolean is ignored, so the status comes only from the notification
            // bytes.
            val d =
                Observable.combineLatest(
                    BleDeviceConnector.writeData(chain.device.realBleMac, packet),
                    BleConnector.instance.notifySubject,
                    BiFunction<Boolean, ByteArray, Int> { _, bytes ->
                        Dev2AppProtocol.commonStatus(bytes, 112.toByte()).toInt()
                    }
                ).toFlowable(BackpressureStrategy.DROP)
                    .timeout(20, TimeUnit.SECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { retCode ->
                        chain.doLog("设备响应，retCode = $retCode", Log.INFO)
                        // For example, retCode 2 or 3 both give WIFI_FREQUENCY_NOT_SUPPORT, and
                        // any code outside 0 to 4, such as 7, gives OTHER_ERROR. take(1) means
                        // only the first reply is mapped.
                        trySend(
                            when (retCode) {
                                0 -> ConfigResult.SUCCESS
                                1 -> ConfigResult.PASSWORD_ERROR
                                2, 3 -> ConfigResult.WIFI_FREQUENCY_NOT_SUPPORT
                                4 -> ConfigResult.NOT_ON_BASE
                                else -> ConfigResult.OTHER_ERROR
                            }
                        )
                    }
                    .doOnError {
                        // Errors, including the 20-second timeout when no reply arrives, become an
                        // OTHER_ERROR value instead of failing the flow. The empty error callback
                        // in subscribe keeps RxJava from raising an unhandled-error exception.
                        chain.doLog("doOnError: ${it.message}", Log.ERROR)
                        trySend(ConfigResult.OTHER_ERROR)
                    }
                    .subscribe({ }, { })

            // The flow stays open until the collector stops collecting, and then dispose tears
            // down the write and the notification subscription.
            awaitClose {
                d.dispose()
            }
        }
    }
}

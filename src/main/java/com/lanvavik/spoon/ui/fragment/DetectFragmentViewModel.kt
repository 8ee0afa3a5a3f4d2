/*
 * Drives a two-phase sensor detection flow: a start countdown, then a timed gathering window, then
 * native processing of the collected samples. Each intent passed to handleIntent replaces the
 * timer job held in collectJob, so only one phase runs at a time. During gathering,
 * NineAxisSensorService posts file maps and a sensor collection to the main-thread handler. The
 * files are kept in fileMap, and the collection starts processing. Every phase and result is
 * published through stateLiveData, which starts as Idle.
 */
package com.lanvavik.spoon.ui.fragment

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvavik.clang.Clang
import com.lanvavik.cloud.logan.module.TraceLogan
import com.lanvavik.spoon.service.NineAxisSensorService
import com.lanvavik.spoon.service.SensorDataCollection
import com.lanvavik.spoon.utils.countDownTimerFlow
import com.lanvavik.spoon.utils.vibrate
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class DetectFragmentViewModel(val context: Application) : AndroidViewModel(context) {

    companion object {

        const val START_TIMEOUT_MS = 10_000L

        const val GATHER_DURATION_MS = 31_000L

    }

    private val fileMap = HashMap<Int, File>()

    private var collectJob: Job? = null

    private val stateLiveData = MutableLiveData<DetectionState>(DetectionState.Idle)

    /**
     * The handler runs on the main looper, which is the same thread as the flow callbacks launched
     * in viewModelScope, so fileMap and collectJob are only touched from one thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (val data = msg.obj) {
                is Map<*, *> -> {
                    // files data
                    data.forEach { (k, v) ->
                        if (k is Int && v is File) {
                            fileMap[k] = v
                        }
                    }
                }
                is SensorDataCollection -> {
                    // only processed while a collection job is still active
                    val job = collectJob
                    // A job whose timer finished normally is not cancelled, so a collection that
                    // arrives after gathering ends is still processed; after Stop or a new intent
                    // it is dropped.
                    if (job != null && !job.isCancelled) {
                        processSensorData(data)
                    }
                }
            }
        }
    }

    private fun gatheringSensorData() {
        collectJob?.cancel()
        collectJob = countDownTimerFlow(GATHER_DURATION_MS, 16L)
            .onStart {
                fileMap.clear()
                NineAxisSensorService.start(context, handler)
                context.vibrate()
            }
            .onEach {
                stateLiveData.value = DetectionState.Gathering(it)
            }
            .onCompletion { e ->
                if (e == null) {
                    // success
                    context.vibrate()
                } else {
                    // Any exception, including the cancellation caused by Stop or a new intent,
                    // discards the recorded files; the service is stopped in both cases.
                    fileMap.values.forEach { it.delete() }
                }
                NineAxisSensorService.stop(context)
            }
            .launchIn(viewModelScope)
    }


    private fun processSensorData(data: SensorDataCollection) {
        viewModelScope.launch {
            try {
                stateLiveData.value = DetectionState.Processing(fileMap)
                // Native processing runs off the main thread, and filePaths are then attached on
                // the main thread from the files received so far.
                val detectionData = withContext(Dispatchers.Default) {
                    val sensorData = data.toSensorData()
                    Clang.processSensorData(sensorData)
                }.apply {
                    this.filePaths = fileMap.values.mapTo(ArrayList()) { it.absolutePath }
                }
                stateLiveData.value = DetectionState.ProcessedResult(Result.success(detectionData))
            } catch (e: Exception) {
                e.printStackTrace()
                TraceLogan.logException(e.message)
                stateLiveData.value = DetectionState.ProcessedResult(Result.failure(e))
            }
        }
    }

    private fun startDetection() {
        collectJob?.cancel()
        collectJob = countDownTimerFlow(START_TIMEOUT_MS, 16L)
            .onEach {
                stateLiveData.value = DetectionState.CountDown(it)
            }
            .onCompletion { e ->
                if (e == null) {
                    // Finished is posted only when the countdown runs out; cancelling the
                    // countdown leaves the last CountDown state in place.
                    stateLiveData.value = DetectionState.Finished
                }
            }
            .launchIn(viewModelScope)
    }

    fun handleIntent(intent: DetectIntent) {
        when (intent) {
            DetectIntent.Start -> {
                startDetection()
            }
            DetectIntent.GatherData -> {
                gatheringSensorData()
            }
            DetectIntent.Stop -> {
                collectJob?.cancel()
            }
            DetectIntent.Restart -> {
                // Resetting to Idle first clears any result still shown before the new countdown
                // starts emitting.
                stateLiveData.value = DetectionState.Idle
                startDetection()
            }
        }
    }


    fun getStateLiveData(): LiveData<DetectionState> = stateLiveData

}

/*
 * Supplies the tremor test screens with the chart of judging criteria, handedness-specific
 * instruction videos with cover frames, an attempt limiter and a sensor check. On creation the
 * chart is loaded from the saved preference copy, or from the bundled asset if that is missing or
 * unreadable. It is then replaced by a newer server copy when one is returned, and that copy is
 * saved back. Setting the handedness picks the video URIs at once, but fills the two covers later
 * on an IO coroutine. Reading a cover or the chart before its coroutine has assigned it throws an
 * uninitialized-property error.
 */
package com.lanvavik.spoon.ui.fragment

import android.app.Application
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lanvavik.spoon.R
import com.lanvavik.spoon.api.ApiClient
import com.lanvavik.spoon.model.TremorChart
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.zero.common.util.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class TremorDetectViewModel(val context: Application) : AndroidViewModel(context) {

    private lateinit var _tremorChart: TremorChart

    val tremorChart: TremorChart
        get() = _tremorChart

    lateinit var uriFirst: Uri
    lateinit var uriSecond: Uri
    lateinit var coverFirst: BitmapDrawable
    lateinit var coverSecond: BitmapDrawable

    /**
     * true: right-handed
     * false: left-handed
     */
    var rightHanded: Boolean? = null
        set(value) {
            field = value
            // A null or false value picks the left-handed videos. Only step 1 has separate Chinese
            // and English versions.
            val rawResId1 = if (rightHanded == true) {
                if (CommonUtils.isChineseLanguage()) R.raw.detect_step1_right_cn else R.raw.detect_step1_right_en
            } else {
                if (CommonUtils.isChineseLanguage()) R.raw.detect_step1_left_cn else R.raw.detect_step1_left_en
            }
            uriFirst = Uri.parse("android.resource://${context.packageName}/${rawResId1}")
            val rawResId2 = if (rightHanded == true) R.raw.detect_step2_right else R.raw.detect_step2_left
            uriSecond = Uri.parse("android.resource://${context.packageName}/${rawResId2}")
            viewModelScope.launch(Dispatchers.IO) {
                val resources = context.resources
                val metaRetriever = MediaMetadataRetriever()
                try {
                    metaRetriever.setDataSource(context, uriFirst)
                    // Takes the frame nearest 1 ms (1000 µs) in as the cover image.
                    coverFirst = BitmapDrawable(resources, metaRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1)))
                } finally {
                    metaRetriever.release()
                }
                val metaRetriever2 = MediaMetadataRetriever()
                try {
                    metaRetriever2.setDataSource(context, uriSecond)
                    coverSecond = BitmapDrawable(resources, metaRetriever2.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1)))
                } finally {
                    metaRetriever2.release()
                }
            }
        }

    /**
     * The count starts at 1 and never resets, so with MAX_ATTEMPTS 3 the first two calls run
     * onAttempt. The third and every later call run onAttemptLimitExceeded.
     */
    private var attemptCount = 1

    fun runWithAttemptLimit(onAttempt: () -> Unit, onAttemptLimitExceeded: () -> Unit) {
        if (attemptCount < MAX_ATTEMPTS) {
            onAttempt()
        } else {
            onAttemptLimitExceeded()
        }
        attemptCount++
    }

    fun hasSensors(): Boolean {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometerSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val gyroscopeSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val magneticFieldSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // All three sensors must be present. Missing any one makes the device unsuitable.
        return (accelerometerSensor != null && gyroscopeSensor != null && magneticFieldSensor != null)
    }

    init {
        viewModelScope.launch {
            val json = PreferenceUtils.getString(context, chartKey)
            // Null, empty or whitespace-only saved JSON skips the cached copy entirely.
            if (!json.isNullOrEmpty() && !json.isBlank()) {
                // A parse failure is swallowed, leaving the chart unassigned so the asset fallback
                // below takes over.
                runCatching {
                    _tremorChart = gson.fromJson(json, TremorChart::class.java)
                }
            }
            if (!this@TremorDetectViewModel::_tremorChart.isInitialized) {
                // The bundled asset is the last source, and it is parsed without a runCatching
                // guard.
                val json = context.assets.open("tremor_chart.json").bufferedReader().use { it.readText() }
                _tremorChart = gson.fromJson(json, TremorChart::class.java)
            }
            // 網路獲取最新解斷依據
            runCatching {
                // Passes the current chart version to the server. A null response body or null
                // data keeps the local chart, and any thrown error is swallowed by runCatching.
                val data: TremorChart? = ApiClient.sharedApi.getTremorStandardData(_tremorChart.version)?.data
                if (data != null) {
                    _tremorChart = data
                    // Saving the server copy makes the next instance prefer it over the bundled
                    // asset.
                    PreferenceUtils.putString(context, chartKey, gson.toJson(_tremorChart))
                }
            }
        }
    }

    companion object {
        private val gson = Gson()

        private const val MAX_ATTEMPTS = 3

        private const val chartKey = "key_tremor_chart"
    }

}

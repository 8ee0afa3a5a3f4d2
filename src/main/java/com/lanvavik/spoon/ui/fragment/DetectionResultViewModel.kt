/*
 * Holds the outcome of one hand detection for the result screen. On creation it uploads a record
 * of it together with records cached earlier, and keeps the new record locally if that upload
 * fails. Each record combines the result, the level recommended by the tremor chart, and a JSON
 * description of the device and its motion sensors. Purchase channels are fetched once through an
 * Rx subscriber that writes them back into this view model, so later purchase calls reuse them.
 * Clearing the view model disposes that subscriber and deletes the result's files.
 */
package com.lanvavik.spoon.ui.fragment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvavik.clang.HandResult
import com.lanvavik.spoon.R
import com.lanvavik.spoon.api.ApiClient
import com.lanvavik.spoon.api.BaseResponse
import com.lanvavik.spoon.model.DetectionData
import com.lanvavik.spoon.model.PurchaseChannel
import com.lanvavik.spoon.model.RecommendedLevel
import com.lanvavik.spoon.model.TremorChart
import com.lanvavik.spoon.ui.widget.ApiSubscriber
import com.lanvavik.spoon.utils.DateUtils
import com.lanvavik.spoon.utils.RxSchedulers
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class DetectionResultViewModel(
    private val application: Application,
    private val result: HandResult,
    tremorChart: TremorChart
) : ViewModel() {
  val recommendedLevel: RecommendedLevel = tremorChart.recommendedLevel(result.finalEntry)
  /**
   * True only when finalEntry's first component is below 3: 2 gives true, 3 gives false.
   */
  val isMild: Boolean = result.finalEntry.first < 3
  /**
   * Local store for unsent records: init reads it, removes what was uploaded, and adds the new
   * record on failure.
   */
  private val dataCache = DetectionRecordRepository()
  /**
   * Null until a 200 response arrives; once set, purchase reuses it instead of requesting again.
   */
  private var purchaseChannels: List<PurchaseChannel>? = null
  /**
   * Kept so onCleared can dispose a request still in flight.
   */
  private var purchaseObserver: PurchaseObserver? = null

  /**
   * On a 200 response, writes the channels into the view model before handing them to the
   * callback.
   */
  class PurchaseObserver(
      activity: Activity,
      private val viewModel: DetectionResultViewModel,
      private val callback: ((List<PurchaseChannel>) -> Unit)?,
      loadingText: String
  ) : ApiSubscriber<BaseResponse<List<PurchaseChannel>>>(
      activity,
      loadingText
  ) {
    override fun onNext(resp: BaseResponse<List<PurchaseChannel>>) {
      // Other codes leave purchaseChannels unchanged, so the next purchase call requests again; a
      // 200 with null data stores null and skips the callback.
      if (resp.code == 200) {
        viewModel.purchaseChannels = resp.data
        viewModel.purchaseChannels?.also { callback?.invoke(it) }
      }
    }
  }

  init {
    // Upload this detection together with any cached ones; cache it again if the upload fails.
    viewModelScope.launch {
      // Built before the try, so the record still exists for the catch if reading the cache fails.
      val detectionData = buildDetectionData()
      try {
        // Copied into a mutable list so the new record joins the cached ones in one upload.
        val records = dataCache.loadDetectionRecords().toMutableList()
        records.add(detectionData)
        val api = ApiClient.sharedApi
        // check throws on any non-200 code, which sends control to the catch so this record is
        // cached. The sent records leave the cache only after a confirmed upload; records
        // stored meanwhile stay.
        check(api.uploadDetectionData(records)?.code == 200)
        dataCache.remove(records)
      } catch (e: Throwable) {
        dataCache.saveDetectionRecord(detectionData)
      }
    }
  }

  fun purchase(activity: Activity, doPurchase: (List<PurchaseChannel>) -> Unit) {
    // also returns the non-null list, so the load runs only when nothing is cached, and doPurchase
    // then waits for a successful response.
    purchaseChannels?.also(doPurchase) ?: loadPurchaseChannels(activity, doPurchase)
  }

  private fun loadPurchaseChannels(activity: Activity, callback: ((List<PurchaseChannel>) -> Unit)? = null) {
    purchaseObserver = PurchaseObserver(
        activity,
        this,
        callback,
        application.getString(R.string.loading)
    )
    ApiClient
        .spoonApi
        .getPurchaseChannels(false)
        .compose(RxSchedulers.ioToMain())
        .subscribe(purchaseObserver!!)
  }

  /**
   * Builds a fresh record on every call and passes the same map to the callback synchronously
   * before returning it.
   */
  fun buildDetectionMap(callback: ((Map<String, Any>) -> Unit)? = null): Map<String, Any> {
    val data = buildDetectionData().toMap()
    callback?.invoke(data)
    return data
  }

  private fun buildDetectionData(): DetectionData {
    val value = recommendedLevel.value
    // The components of finalEntry in list form, such as "[2, 0.5]" for an entry of 2 and 0.5.
    val energy = result.finalEntry.toList().toString()
    // Frequency first, then amplitude, in the same list form.
    val meanFreqList = listOf(result.frequency, result.amplitude).toString()
    val detTime = DateUtils.millisToYYYYMMddHHmmss(result.detectionTime)
    val sensor = sensorInfoJson()
    return DetectionData(value, energy, meanFreqList, detTime, sensor)
  }

  private fun sensorInfoJson(): String {
    // Any exception while querying sensors or building the JSON turns the whole field into an
    // empty string.
    return try {
      val sm = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
      val acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
      val gyr = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
      val mag = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
      val sensors = JSONArray().apply {
        put(sensorToJson(acc))
        put(sensorToJson(gyr))
        put(sensorToJson(mag))
      }
      // Shape: {"build": {...}, "sensor": [accelerometer, gyroscope, magnetic field]}.
      JSONObject().apply {
        put("build", buildDeviceJson())
        put("sensor", sensors)
      }.toString()
    } catch (e: Throwable) {
      ""
    }
  }

  private fun buildDeviceJson() = JSONObject().apply {
    put("brand", Build.BRAND)
    put("device", Build.DEVICE)
    put("manufacturer", Build.MANUFACTURER)
    put("model", Build.MODEL)
    put("product", Build.PRODUCT)
  }

  private fun sensorToJson(it: Sensor) = JSONObject().apply {
    put("name", it.name)
    put("type", it.type)
    put("vendor", it.vendor)
    put("version", it.version)
    put("power", it.power)
    put("resolution", it.resolution)
    put("maximumRange", it.maximumRange)
  }

  override fun onCleared() {
    super.onCleared()
    // Stops a pending purchase request from calling back into this view model.
    purchaseObserver?.dispose()
    try {
      // A null path list returns early; any exception is swallowed, so file cleanup cannot make
      // onCleared throw.
      for (path in result.filePaths ?: return)
        File(path).delete()
    } catch (e: Throwable) {
    }
  }
}

/*
 * Records accelerometer, gyroscope and magnetometer readings to one CSV file per available sensor
 * and to an in-memory SensorDataCollection. An onCreate observer opens the files and writers.
 * onSensorChanged caches the latest event per type until accelerometer and gyroscope timestamps
 * fall within 8 ms, writes the cached events, and then writes every event with its offset from the
 * accelerometer reference. The Messenger passed to start receives the lifecycle and file map on
 * each start command and the collection on destroy, before the writers close.
 */
package com.lanvavik.spoon.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.BufferedWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@SuppressLint("SimpleDateFormat")
class NineAxisSensorService : SensorForegroundService() {

    companion object {
        /**
         * Hands the caller's handler to the service as a Messenger extra; from API 26 the service
         * is started with startForegroundService.
         */
        fun start(context: Context, handler: Handler) {
            val serviceIntent = Intent(context, NineAxisSensorService::class.java)
            serviceIntent.putExtra(EXTRA_MESSENGER, Messenger(handler))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        }

        fun stop(context: Context) {
            val serviceIntent = Intent(context, NineAxisSensorService::class.java)
            context.stopService(serviceIntent)
        }

        const val EXTRA_MESSENGER = "extra_messenger"
    }

    /**
     * Both are keyed by sensor type and filled in the onCreate observer; types without a default
     * sensor get no entry.
     */
    private lateinit var fileMap: Map<Int, File>
    private lateinit var writerMap: Map<Int, BufferedWriter>

    private val dateFormatter by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") }
    private fun formatTimestamp(date: Date): String {
        return dateFormatter.format(date)
    }

    private val sensorMap by lazy {
        mapOf(
            Sensor.TYPE_ACCELEROMETER     to sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            Sensor.TYPE_GYROSCOPE         to sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
            Sensor.TYPE_MAGNETIC_FIELD    to sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD
        ))
    }

    /**
     * Shared sampling period in microseconds: the larger of the accelerometer and gyroscope
     * minimum delays, at least 5000, with a missing sensor counting as 0. Minimums of 2500 and
     * 4000 give 5000, while 10000 and 4000 give 10000.
     */
    private val minDelay by lazy {
        val accelerometer = sensorMap[Sensor.TYPE_ACCELEROMETER]?.minDelay ?: 0
        val gyroscope = sensorMap[Sensor.TYPE_GYROSCOPE]?.minDelay ?: 0
        maxOf(accelerometer, gyroscope, 5000)
    }
    private val samplingPeriodMap by lazy {
        mapOf(
            Sensor.TYPE_ACCELEROMETER   to minDelay,
            Sensor.TYPE_GYROSCOPE       to minDelay,
            Sensor.TYPE_MAGNETIC_FIELD  to minDelay,
        )
    }
    override val sensorDelays get() = samplingPeriodMap

    private val sensorDataCollection = SensorDataCollection()
    private var messenger: Messenger? = null
    private var recording = false
    private var referenceTimestamp = 0L
    private val latestEvents = mutableMapOf<Int, MySensorEvent>()

    override fun onSensorChanged(event: SensorEvent, timestamp: Long) {
        val sensorType = event.sensor.type
        if(recording) {
            // Milliseconds since the accelerometer reference reading, truncated: with a reference
            // of 1_000_000_000 ns, an event at 1_012_700_000 ns gets 12.
            val delta = TimeUnit.NANOSECONDS.toMillis(referenceTimestamp.let { event.timestamp.minus(it) })
            sensorDataCollection.add(event, delta)
            writerMap[sensorType]?.run {
                // Each row is the formatted time, every value, then the delta, comma separated;
                // rows stay in the buffer until it fills or the writer is closed.
                write("${formatTimestamp(Date(timestamp))},${event.values.joinToString(",")},${delta}")
                newLine()
            }
        } else {
            latestEvents[sensorType] = MySensorEvent.fromSensorEvent(event)
            if(latestEvents.values.size == 3) {
                val difference = latestEvents[Sensor.TYPE_ACCELEROMETER]!!.timestamp
                    .minus(latestEvents[Sensor.TYPE_GYROSCOPE]!!.timestamp)
                // Start recording once accelerometer and gyroscope readings are within 8 ms of each other
                if(abs(difference) < TimeUnit.MILLISECONDS.toNanos(8)) {
                    referenceTimestamp = latestEvents.values.first { it.sensorType == Sensor.TYPE_ACCELEROMETER }.timestamp
                    // Offset from elapsed boot time to wall-clock time in milliseconds, used to
                    // turn the cached event timestamps into dates the same way SensorCollector
                    // does.
                    val bootDelta = System.currentTimeMillis().minus(SystemClock.elapsedRealtime())
                    latestEvents.values.forEach { event ->
                        val timeDate = Date(TimeUnit.NANOSECONDS.toMillis(event.timestamp).plus(bootDelta))
                        val timestamp = formatTimestamp(timeDate)
                        // Cached events older than the reference get a negative delta; for
                        // example, a gyroscope reading 3.5 ms earlier gives -3.
                        val delta = TimeUnit.NANOSECONDS.toMillis(referenceTimestamp.let { event.timestamp.minus(it) })
                        val valueString = "$timestamp,${event.values.joinToString(",")},$delta"
                        sensorDataCollection.add(event, delta)
                        writerMap[event.sensorType]?.run {
                            write(valueString)
                            newLine()
                        }
                    }
                    // Never reset, so once set every later event goes straight to the recording
                    // branch.
                    recording = true
                }
            }
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val dateString = formatTimestamp(Date())
                // The folder and file are named after the last dot-separated part of the sensor's
                // type string, such as accelerometer, under the app's external Documents
                // directory, with the start time prefixed to the file name.
                fileMap = sensorMap.mapNotNull { entry ->
                    val sensorName = entry.value?.stringType?.substringAfterLast(".") ?: return@mapNotNull null
                    val formatString = "%s_%s.csv".format(dateString, sensorName)
                    val dirFile = File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), sensorName)
                    if(!dirFile.exists())
                        dirFile.mkdirs().also { dirFile.setWritable(true) }
                    entry.key to File(dirFile, formatString).apply {
                        if(!exists())
                            createNewFile().also { setWritable(true) }
                    }
                }.toMap()
                // writer() opens the file for overwriting, and the 8192-character buffer means
                // rows reach disk only on flush or close.
                writerMap = fileMap.map { entry ->
                    entry.key to BufferedWriter(entry.value.writer(), 8192)
                }.toMap()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Sends the collection before the writers close; a plain object in Message.obj
                // only reaches a handler in the same process.
                messenger?.let {
                    val message = Message.obtain()
                    message.obj = sensorDataCollection
                    it.send(message)
                }
                super.onDestroy(owner)
                writerMap.forEach { (_, writer) -> writer.close() }
            }
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Replaces the stored messenger on each start command; fileMap must already be set by the
        // onCreate observer, or the lateinit read throws.
        messenger = intent?.extras?.getParcelable(EXTRA_MESSENGER)
        messenger?.let {
            // The receiver gets the lifecycle first and the file map second, each as the message's
            // obj.
            val message1 = Message.obtain()
            message1.obj = lifecycle
            it.send(message1)
            val message2 = Message.obtain()
            message2.obj = fileMap
            it.send(message2)
        }
        return super.onStartCommand(intent, flags, startId)
    }
}

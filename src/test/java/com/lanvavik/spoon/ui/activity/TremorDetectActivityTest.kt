/*
 * Drives the tremor detection flow against a test backend that records detections and log uploads.
 * A blank host activity keeps the app in the foreground, and every activity opened through open()
 * is tracked so that closeHost can destroy them in reverse order. addSensors registers sensors on
 * the shadow SensorManager. detect() then steps through the navigation graph, starts the sensor
 * service from the intent the screen sent, feeds it 31 s of generated samples, and returns once
 * the result destination is reached. resultStep jumps straight to the result destination with a
 * given HandResult, for tests of the buttons there.
 */
package com.lanvavik.spoon.ui.activity

import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.lanvavik.backend.BackendServer
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestAccount
import com.lanvavik.backend.TestBackend
import com.lanvavik.clang.HandResult
import com.lanvavik.cloud.logan.module.ModuleLogan
import com.lanvavik.spoon.R
import com.lanvavik.spoon.service.NineAxisSensorService
import com.lanvavik.spoon.ui.fragment.PurchaseChannelDialog
import com.lanvavik.spoon.ui.fragment.TremorDetectFragment4Args
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class TremorDetectActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Gives access to the recorded state through state(); TestAccount reads detections and log
     * uploads from it.
     */
    private lateinit var backend: BackendServer
    private lateinit var user: BackendState.User

    private lateinit var host: org.robolectric.android.controller.ActivityController<android.app.Activity>
    /**
     * Controllers in the order they were opened; closeHost destroys them newest first, then the
     * host, skipping any already destroyed.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Closes what the test opened, so that the app counts as in the background again. */
    @org.junit.After
    fun closeHost() {
        (opened.reversed() + host).filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /**
     * The controller is recorded before setup(), so closeHost still sees it if setup throws.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    @Before
    fun setUp() {
        // The app is open already (a screen opened cold is sent to the launcher instead).
        host = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // Drops the host's own start, so later reads see only what the tested screens start.
        shadowOf(app).clearNextStartedActivities()
        user = TestBackend.signIn(app)
        backend = TestBackend.pointAppAt(app)
    }

    private fun idleUntil(done: () -> Boolean) {
        // A 20 s wall-clock limit; each turn idles the main loop and sleeps 20 ms so background
        // work can post back, and the final assert fails if the condition never holds.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * The navigation host sits in fragment_container.
     */
    private fun navController(activity: TremorDetectActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

    /** The phone's accelerometer, gyroscope and magnetometer. */
    private fun addSensors(): Map<Int, Sensor> {
        val sensorManager = app.getSystemService(SensorManager::class.java)
        // Maps each sensor type to a shadow sensor whose string type is "android.sensor." plus the
        // given name.
        return mapOf(Sensor.TYPE_ACCELEROMETER to "accelerometer", Sensor.TYPE_GYROSCOPE to "gyroscope",
            Sensor.TYPE_MAGNETIC_FIELD to "magnetic_field").mapValues { (type, name) ->
            ShadowSensor.newInstance(type).also {
                ReflectionHelpers.setField(it, "mStringType", "android.sensor.$name")
                shadowOf(sensorManager).addSensor(it)
            }
        }
    }

    @Test
    fun phoneWithoutSensorsGetsTheNoSensorStep() {
        val activity = open(TremorDetectActivity::class.java)

        // With no sensors registered, the flow opens on tremorDetectFragment6, and its button
        // finishes the activity.
        assertEquals(R.id.tremorDetectFragment6, navController(activity).currentDestination?.id)
        activity.findViewById<View>(R.id.btn).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Ticks through the steps to the recording, feeds the sensor service 31 s at 100 Hz with [x] (of the time in
     * seconds) on the x axis and waits for the result step.
     */
    private fun detect(x: (Double) -> Float): TremorDetectActivity {
        val sensors = addSensors()
        val activity = open(TremorDetectActivity::class.java)
        val nav = navController(activity)
        // Idles after every click, so each navigation or state change has applied before the next
        // check.
        fun click(id: Int) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Next stays off until the instructions box is ticked.
        assertFalse(activity.findViewById<View>(R.id.btn_next).isEnabled)
        click(R.id.tv_checkbox)
        assertTrue(activity.findViewById<View>(R.id.btn_next).isEnabled)
        click(R.id.btn_next)
        click(R.id.hand_right)
        Thread.sleep(300) // the demo videos' covers are read in the background
        click(R.id.btn_next)
        click(R.id.btn_next)
        // Two taps on next after the hand choice reach tremorDetectFragment3, where the countdown
        // runs.
        assertEquals(R.id.tremorDetectFragment3, nav.currentDestination?.id)

        // 10 s to get ready, then the sensor service records for 31 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // The screen asks for the sensor service; Robolectric only records that start, so the test
        // builds the service itself from that intent.
        val intent: Intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(NineAxisSensorService::class.java, intent).create().startCommand(0, 1)
        val sensorManager = shadowOf(app.getSystemService(SensorManager::class.java))
        // Timestamps are in nanoseconds: each sample adds 10,000,000 ns (10 ms), giving 100 Hz, so
        // 3100 samples span 31 s, and i / 100.0 passes x the time in seconds.
        val start = 1_000_000_000L
        for (i in 0 until 3100) {
            for ((type, sensor) in sensors) {
                // The magnetometer reads a constant; for the others, y cycles 0, 0.02, 0.04, 0.06,
                // 0.08 with i % 5, and z is 9.81 on the accelerometer and 0 on the gyroscope.
                val values = if (type == Sensor.TYPE_MAGNETIC_FIELD) floatArrayOf(20f, 5f, -40f)
                else floatArrayOf(x(i / 100.0), 0.02f * (i % 5), if (type == Sensor.TYPE_ACCELEROMETER) 9.81f else 0f)
                sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(values).setTimestamp(start + i * 10_000_000L).build(), sensor)
            }
        }
        // Lets 32 s of scheduled time pass so the recording ends before the service is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        service.destroy()
        idleUntil { nav.currentDestination?.id == R.id.tremorDetectFragment4 }
        return activity
    }

    @Test
    fun detectionOfATremorShowsClangsResultAndUploadsIt() {
        // A 6 Hz sine with amplitude 1.5 on the x axis.
        val activity = detect { t -> (1.5 * sin(2 * PI * 6.0 * t)).toFloat() } // a 6 Hz tremor
        val nav = navController(activity)
        // The result is read from the arguments the result destination was opened with.
        val result = TremorDetectFragment4Args.fromBundle(nav.currentBackStackEntry!!.arguments!!).result
        // The first value of finalEntry must lie within 0.5 of 6.0.
        assertEquals(6.0, result.finalEntry.first, 0.5)
        // The tip shows that first value with two decimals, for example "Tremor index: 6.00".
        assertEquals("Tremor index: %.2f".format(result.finalEntry.first),
            activity.findViewById<TextView>(R.id.tv_tip2).text.toString())
        // The detection upload runs in the background, so the test waits until the backend has
        // one.
        idleUntil { TestAccount.detections(backend, user).isNotEmpty() }

        // Back from the result leaves the test; once the app is in the background, its log lines are
        // written out, and the upload when due sends them.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        closeHost()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Marks the last log upload as 7 hours ago, so the uploadIfDue call that follows sends the
        // logs.
        app.getSharedPreferences("preference_cloud", 0).edit()
            .putLong("logan_last_upload_time", System.currentTimeMillis() - Duration.ofHours(7).toMillis()).commit()
        ModuleLogan.uploadIfDue()
        idleUntil { TestAccount.logUploads(backend).any { it.contains("TremorDetectActivity") } }
        val uploaded = TestAccount.detections(backend, user).single().asJsonObject
        // The uploaded detectionResult is the finalEntry pair rendered as a list, for example "[a,
        // b]".
        assertEquals(result.finalEntry.toList().toString(), uploaded.get("detectionResult").asString)
    }

    @Test
    fun aSteadyHandsNoiseIsNoTremor() {
        // The fixed seed makes the noise, and so the outcome, the same on every run.
        val random = java.util.Random(22)
        val activity = detect { 0.02f * random.nextGaussian().toFloat() } // a steady hand: sensor noise alone

        assertEquals(activity.getString(R.string.tremor_not_detected),
            activity.findViewById<TextView>(R.id.tv_level).text.toString())
    }

    /** The result step for a detection [Clang] gave, as step 3 opens it. */
    private fun resultStep(result: HandResult): TremorDetectActivity {
        addSensors()
        val activity = open(TremorDetectActivity::class.java)
        // Navigates straight to the result destination with the given result as its arguments,
        // skipping the recording.
        navController(activity).navigate(R.id.tremorDetectFragment4, TremorDetectFragment4Args(result).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private val mildTremor = HandResult(doubleArrayOf(0.0, 0.0, 0.4, 0.0, 0.0, 2.0, 0.0, 2.0, 0.0, 0.0, 0.4, 0.0), intArrayOf(3, 4))

    @Test
    fun buyingListsThePurchaseChannelsAndOpensAProductInTheBrowser() {
        // Publishes one channel, "Shop", with one product whose URL the browser should open.
        backend.state().publishPurchaseChannel(com.google.gson.JsonParser.parseString(
            """{"name":"Shop","icon":"","products":[{"name":"Spoon","url":"https://shop.example/spoon"}]}""").asJsonObject)
        val activity = resultStep(mildTremor)

        activity.findViewById<View>(R.id.btn_bottom).performClick() // "to buy"
        // The channel dialog appears only after the channels load, so the test polls for it.
        idleUntil { ShadowDialog.getLatestDialog() is PurchaseChannelDialog }
        val dialog = ShadowDialog.getLatestDialog() as PurchaseChannelDialog
        val channels = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        val shop = channels.getChildAt(0)
        assertEquals("Shop", shop.findViewById<TextView>(R.id.tv_channel).text.toString())
        // The product row sits in a nested list inside the channel row; tapping it opens the
        // product.
        shop.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()

        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.example/spoon", browser.dataString)
    }

    @Test
    fun contactUsOpensTheFeedbackPageWithTheDetectionFiles() {
        val activity = resultStep(mildTremor.copy(filePaths = listOf("/data/acc.csv")))

        // "Contact us" is laid out above "to buy".
        assertTrue(activity.findViewById<View>(R.id.btn_top).top < activity.findViewById<View>(R.id.btn_bottom).top)
        activity.findViewById<View>(R.id.btn_top).performClick() // "contact us"

        val started = shadowOf(activity).nextStartedActivityForResult
        // The feedback page is started for a result with request code 1001.
        assertEquals(1001, started.requestCode)
        val page = open(FlutterBoostActivity::class.java, started.intent)
        val text = (page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
        assertTrue(text, text.startsWith("/feedback\n"))
        // The feedback parameters mark the page as opened from a detection and carry the detection
        // file paths.
        assertTrue(text, text.contains("fromDetection=1") && text.contains("detectionFileUrl=[/data/acc.csv]"))
    }
}

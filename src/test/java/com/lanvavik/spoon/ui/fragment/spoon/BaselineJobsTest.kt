/*
 * Drives the baseline test end to end under Robolectric. Each test signs in, binds a device to the
 * user, starts BaseLineActivity, seeds the readings the backend returns, moves a virtual clock
 * past the countdown, confirms the result dialog and opens RecordActivity to read its single
 * record. Work on the computation scheduler is sent to a TestScheduler, so the countdown moves
 * only when the test moves that clock. waitUntil repeatedly flushes that clock and the main looper
 * until a condition holds. The hook set in signIn is a static RxJava setting, so reset must clear
 * it after each test.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.spoon.baseline.BaseLineActivity
import com.lanvavik.spoon.ui.fragment.spoon.baseline.TestResultDialog
import com.lanvavik.spoon.ui.fragment.spoon.baseline.record.RecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

/** The baseline test and its records, against the backend stand-in, started as the data tab starts it. */
@RunWith(RobolectricTestRunner::class)
class BaselineJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Virtual time: nothing scheduled on it runs until triggerActions or advanceTimeBy is called.
     */
    private val clock = TestScheduler()
    private lateinit var backend: BackendState
    private lateinit var user: BackendState.User
    private lateinit var chId: String

    @Before
    fun signIn() {
        backend = TestBackend.pointAppAt(app).state()
        user = TestBackend.signIn(app)
        AppInitProvider.initialize(app)
        // The device id embeds the signed-in user's lanvavikId.
        chId = "TC20-B${user.lanvavikId}"
        backend.reportDevice(JsonObject().apply { addProperty("chId", chId); addProperty("category", 2) })
        backend.bindDevice(user, chId)
        // The 60-second countdown, and the requests the app subscribes on the computation
        // scheduler, run on this clock.
        RxJavaHooks.setOnComputationScheduler { clock }
    }

    @After
    fun reset() = RxJavaHooks.reset()

    /**
     * Polls for up to 15 seconds of wall time. Each round runs actions already due on the virtual
     * clock (without advancing it), drains the main looper and sleeps 20 ms so work on real
     * threads can finish. It fails with "timed out" once the deadline has passed.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            clock.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the test while the spoon uploads [readings] (frequency to amplitude), then opens its records: one. */
    private fun testAndOpenRecords(readings: List<Pair<Double, Double>>): RecyclerView {
        // start launches through the application, so the intent is taken from the app's started
        // activities and then built into a real activity with setup.
        BaseLineActivity.start(app, chId, 1)
        val test = Robolectric.buildActivity(BaseLineActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        test.findViewById<View>(R.id.btn_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The spoon records during the test and uploads its readings.
        val t0 = System.currentTimeMillis()
        // Readings are stamped 5, 10, ... seconds after t0, inside the test's window. The extra
        // reading an hour before t0 falls outside it, so its 9.0 values must not reach the result.
        backend.seedTremors(chId, JsonArray().apply {
            readings.forEachIndexed { i, (f, a) ->
                add(JsonObject().apply { addProperty("producedAt", t0 + 5_000L * (i + 1)); addProperty("fKey", f); addProperty("aKey", a) })
            }
            add(JsonObject().apply { addProperty("producedAt", t0 - 3_600_000L); addProperty("fKey", 9.0); addProperty("aKey", 9.0) })
        })
        // 61 virtual seconds carries the clock one second past the 60-second countdown, so its end
        // fires at once.
        clock.advanceTimeBy(61, TimeUnit.SECONDS)
        // The result dialog is looked up by the tag "countOver". Clicking its btn_sure is what
        // leads on to RecordActivity.
        waitUntil { (test as FragmentActivity).supportFragmentManager.findFragmentByTag("countOver") != null }
        val result = test.supportFragmentManager.findFragmentByTag("countOver") as TestResultDialog
        result.dialog!!.findViewById<View>(R.id.btn_sure).performClick()
        waitUntil { shadowOf(test).peekNextStartedActivity()?.component?.className == RecordActivity::class.java.name }

        val records = Robolectric.buildActivity(RecordActivity::class.java, shadowOf(test).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv)
        // Waits for exactly one record whose row is already bound, then lays the list out at 1080
        // by 1920 before returning it.
        waitUntil { list.adapter!!.itemCount == 1 && list.findViewById<TextView>(R.id.tv_result) != null }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun submittedBaselineIsListedWithTheResultOfItsWindow() {
        // Worked example: frequencies 5.0 and 6.0 average to 5.5 and amplitudes 3.0 and 5.0
        // average to 4, giving "5.5Hz / 4mm". The out-of-window 9.0 reading would have raised both
        // averages.
        val list = testAndOpenRecords(listOf(5.0 to 3.0, 6.0 to 5.0))
        assertEquals("5.5Hz / 4mm", list.findViewById<TextView>(R.id.tv_result).text.toString())
        assertEquals(app.getString(R.string.sp_before_take_medicine), list.findViewById<TextView>(R.id.tv_type).text.toString())
    }

    @Test
    fun aBaselineWithoutReadingsInItsWindowIsListedAsFailed() {
        // Only the out-of-window reading is seeded, so the window holds none and the row shows the
        // error text instead of a result.
        val list = testAndOpenRecords(listOf())
        assertEquals(app.getString(R.string.sp_test_error_tips), list.findViewById<TextView>(R.id.tv_result).text.toString())
    }
}

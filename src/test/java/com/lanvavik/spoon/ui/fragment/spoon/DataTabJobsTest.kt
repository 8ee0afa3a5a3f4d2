/*
 * Exercises the data tab hosted in MainActivity. signIn seeds a bound device with three readings
 * over two days, and startTab builds MainActivity and finds its SpoonFragment. Helpers read the
 * daily chart's rows, pick a calendar day by answering CalendarActivity's result, and set the
 * time-picker wheels. The tests cover which readings each day shows, adding, moving and deleting a
 * medication intake, and the period the 7-day and 28-day meal pages receive through their web view
 * bridge. Checks on loaded data go through the imported waitUntil, and the idle helper drains the
 * main looper between steps.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanvavik.backend.TestBackend
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.activity.CalendarActivity
import com.lanvavik.spoon.ui.activity.MainActivity
import com.lanvavik.spoon.ui.widget.DrugCheckEditDialog
import com.lanvavik.spoon.ui.widget.DrugCheckInDialog
import com.lanvavik.spoon.ui.widget.wheel.WheelView
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.util.PreferenceUtils
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.json.JSONObject
import org.json.JSONTokener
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
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/** The data tab's day chart, medication intakes and meal pages, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataTabJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read once when the test instance is created; every expected date and subtitle is computed
     * from it.
     */
    private val today = LocalDate.now()
    private lateinit var main: MainActivity
    private lateinit var spoon: SpoonFragment

    @Before
    fun signIn() {
        val backend = TestBackend.pointAppAt(app).state()
        val user = TestBackend.signIn(app)
        // The signed-in user's id is stored as an Int under key_user_id before
        // AppInitProvider.initialize runs.
        PreferenceUtils.putInt(app, "key_user_id", user.lanvavikId.toInt())
        AppInitProvider.initialize(app)
        val chId = "TC20-D${user.lanvavikId}"
        backend.reportDevice(JsonObject().apply { addProperty("chId", chId); addProperty("category", 2) })
        backend.bindDevice(user, chId)
        // The spoon's uploads: two readings today, one two days ago, none yesterday.
        backend.seedTremors(chId, JsonArray().apply {
            // Worked example: today gets 09:00 (5.0) and 10:30 (7.0), two days ago gets 15:45
            // (4.0), and all have amplitude 40. These times are exactly the rows the tests expect
            // per day.
            listOf(today.atTime(9, 0) to 5.0, today.atTime(10, 30) to 7.0, today.minusDays(2).atTime(15, 45) to 4.0).forEach { (at, f) ->
                add(JsonObject().apply { addProperty("producedAt", millis(at.toLocalDate(), at.toLocalTime())); addProperty("fKey", f); addProperty("aKey", 40) })
            }
        })
    }

    /**
     * Epoch milliseconds of the given local day and time in the JVM's default zone, or of midnight
     * when no time is given.
     */
    private fun millis(day: LocalDate, time: LocalTime = LocalTime.MIDNIGHT) =
        day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists a view and all its descendants depth-first, with children before their parent; a view
     * that is not a group yields just itself.
     */
    private fun views(group: View): List<View> =
        if (group is ViewGroup) (0 until group.childCount).flatMap { views(group.getChildAt(it)) } + group else listOf(group)

    private fun startTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        spoon = main.supportFragmentManager.findFragmentByTag("SpoonFragment") as SpoonFragment
    }

    /**
     * single() fails if the child fragment manager holds no daily fragment or more than one.
     */
    private val daily get() = spoon.childFragmentManager.fragments.filterIsInstance<SpoonDataV2DailyFragment>().single()

    /** The chart's rows: a reading's time, or "drug" and the intake's time. */
    private fun rows(): List<String> {
        // The chart is laid out 20,000 px wide so that every item gets a bound holder.
        // findViewHolderForAdapterPosition returns only bound holders, so with a narrower layout
        // later positions would be null and the !! would throw. View type 0 marks an intake row.
        val list = daily.chartView
        list.measure(View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 20_000, 800)
        return (0 until list.adapter!!.itemCount).map {
            val time = list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_time_1).text
            if (list.adapter!!.getItemViewType(it) == 0) "drug $time" else "$time"
        }
    }

    /** Picks the day on the calendar the title opens, as CalendarActivity answers. */
    private fun pickDay(day: LocalDate) {
        // Tapping the title must start CalendarActivity for a result. The reply carries the chosen
        // day as a CalendarDay under "selectDate", built from that day's local midnight.
        spoon.requireView().findViewById<View>(R.id.title).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CalendarActivity::class.java.name, request.component!!.className)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("selectDate", CalendarDay.from(Date(millis(day)))))
        idle()
    }

    private val subtitle get() = spoon.requireView().findViewById<TextView>(R.id.toolbar_subtitle).text.toString()

    @Test
    fun eachDayShowsItsOwnReadingsAndADayWithoutDataIsEmpty() {
        startTab()
        waitUntil("today's readings") { rows() == listOf("09:00", "10:30") }
        assertEquals(today.toString(), subtitle)

        pickDay(today.minusDays(2))
        waitUntil("that day's reading") { rows() == listOf("15:45") }
        assertEquals(today.minusDays(2).toString(), subtitle)

        // Yesterday has no readings; the empty chart must also leave the refresh spinner stopped.
        pickDay(today.minusDays(1))
        waitUntil("the empty day") { rows().isEmpty() }
        assertFalse(daily.slRefresh.isRefreshing)
    }

    /** Sets the picker to the time and confirms it. */
    private fun DialogFragment.pick(amPm: Int, hour: Int, minute: Int) {
        // The wheels are found in layout order under ll_container: am/pm index, then hour 1 to 12
        // stored at index hour - 1, then minute. Worked example: pick(1, 2, 5) sets the indices to
        // 1, 1 and 5.
        val wheels = views(requireDialog().findViewById(R.id.ll_container)).filterIsInstance<WheelView>()
        wheels[0].currentItem = amPm
        wheels[1].currentItem = hour - 1
        wheels[2].currentItem = minute
        requireDialog().findViewById<View>(R.id.btn_next).performClick()
        idle()
    }

    @Test
    fun anIntakeIsAddedEditedAndDeleted() {
        startTab()
        waitUntil("today's readings") { rows().size == 2 }
        views(spoon.requireView()).filterIsInstance<TextView>().first { it.text == app.getString(R.string.use_medication) }.performClick()
        waitUntil("the time picker") { daily.childFragmentManager.findFragmentByTag("dialog") != null }
        (daily.childFragmentManager.findFragmentByTag("dialog") as DrugCheckInDialog).pick(1, 2, 5)
        // pick(1, 2, 5) is PM, hour 2, minute 5, so the intake lands at 14:05, after both
        // readings.
        waitUntil("the intake at 14:05") { rows() == listOf("09:00", "10:30", "drug 14:05") }

        // The intake is third in the time-ordered chart, after 09:00 and 10:30.
        val edit = openIntakeAt(2)
        assertEquals(app.getString(R.string.use_drug_time, "14:05"), edit.findViewById<TextView>(R.id.tv_drug_time).text.toString())
        edit.findViewById<View>(R.id.tv_time).performClick()
        idle()
        // The edit dialog opens a fresh picker on the main screen's fragment manager, and last()
        // takes the newest one. AM 8:20 moves the intake ahead of both readings.
        main.supportFragmentManager.fragments.filterIsInstance<DrugCheckInDialog>().last().pick(0, 8, 20)
        waitUntil("the intake moved to 08:20") { rows() == listOf("drug 08:20", "09:00", "10:30") }
        // 12 AM is midnight.
        openIntakeAt(0).findViewById<View>(R.id.tv_time).performClick()
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<DrugCheckInDialog>().last().pick(0, 12, 15)
        waitUntil("the intake moved to 00:15") { rows() == listOf("drug 00:15", "09:00", "10:30") }

        openIntakeAt(0).findViewById<View>(R.id.tv_delete).performClick()
        waitUntil("the intake gone") { rows() == listOf("09:00", "10:30") }
    }

    /** Taps the intake's icon in the chart; its edit dialog opens on the main screen. */
    private fun openIntakeAt(position: Int): Dialog {
        // Called for its layout side effect, so the holder at position is bound before it is
        // looked up.
        rows()
        daily.chartView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_drug_1).performClick()
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<DrugCheckEditDialog>().last().requireDialog()
    }

    /** What the page's mealParamData handler was last called with. */
    private fun mealParams(page: Int): JSONObject {
        // Pages count from 1 while the SpoonV2DataFragment list is indexed from 0. Each page's
        // container holds its BridgeWebView as the first child.
        val container = spoon.childFragmentManager.fragments.filterIsInstance<SpoonV2DataFragment>()[page - 1]
            .requireView().findViewById<ViewGroup>(R.id.container)
        val script = shadowOf(container.getChildAt(0) as BridgeWebView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("mealParamData("))
        // The script's argument is a JSON string literal: JSONTokener decodes it to a String,
        // which is then parsed as the parameters object. For example,
        // mealParamData("{\"pageType\":1}") yields an object with pageType 1.
        return JSONObject(JSONTokener(script.removePrefix("mealParamData(").removeSuffix(")")).nextValue() as String)
    }

    @Test
    fun mealPagesGetTheirPeriodThroughTheBridge() {
        // Taken before the tab starts, so the first endTimeAt must fall between this time and the
        // time of the check.
        val before = System.currentTimeMillis()
        startTab()
        val pager = spoon.requireView().findViewById<ViewPager>(R.id.view_pager)
        val token = PreferenceUtils.getString(app, "key_user_system_token")
        // Page 1 spans 7 days and page 2 spans 28, each ending today. Worked example: with days =
        // 7 the start is midnight six days ago.
        for ((page, days) in listOf(1 to 7, 2 to 28)) {
            pager.setCurrentItem(page, false)
            // idleFor advances the main looper's clock by one second and runs tasks due within it,
            // not only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val params = mealParams(page)
            assertEquals(token, params.getString("token"))
            assertEquals(page, params.getInt("pageType"))
            // The start of the first day, to the second (the milliseconds are the end's).
            assertEquals(millis(today.minusDays(days - 1L)) / 1000, params.getLong("startTimeAt") / 1000)
            assertTrue(params.getLong("endTimeAt") in before..System.currentTimeMillis())
            assertEquals("${today.minusDays(days - 1L)} - $today", subtitle)

            // Another day on the calendar: the period ends on it.
            val day = today.minusDays(10)
            pickDay(day)
            // After a day is picked, the start is midnight of day minus days - 1 and the end is
            // exactly that day's midnight, both compared to the millisecond.
            assertEquals(millis(day.minusDays(days - 1L)), mealParams(page).getLong("startTimeAt"))
            assertEquals(millis(day), mealParams(page).getLong("endTimeAt"))
        }
    }
}

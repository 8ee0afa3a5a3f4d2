/*
 * Tests CalendarActivity opened on today's date: the days with tremor records get a decorator, and
 * tapping a day finishes the screen with that day as its result. A device bound to the user is
 * given one reading on the first of this month and one a month earlier. The decorators sit in a
 * private field of MaterialCalendarView, which is read by reflection and polled until the records
 * have loaded.
 */
package com.lanvavik.spoon.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanvavik.backend.TestBackend
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.util.PreferenceUtils
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** Picking another day on the calendar: the days that have the spoon's records are marked. */
@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Flattens a view tree depth first, listing each group after its children; a view that is not
     * a group yields only itself.
     */
    private fun views(group: View): List<View> =
        if (group is ViewGroup) (0 until group.childCount).flatMap { views(group.getChildAt(it)) } + group else listOf(group)

    @Test
    fun daysWithRecordsAreMarkedAndThePickedDayIsReturned() {
        val backend = TestBackend.pointAppAt(app).state()
        val user = TestBackend.signIn(app)
        PreferenceUtils.putInt(app, "key_user_id", user.lanvavikId.toInt())
        AppInitProvider.initialize(app)
        backend.reportDevice(JsonObject().apply { addProperty("chId", "TC20-C1") })
        backend.bindDevice(user, "TC20-C1")
        // The first of the current month at 9 o'clock; lastMonth is the same day and hour one
        // month earlier.
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 9) }
        val lastMonth = (first.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        backend.seedTremors("TC20-C1", JsonArray().apply {
            listOf(first, lastMonth).forEach { add(JsonObject().apply { addProperty("producedAt", it.timeInMillis); addProperty("fKey", 5) }) }
        })

        // As the data tab's title opens it: on the chosen day.
        val intent = Intent(app, CalendarActivity::class.java).putExtra("currentDay", CalendarDay.from(Date()))
        val controller = Robolectric.buildActivity(CalendarActivity::class.java, intent).setup()
        val calendar = controller.get().findViewById<MaterialCalendarView>(R.id.mvc_calendar)
        // dayViewDecorators is private, so the field is opened by reflection and read again on
        // each poll.
        val decorators = MaterialCalendarView::class.java.getDeclaredField("dayViewDecorators").apply { isAccessible = true }
        // Polls for up to 15 seconds, idling the main looper, until a decorator has been added.
        val end = System.currentTimeMillis() + 15_000
        while ((decorators.get(calendar) as List<*>).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val marks = decorators.get(calendar) as List<*>
        // A single decorator marks the first of this month but not the reading from the month
        // before.
        assertEquals(1, marks.size)
        val mark = marks[0] as DayViewDecorator
        assertTrue(mark.shouldDecorate(CalendarDay.from(first)))
        assertFalse(mark.shouldDecorate(CalendarDay.from(lastMonth)))

        // isShown keeps only visible day cells, and the first visible cell reading "1" is tapped.
        val day = views(calendar).filterIsInstance<CheckedTextView>().first { it.isShown && it.text.toString() == "1" }
        day.performClick()
        assertTrue(controller.get().isFinishing)
        // The picked day comes back in the result intent's selectDate extra.
        val picked = shadowOf(controller.get()).resultIntent.getParcelableExtra<CalendarDay>("selectDate")!!
        assertEquals(CalendarDay.from(first), picked)
    }
}

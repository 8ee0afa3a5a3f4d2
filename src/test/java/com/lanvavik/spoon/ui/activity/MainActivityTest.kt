/*
 * Drives the main screen in Robolectric with an account signed in to a test backend. Before each
 * test, the setup writes the account into preferences and initializes the app; each test then
 * builds a fresh MainActivity through open(). Tests find the visible page with shown(), switch
 * pages with the tab helper, and reach prompts through dialog(), which looks a dialog fragment up
 * by tag in a page's child fragment manager. Assertions check which fragment is shown, which
 * activity is started next, and what the preferences hold after logging out.
 */
package com.lanvavik.spoon.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.device.ui.DeviceProfileFragment
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.tab
import com.lanvavik.spoon.tap
import com.lanvavik.spoon.ui.fragment.SettingFragment
import com.lanvavik.spoon.ui.fragment.spoon.SpoonFragment
import com.lanvavik.spoon.ui.scan.ScannerActivity
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen after login, against the backend stand-in: its tabs, the pairing entries and logging out. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Robolectric's application, shared by the setup, the preference reads and the
     * started-activity checks.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var account: BackendState.User

    @Before
    fun signIn() {
        // The returned user record stays live: the setup changes its name, and the logout test
        // compares its mobile.
        account = TestBackend.signIn(app)
        TestBackend.pointAppAt(app)
        // What the login keeps of the account, then the part of the start that follows it.
        PreferenceUtils.putString(app, "key_user_account", account.mobile)
        // The preference holds an Int, so the account's id is narrowed with toInt before it is
        // stored.
        PreferenceUtils.putInt(app, "key_user_id", account.lanvavikId.toInt())
        // Set on the backend record before the app starts, so the me tab can later show "Ann".
        account.name = "Ann"
        AppInitProvider.initialize(app)
        // The app is open already (a screen opened cold is sent to the launcher instead).
        Robolectric.buildActivity(Activity::class.java).setup()
        // Drops whatever the host activity's start recorded, so later nextStartedActivity reads
        // only see what the main screen starts.
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * setup() takes the activity through create, start and resume, so its first tab is already
     * laid out when it is returned.
     */
    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A page counts as shown only if it is added, not hidden, and its view is attached; pages
     * hidden by a tab switch drop out, so single() fails if two pages are visible.
     */
    private fun MainActivity.shown(): List<Fragment> =
        supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && it.view?.parent != null }

    /**
     * The cast is to a nullable DialogFragment, so a missing tag gives null instead of throwing,
     * which lets waitUntil poll until the prompt appears.
     */
    private fun Fragment.dialog(tag: String) = (childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog

    @Test
    fun theThreeTabsSwitchAndKeepTheirState() {
        val main = open()
        val data = main.shown().single()
        assertTrue(data is SpoonFragment)
        val pager = data.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Moves the data tab's inner pager to its third page, so the return to that tab can show
        // the pager state survived.
        pager.currentItem = 2

        main.tab(2)
        val me = main.shown().single()
        assertTrue(me is SettingFragment)
        // The name appears only after the page has opened, so the check polls until the text reads
        // "Ann".
        waitUntil("the account's name") { me.requireView().findViewById<TextView>(R.id.tv_name).text.toString() == "Ann" }
        main.tab(1)
        val device = main.shown().single()
        assertTrue(device is DeviceProfileFragment)
        // Switching tabs hides the earlier pages rather than removing them.
        assertTrue(data.isHidden && me.isHidden)

        main.tab(0)
        // assertSame proves the first tab's fragment instance is reused, not recreated.
        assertSame(data, main.shown().single())
        assertEquals(2, pager.currentItem)
        main.tab(2)
        assertSame(me, main.shown().single())
        assertEquals("Ann", me.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        // After each tab has been visited twice, there are still only three fragments, so
        // revisiting created no duplicates.
        assertEquals(3, main.supportFragmentManager.fragments.size)
    }

    /**
     * A new account is offered one detection prompt, then pairing by the data tab's prompt and the device tab's bind
     * action: both open the scanner.
     */
    @Test
    fun theDeviceTabsBindActionAndTheDataTabsPromptOpenTheScanner() {
        val main = open()
        val data = main.shown().single()
        waitUntil("the detection prompt") { data.dialog("detectionDialog")?.isShowing == true }
        // Exactly one detection prompt is present, even though the page may have asked for it more
        // than once.
        assertEquals(1, data.childFragmentManager.fragments.count { it.tag == "detectionDialog" })
        data.dialog("detectionDialog")!!.findViewById<View>(R.id.btn_back).tap()
        // Tapping back removes the detection prompt; only then does the pairing prompt follow.
        assertEquals(0, data.childFragmentManager.fragments.count { it.tag == "detectionDialog" })
        waitUntil("the pairing prompt") { data.dialog("pairDialog")?.isShowing == true }
        data.dialog("pairDialog")!!.findViewById<View>(R.id.btn_next).tap()
        // The pairing prompt's next button is read from the activity's own shadow, since it starts
        // the scanner from the activity.
        assertEquals(ScannerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.tab(1)
        val bind = main.shown().single().requireView().findViewById<View>(R.id.btn_bind)
        // Waits for both visibility and a click listener, because tapping the bind view before its
        // listener is set would do nothing.
        waitUntil("the unpaired view") { bind.visibility == View.VISIBLE && bind.hasOnClickListeners() }
        bind.tap()
        assertEquals(ScannerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggingOutFromTheMeTabReturnsToLogin() {
        val main = open()
        main.tab(2)
        val logout = main.shown().single().requireView().findViewById<View>(R.id.btn_logout)
        // The minimum height must be positive, and the laid-out height must not be less than it.
        assertTrue("Log out keeps its height", logout.height >= logout.minimumHeight && logout.minimumHeight > 0)
        logout.tap()
        (main.shown().single().dialog("")!!).findViewById<View>(R.id.btn_next).tap()

        // Login is started from the application, so it is read from the application's shadow.
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Masks out everything but these two flags; both must be set, so login opens in a fresh
        // task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The login screen gets the account's mobile as its "account" extra.
        assertEquals(account.mobile, login.getStringExtra("account"))
        // Logging out resets the token and account to empty strings and the id to the default 0.
        assertEquals("", PreferenceUtils.getString(app, "key_user_system_token"))
        assertEquals("", PreferenceUtils.getString(app, "key_user_account"))
        assertEquals(0, PreferenceUtils.getInt(app, "key_user_id", 0))
    }
}

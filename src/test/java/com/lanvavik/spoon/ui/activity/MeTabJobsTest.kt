/*
 * Walks the me tab's screens against a test backend: profile editing, avatar upload and the
 * support pages. The setup signs in, keeps the backend state, writes the account into preferences
 * and seeds name, sex, country and birth date on the backend user, so the screens start from known
 * values. Profile tests open ProfileActivity through openProfile, drive its dialogs found by
 * fragment tag, and then read the changes back from the backend user record. Support tests tap
 * list items, rebuild each started page from a parcelled intent, and inspect what its web view
 * loaded and where its bridge routes.
 */
package com.lanvavik.spoon.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.lib.webview.SimpleWebViewActivity
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.spoon.R
import com.lanvavik.spoon.tap
import com.lanvavik.spoon.ui.widget.wheel.WheelView
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.util.PreferenceUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId

/** The me tab's jobs through their screens, for an account signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeTabJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept from pointAppAt for the whole test; the user's saved fields are read through account,
     * which belongs to it.
     */
    private lateinit var backend: BackendState
    private lateinit var account: BackendState.User

    @Before
    fun signIn() {
        account = TestBackend.signIn(app)
        backend = TestBackend.pointAppAt(app).state()
        // What the login keeps of the account.
        PreferenceUtils.putString(app, "key_user_account", account.mobile)
        PreferenceUtils.putInt(app, "key_user_id", account.lanvavikId.toInt())
        account.name = "Ann"
        // Starting values for the profile test: sex 2 must become 1 after tapping male, and the
        // country must move away from "China".
        account.sex = 2
        account.country = "China"
        // Birth date 15 January 1990; ten years back on the wheel, the test expects 15 January
        // 1980.
        account.birthedAt = millis(LocalDate.of(1990, 1, 15))
    }

    /**
     * Midnight of the date in the device's zone, as epoch milliseconds; assertions use the same
     * conversion, so the zone cancels out.
     */
    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** A tap, then the main loop runs (ButterKnife takes one click per loop turn). */

    private fun FragmentActivity.dialog(tag: String): Dialog {
        // Idles the main loop first, so the tapped row's fragment transaction has committed before
        // the lookup; requireDialog throws if the dialog has not been created yet.
        shadowOf(Looper.getMainLooper()).idle()
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
    }

    private fun Dialog.wheel(index: Int): WheelView {
        val container = findViewById<LinearLayout>(R.id.ll_container)
        // Wheels are either direct children of ll_container or children of its first LinearLayout;
        // the index counts within whichever of these holds them.
        return (container.getChildAt(index) as? WheelView ?: (container.getChildAt(0) as LinearLayout).getChildAt(index)) as WheelView
    }

    private fun openProfile(): ProfileActivity {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The profile is filled in after opening, so the method waits until the name is no longer
        // empty.
        waitUntil("the profile") { activity.tvName.text.isNotEmpty() }
        return activity
    }

    @Test
    fun profileFieldsChangedAreSavedAndShownBack() {
        val profile = openProfile()
        assertEquals("Ann", profile.tvName.text.toString())

        profile.findViewById<View>(R.id.ll_name).tap()
        profile.dialog("name").apply {
            findViewById<EditText>(R.id.et_name).setText("Bob")
            findViewById<Button>(R.id.btn_next).tap()
        }
        // Tapping male must be saved as sex 1.
        profile.findViewById<RadioButton>(R.id.rb_male).tap()
        profile.findViewById<View>(R.id.ll_birthday).tap()
        profile.dialog("age").apply {
            // Ten years back; the month wheel goes back to January, the day stays the 15th.
            wheel(0).setCurrentItem(wheel(0).currentItem - 10)
            findViewById<Button>(R.id.btn_next).tap()
        }
        profile.findViewById<View>(R.id.ll_location).tap()
        profile.dialog("nation").apply {
            // One step along the country wheel picks a different country, so the shown location
            // must no longer be "China".
            wheel(0).setCurrentItem(wheel(0).currentItem + 1)
            findViewById<Button>(R.id.btn_next).tap()
        }
        val country = profile.tvLocation.text.toString()
        assertNotEquals("China", country)

        // Saving happens in the background, so the test polls the backend record until the new
        // name arrives.
        profile.btnOk.tap()
        waitUntil("the saved profile") { account.name == "Bob" }
        assertEquals(1, account.sex)
        assertEquals(country, account.country)
        assertEquals(millis(LocalDate.of(1980, 1, 15)), account.birthedAt)

        val shown = openProfile()
        assertEquals("Bob", shown.tvName.text.toString())
        assertEquals(country, shown.tvLocation.text.toString())
        // The birthday row shows the age in whole years, computed with Period from 15 January 1980
        // to today, exactly as the assertion computes it.
        assertEquals(Period.between(LocalDate.of(1980, 1, 15), LocalDate.now()).years.toString(), shown.tvBirthday.text.toString())
        assertTrue(shown.rbMale.isChecked)
    }

    @Test
    fun anAvatarFromTheGalleryIsUploadedAndBecomesTheHead() {
        // Granted up front, so picking a source goes straight to the picker with no permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        // Five known bytes in the cache, compared at the end with what the backend stores.
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val profile = openProfile()

        profile.findViewById<View>(R.id.ll_avatar).tap()
        val sources = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Clicks the second entry of the source list, which the next wait expects to open the
        // gallery.
        sources.performItemClick(sources.adapter.getView(1, null, sources), 1, 1)
        waitUntil("the gallery") { shadowOf(profile).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Returns the file's URI as the picked image, as if the user had picked it in the gallery.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()

        profile.btnOk.tap()
        waitUntil("the new head") { account.headUrl != null }
        // Downloads the new head URL and compares bytes, showing the picked file was uploaded
        // unchanged.
        assertArrayEquals(picture.readBytes(), java.net.URL(account.headUrl).readBytes())
    }

    /** Opens the page that was asked for, its intent carried across as the system carries it. */
    private fun startedPage(): SimpleWebViewActivity {
        // Writing the intent to a parcel and reading it back makes its extras go through
        // serialization, as they would when passed between processes.
        val parcel = Parcel.obtain()
        shadowOf(app).nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader is set so that parcelable extras can be unmarshalled in the
        // test.
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        parcel.recycle()
        return Robolectric.buildActivity(SimpleWebViewActivity::class.java, intent).setup().get()
    }

    private fun SupportActivity.clickItem(position: Int) {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        // Measures and lays the list out at 1080 by 1920 so that it binds view holders; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun manualAndFaqOpenTheirPagesWhoseBridgeRoutesToFeedback() {
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // Reads the same backend URL the app now uses, so the expected page URLs can be built from
        // it.
        val host = TestBackend.pointAppAt(app).url()

        // Item 1 opens the FAQ page and item 0 the manual.
        support.clickItem(1)
        val faq = startedPage()
        val faqView = faq.findViewById<BridgeWebView>(R.id.webview_page)
        assertEquals("$host/SPOON/dist/faq.html", shadowOf(faqView).lastLoadedUrl)
        assertEquals(app.getString(R.string.faq_title), faq.findViewById<TextView>(R.id.webview_title).text.toString())

        support.clickItem(0)
        val manual = startedPage()
        val webView = manual.findViewById<BridgeWebView>(R.id.webview_page)
        // The manual URL carries type=Int.MIN_VALUE, exactly as the assertion expects.
        assertEquals("$host/SPOON/dist/userGuide.html?type=${Int.MIN_VALUE}", shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("lanvavik") as BridgeWebView.PageInterface)
            .jsCallNative("""{"function":"routeFeedbackPage","data":{"code":3}}""", null)
        // Idles after the bridge call "routeFeedbackPage" so that the route it posts actually
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        val feedback = shadowOf(manual).nextStartedActivityForResult
        // The feedback page is started for a result with request code 1001.
        assertEquals(1001, feedback.requestCode)
        assertEquals(FlutterBoostActivity::class.java.name, feedback.intent.component!!.className)
        val page = Robolectric.buildActivity(FlutterBoostActivity::class.java, feedback.intent).setup().get()
        val text = (page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        // The test Flutter page shows its route and parameters as text; code 3 arrives as
        // problemTypeCode.
        assertEquals("/feedback\n{problemTypeCode=3}", text.toString())
    }
}

/*
 * Tests the About screen reached from the main screen's me tab, for an account signed in against
 * the test backend. The @Before step writes what a login would leave, namely a local user record
 * and the account preferences. It then runs AppInitProvider.initialize and opens a plain activity.
 * openAbout goes through MainActivity to AboutActivity, and started() takes the intents each tap
 * starts from the application shadow. The security-center helpers find the current step inside
 * SecurityCheckerActivity's NavHostFragment, so the cancellation test can walk through the steps
 * and tap views in each one.
 */
package com.lanvavik.spoon.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.device.helper.DeviceManager
import com.lanvavik.nullify.affairs.NullifyAffairActivity
import com.lanvavik.nullify.privacy.PrivacyActivity
import com.lanvavik.nullify.security.SecurityCheckerActivity
import com.lanvavik.nullify.security.fragment.AccountVerifyFragment
import com.lanvavik.nullify.security.fragment.ConfirmNullifyAccountFragment
import com.lanvavik.nullify.security.fragment.NullifyPendingAffairsFragment
import com.lanvavik.nullify.security.fragment.RequestNullifyAccountFragment
import com.lanvavik.nullify.security.fragment.ToNullifyFragment
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.model.User
import com.lanvavik.spoon.tab
import com.lanvavik.spoon.tap
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.db.DatabaseManager
import com.lanvavik.zero.common.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** About, opened from the me tab of the main screen, for an account signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendState
    private lateinit var account: BackendState.User

    @Before
    fun signIn() {
        account = TestBackend.signIn(app)
        backend = TestBackend.pointAppAt(app).state()
        // What the login keeps of the account, then the part of the start that follows it.
        DatabaseManager.getInstance().getDatabase(account.mobile).save(User().apply { id = account.lanvavikId.toInt(); name = "Ann" })
        // The account's mobile, id and country code are stored under the keys the app reads for
        // the signed-in user; initialize runs only after they are written.
        PreferenceUtils.putString(app, "key_user_account", account.mobile)
        PreferenceUtils.putInt(app, "key_user_id", account.lanvavikId.toInt())
        PreferenceUtils.putString(app, "key_user_country_code", account.cc)
        AppInitProvider.initialize(app)
        // The app is open already (a screen opened cold is sent to the launcher instead).
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * Takes the next intent started from the application, so each call consumes one; it is null if
     * nothing more was started.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Switches the main screen to tab index 2, taps its About row and builds AboutActivity from
     * the intent that tap started. Clearing the queue afterwards leaves started() to return only
     * what About starts.
     */
    private fun openAbout(): AboutActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tab(2)
        main.findViewById<View>(R.id.rl_about_us).tap()
        val about = Robolectric.buildActivity(AboutActivity::class.java, started()).setup().get()
        shadowOf(app).clearNextStartedActivities()
        return about
    }

    @Test
    fun aboutsEntriesOpenTheWebsiteTheDialerTheCeDialogAndTheAgreements() {
        val about = openAbout()
        about.findViewById<View>(R.id.rl_website).tap()
        started().apply {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals(app.getString(R.string.website_url), dataString)
        }
        // The dial intent's URI is "tel:" plus the configured number, and that number may hold
        // only digits, plus signs and hyphens.
        about.findViewById<View>(R.id.rl_contact_phone).tap()
        started().apply {
            assertEquals(Intent.ACTION_DIAL, action)
            assertEquals("tel:" + app.getString(R.string.about_link_number), dataString)
            assertTrue(data!!.schemeSpecificPart.matches(Regex("[0-9+\\-]+")))
        }
        about.findViewById<View>(R.id.rl_certification_information).tap()
        // The certification row opens a dialog rather than an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Each agreement link opens PrivacyActivity with the matching AgreementType in the
        // key_agreement_type extra.
        for ((entry, agreement) in listOf(R.id.tv_agreement to PrivacyActivity.AgreementType.USER_AGREEMENT,
                R.id.tv_privacy to PrivacyActivity.AgreementType.PROTECTION_POLICY,
                R.id.tv_personal to PrivacyActivity.AgreementType.INFORMATION_AUTHORIZATION)) {
            about.findViewById<View>(entry).tap()
            val page = started()
            assertEquals(PrivacyActivity::class.java.name, page.component!!.className)
            assertEquals(agreement, page.getSerializableExtra("key_agreement_type"))
        }
    }

    /**
     * The shown security step is the nav host's primary navigation fragment; the !! fails the test
     * if there is none.
     */
    private fun SecurityCheckerActivity.screen(): Fragment = (supportFragmentManager
        .findFragmentById(R.id.fragment_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * Looks up a view in the current step's layout; requireView throws if that step has no view
     * yet.
     */
    private fun <T : View> SecurityCheckerActivity.view(id: Int): T = screen().requireView().findViewById(id)

    /**
     * Polls until the current step is of type F, naming the wait after F's simple class name.
     */
    private inline fun <reified F : Fragment> SecurityCheckerActivity.waitFor() =
        waitUntil(F::class.java.simpleName) { screen() is F }

    /** The account's spoon is unpaired on the way, then About's logout lands on the login screen. */
    @Test
    fun cancellingTheAccountFromTheSecurityCenterUnpairsAndReturnsToLogin() {
        // A device with id "SP" plus the account id is reported and bound, so the app finds a
        // paired spoon for this account.
        backend.reportDevice(JsonObject().apply { addProperty("chId", "SP" + account.lanvavikId); addProperty("category", 2) })
        backend.bindDevice(account, "SP" + account.lanvavikId)
        val about = openAbout()
        waitUntil("the paired spoon") { DeviceManager.getCurrentDevice()?.isPaired == true }

        about.findViewById<View>(R.id.rl_security_center).tap()
        // The controller is kept so the screen can be paused and resumed after the device is
        // unpaired.
        val controller = Robolectric.buildActivity(SecurityCheckerActivity::class.java, started()).setup()
        val security = controller.get()
        // Lets two seconds of main-looper time pass so the first step of the security flow is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        security.waitFor<ToNullifyFragment>()
        security.view<View>(R.id.btn_action).tap()
        security.waitFor<AccountVerifyFragment>()
        // The code the backend sent to the account's mobile is read back from its state and typed
        // in.
        waitUntil("the SMS code") { backend.smsCode(account.mobile) != null }
        security.view<EditText>(R.id.vci_code).setText(backend.smsCode(account.mobile))
        security.view<View>(R.id.btn_next).tap()
        security.waitFor<RequestNullifyAccountFragment>()
        security.view<CheckBox>(R.id.cb_agree).isChecked = true
        security.view<View>(R.id.btn_next).tap()
        security.waitFor<NullifyPendingAffairsFragment>()

        // The bound spoon is the one pending affair: unpairing it releases the device held by the app.
        val affairs = security.view<RecyclerView>(R.id.rv_account_services)
        waitUntil("the pending spoon") { affairs.adapter!!.itemCount > 0 }
        // Measuring and laying out the list at a fixed size makes it bind its rows; without this,
        // findViewHolderForAdapterPosition below finds no holder.
        affairs.measure(0, 0)
        affairs.layout(0, 0, 1080, 1920)
        affairs.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val devices = Robolectric.buildActivity(NullifyAffairActivity::class.java, started()).setup().get()
        val list = devices.findViewById<RecyclerView>(R.id.rv_pending_devices)
        waitUntil("the spoon listed") { list.adapter!!.itemCount > 0 && list.adapter!!.getItemViewType(0) != 0x555 }
        devices.findViewById<View>(R.id.btn_unbind_device).tap()
        waitUntil("the spoon released") { DeviceManager.getCurrentDevice() == null }

        // Pausing and resuming the security screen makes it load the pending affairs again, now
        // without the spoon, and the test then waits for the cancel-account button to appear.
        controller.pause().resume()
        waitUntil("no pending affairs") { security.view<View>(R.id.nullify_account).visibility == View.VISIBLE }
        security.view<View>(R.id.nullify_account).tap()
        security.waitFor<ConfirmNullifyAccountFragment>()
        security.view<CheckBox>(R.id.cb_agree).isChecked = true
        security.view<View>(R.id.btn_confirm_nullify).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()

        // peekNextStartedActivity leaves the intent queued, so started() on the next line still
        // returns it.
        waitUntil("the login screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            started().flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // After the cancellation, the stored token and account are both empty strings.
        assertEquals("", PreferenceUtils.getString(app, "key_user_system_token"))
        assertEquals("", PreferenceUtils.getString(app, "key_user_account"))
    }
}

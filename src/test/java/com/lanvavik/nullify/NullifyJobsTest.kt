/*
 * Runs the account cancellation flow through its real screens against the test backend, using
 * helpers that each advance one stage. scan opens the security checker and waits for its first
 * destination, and openCodeScreen moves on to the SMS code step. openConfirmScreen enters the
 * backend's code and agrees its way to the final confirmation dialog, which the tests then press.
 * Screens are found as the primary navigation fragment of the activity's NavHostFragment, and
 * NullifyManager's two callbacks write into completed and unpaired for the tests to read. Other
 * tests open the affair, agreement and permission activities directly through launch.
 */
package com.lanvavik.nullify

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.nullify.affairs.NullifyAffairActivity
import com.lanvavik.nullify.entity.NullifyAffair
import com.lanvavik.nullify.entity.NullifyDeviceStatus
import com.lanvavik.nullify.entity.PatientPendingKey
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.entity.User
import com.lanvavik.nullify.privacy.DangerousPermissionActivity
import com.lanvavik.nullify.privacy.PrivacyActivity
import com.lanvavik.nullify.privacy.SpoonAgreementUrls
import com.lanvavik.nullify.security.SecurityCheckerActivity
import com.lanvavik.nullify.security.fragment.AccountVerifyFragment
import com.lanvavik.nullify.security.fragment.ConfirmNullifyAccountFragment
import com.lanvavik.nullify.security.fragment.NullifyPendingAffairsFragment
import com.lanvavik.nullify.security.fragment.RequestNullifyAccountFragment
import com.lanvavik.nullify.security.fragment.ToNullifyFragment
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.waitUntil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The account cancellation jobs through their screens, against the backend stand-in, started as
 * About starts them: a signed-in account, NullifyManager.initialize, then SecurityCheckerActivity.
 */
@RunWith(RobolectricTestRunner::class)
class NullifyJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendState
    private lateinit var account: BackendState.User
    /**
     * Set by the completion callback passed to NullifyManager.initialize; stays false until the
     * cancellation finishes.
     */
    private var completed = false
    private var unpaired: List<NullifyDeviceStatus>? = null

    @Before
    fun signIn() {
        account = TestBackend.signIn(app)
        backend = TestBackend.pointAppAt(app).state()
        AppInitProvider.initialize(app)
        // The manager gets the signed-in backend account's id, mobile and cc, so the screens act
        // on the same user the backend holds.
        NullifyManager.initialize("app", User(account.lanvavikId, "Ann", 2, account.mobile, "", account.cc),
            { completed = true }, { unpaired = it })
    }

    /**
     * The current destination is the NavHostFragment's primary navigation fragment; the !! throws
     * if none is shown yet.
     */
    private fun SecurityCheckerActivity.screen(): Fragment = (supportFragmentManager
        .findFragmentById(R.id.fragment_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> SecurityCheckerActivity.view(id: Int): T = screen().requireView().findViewById(id)

    /**
     * Polls until the current destination is of type F, naming F in the timeout message.
     */
    private inline fun <reified F : Fragment> SecurityCheckerActivity.waitFor() =
        waitUntil(F::class.java.simpleName) { screen() is F }

    /**
     * apply returns this object after seeding it. eachAffairKindIsResolvedInNullifyAffairActivity
     * later reads orderState from it, expecting the backend to have changed it in place.
     */
    private fun seedOrder() = JsonObject().apply {
        addProperty("commodityType", 8); addProperty("orderState", 2); addProperty("isFree", "0")
        addProperty("doctorName", "Dr Lee"); addProperty("orderMoneyPay", 20.0)
        backend.seedOrder(account.mobile, this)
    }

    /** Opens the security center and lets its scan of the account run. */
    private fun scan(): SecurityCheckerActivity {
        val activity = Robolectric.buildActivity(SecurityCheckerActivity::class.java).setup().get()
        // Advancing two seconds of virtual time lets delayed work from the scan run before waiting
        // for the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.waitFor<ToNullifyFragment>()
        return activity
    }

    /** From the security center to the code screen, past the scan of a clean account. */
    private fun openCodeScreen(): SecurityCheckerActivity {
        val activity = scan()
        activity.view<View>(R.id.btn_action).performClick()
        activity.waitFor<AccountVerifyFragment>()
        // The code step is ready once the backend holds a code for the account's mobile.
        // openConfirmScreen and the wrong-code test then read that code.
        waitUntil("the SMS code") { backend.smsCode(account.mobile) != null }
        return activity
    }

    private fun SecurityCheckerActivity.enterCode(code: String) {
        view<EditText>(R.id.vci_code).setText(code)
        view<View>(R.id.btn_next).performClick()
    }

    /** On to the confirmation screen, reading and agreeing to the notice on the way. */
    private fun openConfirmScreen(): SecurityCheckerActivity {
        val activity = openCodeScreen()
        activity.enterCode(backend.smsCode(account.mobile))
        activity.waitFor<RequestNullifyAccountFragment>()
        activity.view<CheckBox>(R.id.cb_agree).isChecked = true
        activity.view<View>(R.id.btn_next).performClick()
        activity.waitFor<NullifyPendingAffairsFragment>()
        // No affairs are seeded at this point, so the test waits for nullify_account to show
        // before going on.
        waitUntil("no pending affairs") { activity.view<View>(R.id.nullify_account).visibility == View.VISIBLE }
        activity.view<View>(R.id.nullify_account).performClick()
        activity.waitFor<ConfirmNullifyAccountFragment>()
        activity.view<CheckBox>(R.id.cb_agree).isChecked = true
        // This click opens the confirmation dialog, which the helper leaves unanswered for the
        // caller to press.
        activity.view<View>(R.id.btn_confirm_nullify).performClick()
        return activity
    }

    /**
     * Takes the positive button of the latest dialog; the cast fails if that dialog is not an
     * AlertDialog.
     */
    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    @Test
    fun cancellingTheAccountEndsInOnNullifyCompleteAndLoginThenAnswers451() {
        openConfirmScreen()
        confirmDialog().performClick()
        waitUntil("onNullifyComplete") { completed }
        // runCatching keeps the login failure as a value. The assertion prints it with toString,
        // so an absent or different refusal shows in the failure message.
        val refusal = runCatching { backend.login(account.cc, account.mobile, "e10adc3949ba59abbe56e057f20f883e") }.exceptionOrNull()
        assertTrue(refusal.toString(), refusal?.message == "account cancellation pending")
    }

    @Test
    fun anAffairOpenedMeanwhileStopsTheCancellationWithThe999Dialog() {
        val activity = openConfirmScreen()
        // The order is seeded after the pending-affairs check has passed and before confirming, so
        // only the final step can notice it.
        seedOrder()
        confirmDialog().performClick()
        waitUntil("the pending affairs dialog") {
            // The safe call lets the wait keep polling while the latest dialog has no message
            // view.
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text ==
                app.getString(R.string.security_has_pending_affairs_to_deal)
        }
        confirmDialog().performClick()
        activity.waitFor<NullifyPendingAffairsFragment>()
        assertFalse(completed)
    }

    @Test
    fun aMedicineOrderInProcessMakesTheScanReportAnAbnormality() {
        backend.seedOrder(account.mobile, JsonObject().apply { addProperty("commodityType", 303); addProperty("orderState", 2) })
        assertEquals(app.getString(R.string.security_contact), scan().view<TextView>(R.id.btn_action).text)
    }

    @Test
    fun aWrongSmsCodeIsRefused() {
        val activity = openCodeScreen()
        val code = backend.smsCode(account.mobile)
        // Chooses a code that cannot match: 000000, or 111111 when the real code is 000000.
        activity.enterCode(if (code == "000000") "111111" else "000000")
        // The refusal's own text, not the raw body (ResponseWrapInterceptor2 makes that the message).
        waitUntil("the refusal") { ShadowToast.showedToast("wrong or expired code") }
        // Idles once more after the toast, so any navigation the refusal posted would already have
        // run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.screen() is AccountVerifyFragment)
    }

    @Test
    fun theResendButtonWaitsOutTheCountdown() {
        val button = openCodeScreen().view<TextView>(R.id.btn_code_countdown)
        waitUntil("the countdown") { !button.isEnabled }
        // Ten seconds of virtual time pass and the button is still disabled, so the countdown is
        // expected to last longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(button.isEnabled)
    }

    /** Starts an activity the way the app does, from one of its screens. */
    private inline fun <reified A : Activity> launch(start: (Activity) -> Unit): A {
        // A plain host activity is set up first so start has an activity to launch from. The
        // target is then built from the intent the host started.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(A::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Opens the affair's page as the pending-affairs list does and presses its one button. */
    private fun resolve(key: PatientPendingKey, button: Int): Activity {
        val activity = launch<NullifyAffairActivity> { NullifyAffairActivity.start(it, NullifyAffair("", "1", "", key.key)) }
        // Devices and projects each have their own list, and every other key is checked in the
        // services list.
        val list = activity.findViewById<RecyclerView>(
            if (key == PatientPendingKey.BINDING_DEVICE_NUM) R.id.rv_pending_devices
            else if (key == PatientPendingKey.ATTEND_PROJECT_CODE) R.id.rv_pending_project else R.id.rv_pending_services)
        // Waits until the list has rows and its first row's view type is not 0x555 before pressing
        // the button.
        waitUntil("the ${key.key} list") { list.adapter!!.itemCount > 0 && list.adapter!!.getItemViewType(0) != 0x555 }
        activity.findViewById<View>(button).performClick()
        waitUntil("${key.key} resolved") { activity.findViewById<View>(button).visibility == View.GONE }
        return activity
    }

    @Test
    fun eachAffairKindIsResolvedInNullifyAffairActivity() {
        val order = seedOrder()
        // The device is reported to the backend with a chId built from the account id and category
        // 2, then bound to the account.
        val device = backend.bindDevice(account, backend.reportDevice(JsonObject().apply {
            addProperty("chId", "CH" + account.lanvavikId); addProperty("category", 2) }).chId)
        backend.seedProject(account.mobile, JsonObject().apply {
            // Each text field of the project is set to its own name.
            for (field in listOf("doctorId", "doctorName", "projectCode", "projectImagePath", "projectName")) addProperty(field, field)
            addProperty("projectStartTime", 1_700_000_000_000); addProperty("projectEndTime", 1_710_000_000_000)
            add("serviceList", com.google.gson.JsonArray())
        })

        resolve(PatientPendingKey.ON_GOING_SERVICE_NUM, R.id.btn_quit_services)
        assertEquals(app.getString(R.string.security_nullify_service_success), ShadowToast.getTextOfLatestToast())
        // Quitting services moves the seeded order from orderState 2 to 4.
        assertEquals(4, order.get("orderState").asInt)

        resolve(PatientPendingKey.BINDING_DEVICE_NUM, R.id.btn_unbind_device)
        // The unpaired callback receives the unbound device's chId, and the backend's device
        // record turns to bindStatus 2.
        assertEquals(listOf(device.chId), unpaired?.map { it.chId })
        assertEquals(2, device.bindStatus)

        val projects = resolve(PatientPendingKey.ATTEND_PROJECT_CODE, R.id.btn_quit_project)
        assertEquals(app.getString(R.string.security_drop_project_success), ShadowToast.getTextOfLatestToast())
        // The check expects the project page to finish itself within two seconds of virtual time
        // after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(projects.isFinishing)
    }

    @Test
    fun anAgreementOpensItsUrl() {
        val activity = launch<PrivacyActivity> {
            PrivacyActivity.LAUNCHER.launch(it, Status.Common.Device.SPOON2, PrivacyActivity.AgreementType.USER_AGREEMENT)
        }
        val web = activity.findViewById<FrameLayout>(R.id.wv_container).getChildAt(0) as WebView
        assertEquals(SpoonAgreementUrls().userAgreementEn(), shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun thePermissionsPageListsItemsWithTheirGrantedState() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch<DangerousPermissionActivity> { DangerousPermissionActivity.start(it, Status.Common.Device.SPOON2) }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows currently laid out are mapped, each from its permission name to its toggle
        // text.
        val rows = (0 until list.childCount).associate {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.permission_name).text.toString() to
                row.findViewById<TextView>(R.id.permission_toggle).text.toString()
        }
        // The adapter holds five items in total. Camera was granted above and location was not.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.permission_allowed), rows[app.getString(R.string.permission_camera)])
        assertEquals(app.getString(R.string.permission_to_allow), rows[app.getString(R.string.permission_location)])
    }
}

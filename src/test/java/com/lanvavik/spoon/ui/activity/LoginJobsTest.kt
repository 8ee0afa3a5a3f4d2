/*
 * Walks the launcher's account jobs screen by screen against the test backend. The jobs are
 * first-run consent, login with its refusals, entry with a saved token, registration, a password
 * reset and a withdrawn account cancellation. The backend is bound when each test instance is
 * created, and signedOut runs before and after every test. Each screen is built through next from
 * the intent the previous one started. logIn checks everything a successful login leaves behind:
 * MainActivity started in a cleared task, the account and token stored, and AccountManager filled
 * in.
 */
package com.lanvavik.spoon.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestBackend
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.tab
import com.lanvavik.spoon.tap
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.util.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The launcher's account jobs through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Pointing the app at the backend in a field initializer binds it anew for each test, since
     * JUnit creates one instance per test.
     */
    private val backend: BackendState = TestBackend.pointAppAt(app).state()

    /** PreferenceUtils keeps one SharedPreferences for the process: each test starts signed out, consent given. */
    @Before
    @After
    fun signedOut() {
        // The four account keys are removed, so no launcher enters by itself unless a test stores
        // them again.
        for (key in listOf("key_user_account", "key_user_system_token", "key_user_id", "key_user_country_code")) PreferenceUtils.remove(app, key)
        PreferenceUtils.putBoolean(app, PRIVACY_SHOWN, true)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Ticks the agreement box: the first clickable span of the agreement text. */
    private fun Activity.agree() {
        val agreement = findViewById<TextView>(R.id.tv_agreement)
        (agreement.text as Spanned).getSpans(0, 1, ClickableSpan::class.java)[0].onClick(agreement)
    }

    /**
     * Builds LoginActivity through create, start and resume, so a saved token or the consent
     * dialog takes effect at once.
     */
    private fun launcher() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** The activity [from] started, checked to be an [A], and started from its intent. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        // Consumes the next intent the activity started; a missing intent or a different target
        // fails the test.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Compares the latest toast's text with the string behind the resource id.
     */
    private fun toasted(id: Int) = ShadowToast.getTextOfLatestToast() == app.getString(id)

    /** Logs in on the launcher (agreement ticked) and waits until it has handed on to MainActivity. */
    private fun logIn(login: LoginActivity, mobile: String, password: String) {
        login.type(R.id.et_phone, mobile)
        login.type(R.id.et_password, password)
        login.findViewById<View>(R.id.btn_login).tap()
        // The launcher finishing marks the hand-over; its started intent must then target
        // MainActivity with exactly NEW_TASK and CLEAR_TASK.
        waitUntil("the main screen") { login.isFinishing }
        val main = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertEquals(mobile, PreferenceUtils.getString(app, "key_user_account"))
        assertTrue(PreferenceUtils.getString(app, "key_user_system_token").isNotEmpty())
        assertEquals(mobile, AccountManager.userInfo.phone) // AppInitProvider.initAfterLogin ran
    }

    @Test
    fun firstRunConsentAgreeStoresTheFlagAndDisagreeCloses() {
        // The consent flag is reset before each button so the dialog shows again; the dialog's
        // next button opens a popup that holds agree and disagree.
        for (button in listOf(R.id.btn_agree, R.id.btn_disagree)) {
            PreferenceUtils.putBoolean(app, PRIVACY_SHOWN, false)
            val login = launcher()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_next).tap()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(button).tap()
            // Agree stores the flag and keeps the launcher open; disagree leaves the flag false
            // and closes the launcher.
            assertEquals(button == R.id.btn_agree, PreferenceUtils.getBoolean(app, PRIVACY_SHOWN, false))
            assertEquals(button == R.id.btn_disagree, login.isFinishing)
        }
        // The flag is still false after disagree, so this launcher shows the dialog too, and its
        // back button closes the launcher.
        val declined = launcher()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_back).tap()
        assertTrue(declined.isFinishing)
    }

    @Test
    fun loginRefusesAnEmptyPhoneAndAWrongPasswordThenEntersWithTheRightOne() {
        val account = TestBackend.signIn(app)
        // signIn leaves a token behind; removing it keeps the launcher from entering by itself.
        PreferenceUtils.remove(app, "key_user_system_token")
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.type(R.id.et_password, "123456")
        login.findViewById<View>(R.id.btn_login).tap()
        // With no phone number typed, the login stops at the login_tips toast.
        assertTrue(toasted(R.string.login_tips))

        login.type(R.id.et_phone, account.mobile)
        // Back from another screen (register, forgotten password), the typed number stays.
        controller.pause().stop().restart().start().resume()
        login.findViewById<View>(R.id.btn_login).tap()
        // The number and password are set but the agreement box is not ticked, so the login is
        // refused with a toast.
        assertTrue(toasted(R.string.agree_service_agreement_login))

        login.type(R.id.et_password, "654321")
        login.agree()
        login.findViewById<View>(R.id.btn_login).tap()
        // A wrong password is refused by a dialog whose message is login_password_wrong;
        // dismissing it leaves the launcher open with no token stored.
        waitUntil("the refusal") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.login_password_wrong), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", PreferenceUtils.getString(app, "key_user_system_token"))

        // 123456 is the password the signed-in account logs in with, and after entry the stored
        // country code is "+86".
        logIn(login, account.mobile, "123456")
        assertEquals("+86", PreferenceUtils.getString(app, "key_user_country_code"))
    }

    @Test
    fun aSavedTokenLogsInByItself() {
        val account = TestBackend.signIn(app)
        // signIn leaves a token, and storing the account as well makes the launcher go on to
        // MainActivity without any input.
        PreferenceUtils.putString(app, "key_user_account", account.mobile)
        val login = launcher()
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(account.mobile, AccountManager.userInfo.phone)
    }

    @Test
    fun registerWithTheSmsCodeThenLogIn() {
        val mobile = "7400123456"
        val register = launcher().run {
            findViewById<View>(R.id.tv_register).tap()
            next<RegisterActivity>(this)
        }
        // The country code is set on the view directly instead of through the country picker.
        register.findViewById<TextView>(R.id.tv_country_code).text = "+44"
        register.type(R.id.et_phone, mobile)
        register.findViewById<View>(R.id.btn_code).tap()
        waitUntil("the SMS code") { toasted(R.string.code_tip) }
        val code = backend.smsCode(mobile)
        // The first attempt sends a code other than the real one: 000000, or 111111 if the real
        // code is 000000.
        register.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        // An all-lowercase password is refused with the invalid-password tip and keeps the
        // register button disabled; with a capital letter the password is accepted.
        register.type(R.id.et_password, "spoon1234")
        assertEquals(app.getString(R.string.tips_input_password_invalid), register.tvPwdTips.text.toString())
        assertFalse(register.btnRegister.isEnabled)
        register.type(R.id.et_password, "Spoon1234")
        assertTrue(register.btnRegister.isEnabled)
        register.agree()
        register.btnRegister.tap()
        // The refusal's message is the one the server's body gives.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "wrong or expired code" }
        register.type(R.id.et_code, code)
        register.btnRegister.tap()
        // A successful registration finishes the screen and starts MainActivity with the register
        // extra set.
        waitUntil("the registration") { register.isFinishing }
        val main = next<MainActivity>(register)
        assertTrue(main.intent.getBooleanExtra("register", false))
        assertEquals(mobile, PreferenceUtils.getString(app, "key_user_account"))

        // Logging out from the me tab offers the login with the country code the account registered with.
        main.tab(2)
        main.findViewById<View>(R.id.btn_logout).tap()
        // Confirming the logout dialog starts the login screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_next).tap()
        val login = next<LoginActivity>(main)
        assertEquals("+44", login.tvCountryCode.text.toString())
        logIn(login.apply { agree() }, mobile, "Spoon1234")
    }

    @Test
    fun resetAForgottenPasswordThenLogInWithTheNewOne() {
        val account = TestBackend.signIn(app)
        PreferenceUtils.remove(app, "key_user_system_token")
        val login = launcher()
        val forgot = ArrayList<View>()
        // The forgotten-password entry sits in the title bar and is found by its text; single()
        // fails unless exactly one view matches.
        login.titleBar.findViewsWithText(forgot, app.getString(R.string.forget_password), View.FIND_VIEWS_WITH_TEXT)
        forgot.single().tap()
        val codes = next<CodesActivity>(login)
        codes.type(R.id.et_phone, account.mobile)
        codes.findViewById<View>(R.id.btn_code).tap()
        waitUntil("the SMS code") { toasted(R.string.code_tip) }
        codes.type(R.id.et_code, backend.smsCode(account.mobile))
        codes.findViewById<View>(R.id.btn_reset_pwd).tap()
        // The checked code finishes CodesActivity, which hands on to ResetPwdActivity.
        waitUntil("the checked code") { codes.isFinishing }

        val reset = next<ResetPwdActivity>(codes)
        reset.type(R.id.et_password, "NewPass99")
        reset.type(R.id.et_confirm_password, "NewPass99")
        reset.findViewById<View>(R.id.btn_reset_pwd).tap()
        waitUntil("the reset") { reset.isFinishing }
        // A reset finishes the screen with the reset_password_success toast and starts a new login
        // screen.
        assertTrue(toasted(R.string.reset_password_success))

        val again = next<LoginActivity>(reset)
        // The new login screen comes up with the account's number already filled in.
        assertEquals(account.mobile, again.etPhone.text.toString())
        again.agree()
        logIn(again, account.mobile, "NewPass99")
    }

    @Test
    fun aPendingCancellationIsWithdrawnAtLogin() {
        val account = TestBackend.signIn(app)
        AppInitProvider.initialize(app)
        // The cancellation is committed while the account still holds a token; the token is then
        // removed so the launcher asks for a login.
        NullifyServiceHolder.nullifyService.commitLogoff(account.lanvavikId.toString(), hashMapOf()).blockingFirst()
        PreferenceUtils.remove(app, "key_user_system_token")

        val login = launcher().apply { agree() }
        // "OK" keeps the cancellation and drops the token the 451 carried; "withdraw" binds the role and enters.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            login.type(R.id.et_phone, account.mobile)
            login.type(R.id.et_password, "123456")
            login.findViewById<View>(R.id.btn_login).tap()
            waitUntil("the cancellation dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The positive button reads quit_nullify, and while the dialog shows, the token from
            // the refused login is already stored.
            assertEquals(app.getString(R.string.quit_nullify), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            assertTrue(PreferenceUtils.getString(app, "key_user_system_token").isNotEmpty())
            dialog.getButton(button).tap()
            // Only the negative button clears the token; the loop then logs in again and presses
            // the positive button.
            if (button == DialogInterface.BUTTON_NEGATIVE) assertEquals("", PreferenceUtils.getString(app, "key_user_system_token"))
        }
        waitUntil("the main screen") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(account.mobile, AccountManager.userInfo.phone)
        backend.login(account.cc, account.mobile, "e10adc3949ba59abbe56e057f20f883e") // no 451 any more
    }

    private companion object {
        /**
         * The preference key that records the first-run consent.
         */
        const val PRIVACY_SHOWN = "key_dialog_privacy_shown"
    }
}

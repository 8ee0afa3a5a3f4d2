/*
 * Runs the phone login screen. The login button checks the phone, password, country code and
 * agreement consent, then passes the phone, an MD5 digest of the password and the code to
 * LoginPresenter. The presenter reports back through onLoginSuccess or showNullifyDialog. The
 * country code starts from the SIM, can be changed through CountryActivity's result, and sets the
 * phone field's maximum length. onStart skips the screen when an account and token are already
 * stored. Otherwise it applies intent prefill values until the first activity result arrives.
 */
package com.lanvavik.spoon.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.underline

import butterknife.BindView
import butterknife.OnClick

import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.privacy.PrivacyActivity
import com.lanvavik.spoon.App
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.api.NullifyError
import com.lanvavik.spoon.base.BaseActivity2
import com.lanvavik.spoon.dialog.TipDialog
import com.lanvavik.spoon.model.Country
import com.lanvavik.spoon.presenter.LoginPresenter
import com.lanvavik.spoon.ui.widget.AgreementDialog
import com.lanvavik.spoon.ui.widget.CertificationPopup
import com.lanvavik.spoon.ui.widget.TitleBar
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.spoon.utils.DigestUtils
import com.lanvavik.zero.common.util.EventBusTarget
import com.lanvavik.zero.common.util.GlobalFlags
import com.lanvavik.zero.common.util.PreferenceUtils
import com.orhanobut.logger.Logger

import contract.LoginView

/**
 * Implements the LoginView callbacks that LoginPresenter calls once a login attempt finishes.
 */
@EventBusTarget
class LoginActivity : BaseActivity2<LoginPresenter>(), LoginView {

    @BindView(R.id.title_bar)
    lateinit var titleBar: TitleBar

    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText

    @BindView(R.id.et_password)
    lateinit var etPassword: EditText

    @BindView(R.id.btn_login)
    lateinit var btnLogin: Button

    @BindView(R.id.tv_register)
    lateinit var btnRegister: TextView

    @BindView(R.id.iv_eye)
    lateinit var ivEye: ImageView

    @BindView(R.id.tv_country_code)
    lateinit var tvCountryCode: TextView

    @BindView(R.id.tv_env)
    lateinit var tvEnv: TextView

    @BindView(R.id.tv_agreement)
    lateinit var tvAgreement: TextView

    /**
     * Starts false, so the first tap on the eye takes the else branch: it shows the selected eye
     * icon and masks the password.
     */
    private var passwordHidden = false

    /**
     * Consent checkbox state, flipped by either toggle span in the agreement text. It is not
     * persisted, so every new instance of this screen starts unchecked and login is refused until
     * the user taps it.
     */
    private var agreed = false

    /**
     * Set by any activity result, whatever the request or result code. Once it is true, onStart
     * stops applying the intent's prefill values, so they no longer overwrite a picked country
     * code or the typed phone.
     */
    var resultReceived: Boolean = false

    /**
     * Handles the login button, the register link and the country code label through one handler,
     * dispatched by view id.
     */
    @OnClick(R.id.btn_login, R.id.tv_register, R.id.tv_country_code)
    fun OnClick(view: View) {
        when (view.id) {
            R.id.btn_login -> {
                // The predicate trims every character up to and including the space, mirroring
                // Java's String.trim.
                val code = tvCountryCode.text.toString().trim { it <= ' ' }
                val phone = etPhone.text.toString().trim { it <= ' ' }
                val password = etPassword.text.toString().trim { it <= ' ' }
                // The checks run in a fixed order: empty fields, then phone format, then consent.
                // Each failure shows a toast and returns before any network call.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.login_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CommonUtils.isValidPhoneNumberWithCode(phone, code)) {
                    Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show()
                    return
                }
                if (!agreed) {
                    Toast.makeText(this, R.string.agree_service_agreement_login, Toast.LENGTH_SHORT).show()
                    return
                }
                // Only the MD5 digest leaves this method, never the plain password. The presenter
                // is assigned in initView, and the !! throws if that has not happened.
                presenter!!.login(phone, DigestUtils.digest(password, "MD5"), code)
            }
            R.id.tv_country_code -> {
                // The chosen country comes back in onActivityResult under
                // CountryActivity.REQUEST_CODE_COUNTRY.
                startActivityForResult(
                    Intent(
                        this,
                        CountryActivity::class.java
                    ), CountryActivity.REQUEST_CODE_COUNTRY
                )
            }
            R.id.tv_register -> {
                startActivity(Intent(this, RegisterActivity::class.java))
            }
        }
    }

    override fun initViews() {
        titleBar.setTitle(R.string.title_activity_login)
        titleBar.setTitleColor(R.color.colorAccent)
        titleBar.setRightAction(object : TitleBar.TextAction(getString(R.string.forget_password)) {
            override fun onClick(view: View) {
                val intent = Intent(this@LoginActivity, CodesActivity::class.java)
                startActivity(intent)
            }
        })
        CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone))
        CommonUtils.setHintWithSmallSize(etPassword, getString(R.string.hint_input_login_password))
        buildAgreementText()
        // The flag is written only when the user agrees in CertificationPopup. Until then the
        // dialog reappears on every launch.
        if (!PreferenceUtils.getBoolean(this, "key_dialog_privacy_shown", false)) {
            showAgreementDialog()
        }
        // The code is stored with a leading "+", matching the "+86" comparisons below and the
        // value saved on successful login.
        tvCountryCode.text = "+" + CommonUtils.getSimCountry(this).code
        // The watcher is attached after the initial text is set, so it misses that first value.
        // The filter assignment after this block covers the initial case.
        tvCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // For example, "+86" limits the phone field to 11 characters, while "+1" or any
                // other code allows 20. Assigning the array replaces any filters already on the
                // field.
                etPhone.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(if (charSequence.toString() == "+86") 11 else 20)
                )
                // The other-country hint is used only when the code is not "+86" and the interface
                // language is Chinese. Every other combination gets the default hint.
                if (charSequence.toString() != "+86" && CommonUtils.isChineseLanguage()) {
                    CommonUtils.setHintWithSmallSize(
                        etPhone,
                        getString(R.string.hint_input_phone_other_country)
                    )
                } else {
                    CommonUtils.setHintWithSmallSize(
                        etPhone,
                        getString(R.string.hint_input_phone)
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        etPhone.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(if (tvCountryCode.text.toString() == "+86") 11 else 20)
        )

        // The environment label is built and shown only while GlobalFlags.isNotEnabled is true.
        if (GlobalFlags.isNotEnabled) {
            tvEnv.visibility = View.VISIBLE
            // Shows the name of the currently selected backend environment
            tvEnv.text = buildSpannedString {
                color(Color.parseColor("#a4b0be")) {
                    append("ENV: ")
                }
                underline {
                    color(ContextCompat.getColor(this@LoginActivity, R.color.yellow_light)) {
                        val selectedEnv = PreferenceUtils.getString(
                            this@LoginActivity,
                            "selected_env",
                            "app-test2"
                        )
                        val storedEnvs = PreferenceUtils.getString(
                            this@LoginActivity,
                            "stored_environments",
                            "Test2|app-test2,现网|app"
                        )
                        // Stored environments are comma-separated "name|id" pairs. With the
                        // defaults, the selected id "app-test2" matches "Test2|app-test2", and the
                        // label reads "ENV: Test2".
                        val envName = storedEnvs.split(",")
                            .first { it.split("|").last() == selectedEnv }
                        append(envName.split("|").first())
                    }
                }
            }

            tvEnv.setOnClickListener {
                startActivity(Intent(this, RecoveryActivity::class.java))
            }
        }
    }

    private fun showAgreementDialog() {
        AgreementDialog(this).apply {
            // Non-cancelable, so back presses and outside taps cannot dismiss it without a choice.
            // Cancel finishes the activity.
            setCancelable(false)
            show()
            setNextText(R.string.enter_read)
            setBackText(R.string.cancel)
            setTitle(R.string.tips)
            setMessage(R.string.read_privacy_clause)
            setMessageGravity(Gravity.START)
            setOnCancelClickListener {
                finish()
            }
            setOnOkClickListener {
                CertificationPopup(this@LoginActivity).apply {
                    // Shows the popup over the login container at offset 0,0, with no gravity.
                    showAtLocation(this@LoginActivity.findViewById<View>(R.id.login_container), Gravity.NO_GRAVITY, 0, 0)
                    setAgreeListener {
                        PreferenceUtils.putBoolean(
                            this@LoginActivity,
                            "key_dialog_privacy_shown",
                            true
                        )
                    }
                    // Declining closes the screen without writing the flag, so the privacy prompt
                    // returns on the next start.
                    setDisagreeListener {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh span on every call. A single span object can mark only one range of a
     * Spannable, and the agreement text needs two toggle ranges per build.
     */
    private fun createAgreementToggleSpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Flips consent and rebuilds the whole text so the checkbox icon matches the new
            // state.
            agreed = !agreed
            buildAgreementText()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the clickable text from being underlined.
            ds.isUnderlineText = false
        }
    }

    private fun buildAgreementText() {
        val agreement = getString(R.string.user_agreement)
        val privacy = getString(R.string.user_privacy)
        val personalInfo = getString(R.string.personal_information)
        val color = ContextCompat.getColor(this, R.color.privacy_blue)
        // LinkMovementMethod is what routes taps to the ClickableSpans. A highlight color of 0 is
        // transparent, so tapped spans show no highlight.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = 0
        val iconRes = if (agreed) R.drawable.login_icon_choose_s else R.drawable.login_icon_choose_n
        tvAgreement.text = buildSpannedString {
            // ImageSpan draws the checkbox icon in place of the characters it covers. The "agreed"
            // string is therefore appended twice: once hidden under the icon, and once visible
            // after a space. Both ranges toggle consent.
            inSpans(ImageSpan(this@LoginActivity, iconRes, ImageSpan.ALIGN_BASELINE), createAgreementToggleSpan()) {
                append(getString(R.string.agreed))
            }
            inSpans(createAgreementToggleSpan()) {
                append(" ${getString(R.string.agreed)}")
            }
            color(color) {
                inSpans(createPrivacySpan(PrivacyActivity.AgreementType.USER_AGREEMENT)) {
                    append(agreement)
                }
            }
            // Chinese text uses the enumeration comma between the first two links; other languages
            // get ", ".
            append(if (CommonUtils.isChineseLanguage()) "、" else ", ")
            color(color) {
                inSpans(createPrivacySpan(PrivacyActivity.AgreementType.PROTECTION_POLICY)) {
                    append(privacy)
                }
            }
            append(getString(R.string.and))
            color(color) {
                inSpans(createPrivacySpan(PrivacyActivity.AgreementType.INFORMATION_AUTHORIZATION)) {
                    append(personalInfo)
                }
            }
        }
    }

    /**
     * Each link opens PrivacyActivity for the SPOON2 device with its own agreement type, styled
     * without an underline.
     */
    private fun createPrivacySpan(type: PrivacyActivity.AgreementType) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            PrivacyActivity.LAUNCHER.launch(
                this@LoginActivity,
                Status.Common.Device.SPOON2,
                type
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Creates the presenter with this activity as both context and view, then starts it at once.
     */
    override fun initView() {
        presenter = LoginPresenter(this, this).apply { start() }
    }

    /**
     * Saves the displayed code, "+" included, and runs the post-login initialization before
     * closing the screen.
     */
    override fun onLoginSuccess() {
        PreferenceUtils.putString(this, "key_user_country_code", tvCountryCode.text.toString())
        AppInitProvider.initAfterLogin(this)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_v2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultReceived = true
        if (resultCode == Activity.RESULT_OK && requestCode == CountryActivity.REQUEST_CODE_COUNTRY) {
            // A RESULT_OK from CountryActivity is expected to carry data, hence the !!. A missing
            // "country" extra leaves the code unchanged.
            val country = data!!.getParcelableExtra<Country?>("country")
            if (country != null) {
                Logger.d("country: " + country.zh)
                tvCountryCode.text = "+" + country.code
            }
        }
    }

    @OnClick(R.id.iv_eye)
    fun onShowOrHidePasswordClick() {
        // Flips the visibility state and the eye icon together, so the icon always reflects the
        // current masking.
        if (passwordHidden) {
            passwordHidden = false
            ivEye.setImageResource(R.mipmap.login_icon_eye_n)
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            ivEye.setImageResource(R.mipmap.login_icon_eye_s)
            passwordHidden = true
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * A stored account and a non-empty token count as a signed-in session. CLEAR_TASK with
     * NEW_TASK makes MainActivity the root of a new task and drops this screen from the back
     * stack.
     */
    override fun onStart() {
        super.onStart()
        val account = PreferenceUtils.getString(this, "key_user_account")
        val token = PreferenceUtils.getString(this, "key_user_system_token")
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            App.initUmeng()
            AppInitProvider.initAfterLogin(this)
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }

        // The countryCode extra is shown exactly as given, so it needs its own "+" for the "+86"
        // length and hint rules to match.
        val prefillAccount = intent.getStringExtra("account")
        val prefillCountryCode = intent.getStringExtra("countryCode")
        if (resultReceived.not() && !TextUtils.isEmpty(prefillCountryCode)) {
            tvCountryCode.text = prefillCountryCode
        }
        if (resultReceived.not() && !TextUtils.isEmpty(prefillAccount)) {
            etPhone.setText(prefillAccount)
        }
    }

    /**
     * The title includes the deletion deadline from the error. The acknowledge button blanks the
     * stored token, so the next onStart no longer auto-logs in. The quit button asks the presenter
     * to bind with the same error.
     */
    override fun showNullifyDialog(nullifyError: NullifyError) {
        TipDialog.Builder()
            .setTitle(getString(R.string.delete_account_deadline_remind_dialog_title, nullifyError.deadline))
            .setContent(getString(R.string.delete_account_deadline_remind_dialog_content))
            .setNegativeButton(R.string.knowledge) {
                PreferenceUtils.putString(this, "key_user_system_token", "")
            }
            .setPositiveButton(R.string.quit_nullify) {
                presenter?.bindPatient(nullifyError)
            }
            .showFromContext(this)
    }
}

/*
 * Registration screen that collects a phone number with its country dialing code, an SMS
 * verification code and a password, checks them locally and passes them to RegisterPresenter. The
 * presenter reports back through the RegisterView callbacks, which set the code button's text and
 * enabled state or close the page. The dialing code starts from the SIM country and can be
 * replaced by a pick in CountryActivity, and each change resets the phone field's length limit and
 * hint. An agreement line built from spans works as a checkbox whose state gates registration, and
 * its links open PrivacyActivity.
 */
package com.lanvavik.spoon.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.privacy.PrivacyActivity
import com.lanvavik.spoon.R
import com.lanvavik.spoon.base.BaseActivity2
import com.lanvavik.spoon.model.Country
import com.lanvavik.spoon.presenter.RegisterPresenter
import com.lanvavik.spoon.ui.widget.TitleBar
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.spoon.utils.DigestUtils
import com.lanvavik.spoon.utils.PasswordChecker
import com.jakewharton.rxbinding2.view.RxView
import com.orhanobut.logger.Logger

import java.util.concurrent.TimeUnit

import contract.RegisterView

class RegisterActivity : BaseActivity2<RegisterPresenter>(), RegisterView {

    @BindView(R.id.title_bar)
    lateinit var titleBar: TitleBar

    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText

    @BindView(R.id.btn_code)
    lateinit var btnCode: Button

    @BindView(R.id.et_code)
    lateinit var etCode: EditText

    @BindView(R.id.et_password)
    lateinit var etPassword: EditText

    @BindView(R.id.btn_register)
    lateinit var btnRegister: Button

    @BindView(R.id.tv_agreement)
    lateinit var tvAgreement: TextView

    @BindView(R.id.tv_country_code)
    lateinit var tvCountryCode: TextView

    @BindView(R.id.tv_pwd_tips)
    lateinit var tvPwdTips: TextView

    @BindView(R.id.iv_eye)
    lateinit var ivEye: ImageView

    /**
     * Last trimmed phone number read by sendVerificationCode; onRegisterButtonClick reads its own
     * local copy instead of this field.
     */
    private var phone: String? = null
    /**
     * Flipped in onShowOrHidePasswordClick together with the eye icon and the password field's
     * transformation method.
     */
    private var passwordVisible = false

    /**
     * Every assignment rebuilds the agreement text so the checkbox image matches the state. The
     * initial false does not run the setter, so initViews calls updateAgreement itself.
     */
    private var agreeChecked = false
        set(value) {
            field = value
            updateAgreement()
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_register_v2
    }

    override fun initView() {
        // sendVerificationCode and onRegisterButtonClick both dereference presenter with !!, so
        // they depend on this having run first.
        presenter = RegisterPresenter(this, this)
        presenter!!.start()
    }

    /**
     * Covers the checkbox image and the agreed text. A click flips agreeChecked, and its setter
     * then rebuilds the whole text; the underline is turned off so the toggle looks like plain
     * text.
     */
    private fun createAgreementToggleSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                agreeChecked = !agreeChecked
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Builds the text from scratch on each call: the checkbox image, the agreed text, then three
     * blue links joined by a language-dependent separator and the "and" string.
     */
    private fun updateAgreement() {
        val userAgreement = getString(R.string.user_agreement)
        val userPrivacy = getString(R.string.user_privacy)
        val informationAuthorization = getString(R.string.personal_information)
        val privacyBlueColor = ContextCompat.getColor(this, R.color.privacy_blue)
        with(tvAgreement) {
            // LinkMovementMethod is what routes taps to the ClickableSpans, so without it neither
            // the toggle nor the links respond. The transparent highlight hides the flash on tap.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            val drawableId = if (agreeChecked) R.drawable.login_icon_choose_s else R.drawable.login_icon_choose_n
            text = SpannableStringBuilder().apply {
                // start is 0 here because the builder is empty. The ImageSpan over the first
                // appended string draws the checkbox drawable in place of those characters, and
                // the toggle span on the same range makes that image clickable.
                val start = length
                val spans = arrayOf(ImageSpan(this@RegisterActivity, drawableId, ImageSpan.ALIGN_BASELINE), createAgreementToggleSpan())
                append(getString(R.string.agreed))
                spans.forEach {
                    setSpan(it, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val start1 = length
                // append returns the builder, so .length after it is the end index of the text
                // just added; each span range below is set the same way.
                setSpan(createAgreementToggleSpan(), start1, append(" ${getString(R.string.agreed)}").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val colorSpan = ForegroundColorSpan(privacyBlueColor)
                val start2 = length
                setSpan(createPrivacySpan(PrivacyActivity.AgreementType.USER_AGREEMENT), start2, append(userAgreement).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // The ClickableSpan only removes the underline, so the blue comes from a separate
                // ForegroundColorSpan. Each link gets its own instance because setting one span
                // object again would move it to the new range.
                setSpan(colorSpan, start2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Chinese text joins the first two links with an ideographic comma, and other
                // languages use a comma and a space.
                append(if (CommonUtils.isChineseLanguage()) "、" else ", ")
                val colorSpan2 = ForegroundColorSpan(privacyBlueColor)
                val start3 = length
                setSpan(createPrivacySpan(PrivacyActivity.AgreementType.PROTECTION_POLICY), start3, append(userPrivacy).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan2, start3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val colorSpan3 = ForegroundColorSpan(privacyBlueColor)
                append(getString(R.string.and))
                val start4 = length
                setSpan(createPrivacySpan(PrivacyActivity.AgreementType.INFORMATION_AUTHORIZATION), start4, append(informationAuthorization).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan3, start4, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
        }
    }

    override fun setCodeButtonText(str: String) {
        btnCode.text = str
    }

    override fun setCodeButtonEnabled(enabled: Boolean) {
        btnCode.isEnabled = enabled
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        titleBar.setTitle(R.string.register_colon)
        titleBar.setTitleColor(R.color.colorAccent)
        titleBar.setLeftImageResource(R.mipmap.ic_back)
        titleBar.setLeftClickListener {
            onBackPressed()
        }
        CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone))
        CommonUtils.setHintWithSmallSize(etCode, getString(R.string.hint_input_code))
        CommonUtils.setHintWithSmallSize(etPassword, getString(R.string.hint_input_reg_password))

        updateAgreement()

        // The SIM-derived code is set before the watcher is attached, so the watcher does not fire
        // for it. For that reason the initial length filter is applied separately after
        // registration.
        val country = CommonUtils.getSimCountry(this)
        tvCountryCode.text = "+${country.code}"
        tvCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A +86 code caps the phone field at 11 characters and any other code at 20; for
                // example, switching to +1 raises the limit from 11 to 20. Assigning a new array
                // replaces every filter on etPhone.
                etPhone.filters = arrayOf(InputFilter.LengthFilter(if (s.toString() == "+86") 11 else 20))
                // In Chinese, a non-+86 code shows the other-country hint; otherwise the standard
                // phone hint is shown.
                if (s.toString() != "+86" && CommonUtils.isChineseLanguage())
                    CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone_other_country))
                else
                    CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone))
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        etPhone.filters = arrayOf(InputFilter.LengthFilter( if (tvCountryCode.text.toString() == "+86") 11 else 20))
        PasswordChecker(etPassword, tvPwdTips, "", etPhone, btnRegister, etCode)
        // throttleFirst drops any further taps within one second of a handled one, so rapid taps
        // send only one code request.
        RxView.clicks(btnCode).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            sendVerificationCode()
        }
    }

    override fun finishPage() {
        finish()
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        // Trimming with it <= ' ' strips spaces and control characters at both ends. The request
        // is sent only when the number is non-empty and passes validation against the dialing
        // code; otherwise a toast is shown.
        var code = tvCountryCode.text.toString().trim { it <= ' ' }
        phone = etPhone.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(phone) && CommonUtils.isValidPhoneNumberWithCode(phone!!, code)) {
            presenter!!.sendRegisterCode(phone!!, code)
        } else {
            //手机号为空或格式错误时
            Logger.d("--------------------")
            Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the country picker is handled, and in that case data is
        // asserted non-null. Setting tvCountryCode fires the watcher, which updates the phone
        // length limit and hint.
        if (resultCode == Activity.RESULT_OK && requestCode == CountryActivity.REQUEST_CODE_COUNTRY) {
            data!!
            val country = data.getParcelableExtra<Country>("country")
            if (null != country) {
                Logger.d("country: ${country.zh}")
                tvCountryCode.text = "+${country.code}"
            }
        }

    }

    private fun createPrivacySpan(type: PrivacyActivity.AgreementType): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens PrivacyActivity on the document type captured when this span was created.
                PrivacyActivity.LAUNCHER.start(this@RegisterActivity, Status.Common.Device.SPOON2, type)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
    }

    @OnClick(R.id.tv_login, R.id.tv_country_code)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_login -> onBackPressed()
            // Opens the country picker; its result comes back through onActivityResult under
            // REQUEST_CODE_COUNTRY.
            R.id.tv_country_code -> {
                val intent = Intent(this, CountryActivity::class.java)
                startActivityForResult(intent, CountryActivity.REQUEST_CODE_COUNTRY)
            }
        }
    }

    @OnClick(R.id.btn_register)
    fun onRegisterButtonClick() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone and password non-empty, password length 6 to 16, password format, code non-empty,
        // agreement accepted. For example, a 5-character password gets the length error even when
        // the code is also empty.
        val countryCode = tvCountryCode.text.toString().trim { it <= ' ' }
        val code = etCode.text.toString().trim { it <= ' ' }
        val password = etPassword.text.toString().trim { it <= ' ' }
        val phone = etPhone.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            if (password.length >= 6 && password.length <= 16) {
                if (CommonUtils.isValidPassword(password)) {
                    if (!TextUtils.isEmpty(code)) {
                        if (agreeChecked) {
                            // The presenter receives the MD5 digest of the trimmed password rather
                            // than the typed text.
                            val md5Pass = DigestUtils.digest(password, "MD5")
                            presenter!!.register(phone, md5Pass, code, countryCode)
                        } else {
                            Toast.makeText(this, R.string.agree_service_agreement_register, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, R.string.code_null, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, R.string.password_format_error, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, R.string.register_tips, Toast.LENGTH_SHORT).show()
        }
    }

    @OnClick(R.id.iv_eye)
    fun onShowOrHidePasswordClick() {
        // Each click flips passwordVisible and swaps the eye icon and the field's transformation
        // method together.
        if (passwordVisible) {
            passwordVisible = false
            ivEye.setImageResource(R.mipmap.login_icon_eye_n)
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            ivEye.setImageResource(R.mipmap.login_icon_eye_s)
            passwordVisible = true
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}

/*
 * Watches a password field and, after each edit, classifies the text as blank, malformed or
 * containing the phone string, then shows the matching message in tipsView and recolours the
 * field. A tips value of null means the password passed, while any non-null value, including the
 * empty string used for blank input, counts as an open tip. The confirm view is enabled only when
 * every field in editTexts is non-blank, confirmEdit's text converted to a string is non-blank and
 * there is no tip. This check runs again after edits to editTexts and after every validation.
 */
package com.lanvavik.spoon.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvavik.spoon.App
import com.lanvavik.spoon.R

class PasswordChecker(
    private val passwordEditText: EditText,
    private val tipsView: TextView,
    phone: CharSequence = "",
    private val confirmEdit: EditText? = null,
    private val confirmView: View,
    vararg editTexts: EditText,
) {

    /**
     * These are the fields that refreshConfirmButton checks; the watchers that trigger that
     * refresh are attached only to the array passed to the constructor.
     */
    private var editTexts: Array<out EditText> = editTexts

    /**
     * Null means the last validation passed; an empty string means blank input and still keeps the
     * confirm view disabled.
     */
    private var tips: CharSequence? = ""
    private var phone: CharSequence = ""

    /**
     * This block runs after the property initializers above, so the values setPhone writes to
     * phone and tips are not reset afterwards. setPhone validates the current password once before
     * the password watcher is attached, which sets the initial tip and button state.
     */
    init {
        confirmView.isEnabled = false
        for (editText in editTexts) {
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                override fun afterTextChanged(s: Editable?) = refreshConfirmButton()
            }
            editText.addTextChangedListener(textWatcher)
        }
        setPhone(phone)
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            override fun afterTextChanged(s: Editable?) = validatePassword(s)
        })
        confirmEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            override fun afterTextChanged(s: Editable?) {
                // Each edit to confirmEdit stores its text as the phone string and re-validates,
                // so containsPhone then tests the password against confirmEdit's content.
                setPhone(s.toString())
            }
        })
    }


    /** 校验密码 */
    private fun validatePassword(s: Editable?) {
        val password = s.toString()
        // The checks run in order and the first match wins. For example, "abc12345" has no
        // uppercase letter and gets the invalid message, while a valid "Abcdef12" with phone
        // "cdef" gets the contains-phone message.
        val tips = when {
            // Blank input maps to "" rather than null, which hides the message but keeps hasTips
            // true, so the button stays disabled.
            password.isEmpty() || password.isBlank() -> "" // 隐藏
            !isValidPassword(password) -> getAppString(R.string.tips_input_password_invalid)
            containsPhone(password) -> getAppString(R.string.tips_input_password_contains_phone)
            else -> null
        }
        showTips(tips)
    }

    /** 包含大写字母 */
    private fun containsUpper(text: String): Boolean {
        return text.matches(Regex("(?=.*[A-Z]).*"))
    }

    /** 包含小写字母 */
    private fun containsLower(text: String): Boolean {
        return text.matches(Regex("(?=.*[a-z]).*"))
    }

    /** 包含大小写字母 */
    private fun containsLowerAndUpper(text: String): Boolean {
        return text.matches(Regex("(?=.*[a-z])(?=.*[A-Z]).*"))
    }

    /** 包含数字 */
    private fun containsDigit(text: String): Boolean {
        return text.matches(Regex("(?=.*\\d).*"))
    }

    /** 包含手机号码 */
    private fun containsPhone(text: String): Boolean {
        // A blank phone never matches; otherwise the check is a case-sensitive substring search.
        return if (phone.isNotBlank()) {
            text.contains(phone, false)
        } else {
            false
        }
    }

    /** 是空字符串或空白串 */
    private fun isEmptyOrBlank(text: CharSequence?): Boolean {
        return text == null || text.isEmpty() || text.isBlank()
    }

    /** 显示检测提示 */
    private fun showTips(tips: CharSequence?) {
        // The tip is stored before refreshConfirmButton runs so that hasTips sees the new value;
        // any non-null tip, even "", uses the hint colour.
        this.tips = tips
        tipsView.text = tips
        refreshConfirmButton()
        if (tips != null) {
            passwordEditText.setTextColor(getColor(R.color.password_hints))
        } else {
            passwordEditText.setTextColor(getColor(R.color.blue_grey))
        }
    }

    /** App上下文获取颜色 */
    @ColorInt
    fun getColor(@ColorRes colorId: Int): Int {
        // Colours come from App.instance's application context, not from the views' context.
        val context = App.instance.applicationContext
        return getColorCompat(colorId, context)
    }

    /** 兼容获取颜色 */
    @ColorInt
    fun getColorCompat(@ColorRes colorId: Int, context: Context): Int {
        return ContextCompat.getColor(context, colorId)
    }

    /** App Context 获取字符串 */
    private fun getAppString(@StringRes resId: Int): String {
        return App.instance
            .applicationContext
            .getString(resId)
    }

    /** 是有效密码 */
    private fun isValidPassword(password: String): Boolean {
        // The password needs 8 to 16 characters drawn from letters, digits and underscore, with at
        // least one digit, one lowercase and one uppercase letter. For example, "Abc_1234" passes,
        // and "Abcdefgh" fails because it has no digit.
        return password.matches(Regex("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z0-9_]{8,16}\$"))
    }

    /** 刷新按钮 */
    private fun refreshConfirmButton() {
        // All three conditions must hold; an empty editTexts array passes the first one.
        if (!editTexts.any { it.text.toString().isBlank() }
            && confirmEdit?.text.toString().isNotBlank() && !hasTips()) {
            confirmView.isEnabled = true
        } else {
            confirmView.isEnabled = false
        }
    }

    fun hasTips(): Boolean {
        return tips != null
    }

    fun getEditTexts(): Array<out EditText> {
        return editTexts
    }

    fun getTips(): CharSequence? {
        return tips
    }

    fun getPasswordText(): String {
        return passwordEditText.text.toString()
    }

    fun getPasswordEdit() = passwordEditText

    fun getPhone(): CharSequence {
        return phone
    }

    fun getConfirmEdit(): EditText? {
        return confirmEdit
    }

    /**
     * This only changes which fields the button check reads; no watchers are attached to the new
     * fields.
     */
    fun setEditTexts(editTexts: Array<out EditText>) {
        this.editTexts = editTexts
    }

    /**
     * Stores the value without updating tipsView, the colour or the confirm view; the next
     * validation overwrites it.
     */
    fun setTips(tips: CharSequence?) {
        this.tips = tips
    }

    /**
     * Re-validates at once so the tip and button reflect the new phone.
     */
    fun setPhone(phone: CharSequence) {
        this.phone = phone
        validatePassword(passwordEditText.text)
    }
}

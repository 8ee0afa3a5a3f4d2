/*
 * Helpers for numeric text input and unit conversion. setupDecimalInput replaces an EditText's
 * filters with a DecimalInputFilter and sets a decimal number input type. It then attaches
 * DecimalInputWatcher, which trims the text after each edit to fit the digit limits. extractNumber
 * pulls the first number out of a string, and the dp and sp helpers scale values using the system
 * display metrics.
 */
package com.lanvavik.zero.common.util

import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Assigning filters drops any filters already set on the field.
 */
fun EditText.setupDecimalInput(decimalDigits: Int, integerDigits: Int) {
    filters = arrayOf<InputFilter>(DecimalInputFilter(decimalDigits))
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    addTextChangedListener(DecimalInputWatcher(decimalDigits, integerDigits))
}

/**
 * The decimal pattern is tried first, so "ab12.5c3" yields "12.5". Otherwise the first digit run
 * is returned, so "v10" gives "10". Text without digits returns an empty string.
 */
fun String.extractNumber(): String? {
    val decimalMatcher = Pattern.compile("(\\d+\\.\\d+)").matcher(this)
    if (decimalMatcher.find()) {
        return decimalMatcher.group(1) ?: ""
    }
    val integerMatcher = Pattern.compile("(\\d+)").matcher(this)
    if (integerMatcher.find()) {
        return integerMatcher.group(1) ?: ""
    }
    return ""
}

/**
 * Dp, sp 转 Px
 */
fun Float.dpToPx(): Int {
    // Uses the system Resources metrics, not an activity's, and rounds to the nearest pixel: 1.5f
    // at density 2.0 gives 3.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    ).roundToInt()
}

fun Int.dpToPx(): Int {
    return this.toFloat().dpToPx()
}

fun Int.spToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
    ).roundToInt()
}

private class DecimalInputWatcher(val decimalDigits: Int, val integerDigits: Int): TextWatcher {
    override fun beforeTextChanged(code: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(code: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Each delete edits the Editable, which calls this method again, so returning after one trim
     * lets the next call check the rest.
     */
    override fun afterTextChanged(s: Editable) {
        val length = s.length
        val dotIndex = s.toString().indexOf(".")
        // With decimalDigits 2, "12.345" has its dot at 2 and length 6; 6 - 2 > 3, so text from
        // index 5 goes, leaving "12.34".
        if (dotIndex != -1 && length - dotIndex > decimalDigits + 1) {
            s.delete(dotIndex + decimalDigits + 1, length)
            return
        }
        // With integerDigits 3, "1234." puts the dot at 4, so everything from index 3 is removed,
        // leaving "123".
        if (dotIndex == integerDigits + 1) {
            s.delete(integerDigits, length)
            return
        }
        // With no dot, "1234" exceeds 3 integer digits and is cut to "123".
        if (dotIndex == -1 && length > integerDigits) {
            s.delete(integerDigits, length)
            return
        }
    }
}

/*
 * Checks nullable text and Editable input for blankness and length, turns whitespace-only text
 * into null, and shows toasts through AppContext.context. Each toast helper uses the system Toast
 * when withSystem is true and GlobalToast otherwise. The short-duration helpers skip blank
 * messages; the long-duration ones do not.
 */
package com.lanvavik.zero.common.util

import android.text.Editable
import android.widget.Toast
import com.lanvavik.zero.common.AppContext

fun String?.isIntString(): Boolean = this?.toIntOrNull() != null
/**
 * Returns the receiver when it has any non-whitespace character, else defaultValue(); null counts
 * as blank. The bound C : R lets the receiver itself be returned as R.
 */
@Suppress("BOUNDS_NOT_ALLOWED_IF_BOUNDED_BY_TYPE_PARAMETER")
inline fun <C, R> C?.ifBlankOrElse(defaultValue: () -> R): R? where C : CharSequence, C : R =
    if (this?.trim().isNullOrEmpty()) defaultValue() else this

fun CharSequence.isNotBlankText(): Boolean {
    return this.isNotEmpty() && !this.isBlank()
}

fun CharSequence?.isBlankOrNull(): Boolean {
    val inner = this
    // For null the check becomes null != false, so null and empty both return true.
    if (inner?.isEmpty() != false) {
        return true
    }
    return inner.isBlank()
}

fun CharSequence?.isNotBlankNullable(): Boolean {
    val inner = this
    if (inner?.isNotEmpty() != true) {
        return false
    }
    return !inner.isBlank()
}

fun isEmptyOrShorterThan(str: Editable?, length: Int): Boolean {
    // The !! is reached only when the trimmed text is non-empty, so str is non-null there. The
    // length check uses the untrimmed text, e.g. "  ab" with length 4 gives false.
    return str?.trim().isNullOrEmpty() || str?.length!! < length
}

fun isStringEmptyOrShorter(str: String?, length: Int): Boolean {
    return str?.trim().isNullOrEmpty() || str!!.length < length
}

/**
 * Surrounding whitespace counts toward the length: " ab " with length 3 gives true, since its
 * untrimmed length is 4.
 */
fun isLongerThan(str: Editable?, length: Int): Boolean {
    return !str?.trim().isNullOrEmpty() && str!!.length > length
}

fun isStringLongerThan(str: String?, length: Int): Boolean {
    return !str?.trim().isNullOrEmpty() && str!!.length > length
}

fun Editable?.toStringOrNull(): String? {
    return if (this?.trim().isNullOrEmpty()) {
        null
    } else {
        this.toString()
    }
}

fun String?.ifBlankReturnNull(): String? {
    return if (this?.trim().isNullOrEmpty()) {
        null
    } else {
        this
    }
}

fun showToastRes(res: Int, withSystem: Boolean = false) {
    val msg = AppContext.context.getString(res)
    if (msg.isNotBlankText()) {
        if (withSystem) {
            Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show()
        } else {
            GlobalToast.showShort(msg)
        }
    }
}

fun String?.showToast(withSystem: Boolean = false) {
    if (this != null && this.isNotBlank()) {
        if (withSystem) {
            Toast.makeText(AppContext.context, this, Toast.LENGTH_SHORT).show()
        } else {
            GlobalToast.showShort(this)
        }
    }
}

fun String?.showToastOrDefault(withSystem: Boolean = false, defaultValue: () -> String) {
    // defaultValue replaces only null; an empty or blank receiver is kept, and then nothing is
    // shown.
    val msg = this ?: defaultValue()
    if (msg.isNotBlank()) {
        if (withSystem) {
            Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show()
        } else {
            GlobalToast.showShort(msg)
        }
    }
}

/**
 * "42" becomes the Int 42, "4a" stays the String, and null stays null.
 */
fun String?.parseIntOrString(): Any? =
    this?.toIntOrNull() ?: this

fun formatString(src: String?, vararg args: Any): String {
    // format runs only when args are given, so a src holding % with no args comes back unchanged.
    return if (args.isNotEmpty()) {
        src?.format(*args) ?: ""
    } else {
        src ?: ""
    }
}

fun showLongToastRes(res: Int, withSystem: Boolean = false) {
    // Unlike showToastRes, a blank message is still shown.
    val msg = AppContext.context.getString(res)
    if (withSystem) {
        Toast.makeText(AppContext.context, msg, Toast.LENGTH_LONG).show()
    } else {
        GlobalToast.showLong(msg)
    }
}

fun String.showLongToast(withSystem: Boolean = false) {
    if (withSystem) {
        Toast.makeText(AppContext.context, this, Toast.LENGTH_LONG).show()
    } else {
        GlobalToast.showLong(this)
    }
}

fun String?.showLongToastOrDefault(withSystem: Boolean = false, defaultValue: () -> String) {
    val message = this ?: defaultValue()
    if (withSystem) {
        Toast.makeText(AppContext.context, message, Toast.LENGTH_LONG).show()
    } else {
        GlobalToast.showLong(message)
    }
}

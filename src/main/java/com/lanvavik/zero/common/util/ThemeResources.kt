/*
 * Shortcuts for reading resources by id: theme attributes resolve through the app theme, colors
 * and drawables come from AppContext.themeContext, and strings come from AppContext.context. The
 * Int receiver is an attribute, color, drawable or string id, depending on the function called.
 */
package com.lanvavik.zero.common.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvavik.zero.common.AppContext

fun Int.resolveThemeDrawable(): Drawable? {
    val typedValue = TypedValue()
    val theme = AppContext.context.theme
    // With resolveRefs true, typedValue.resourceId holds the resource the attribute finally points
    // to; it is then opened as a style and the same attribute is read from it at index 0.
    theme.resolveAttribute(this, typedValue,true)
    theme.obtainStyledAttributes(
        typedValue.resourceId,
        intArrayOf(this)
    ).run {
        // also returns the drawable after the pooled TypedArray is recycled.
        return  getDrawable(0).also { this.recycle() }
    }
}
fun <T> Int.resolveThemeValue(parseTypeArray: TypedArray.() -> T): T? {
    val typedValue = TypedValue()
    val theme = AppContext.context.theme
    theme.resolveAttribute(this, typedValue, true)
    theme.obtainStyledAttributes(
        typedValue.resourceId,
        intArrayOf(this)
    ).run {
        return  parseTypeArray().also { this.recycle() }
    }
}

@ColorInt
fun Int.getColor(): Int = getColorFromContext(AppContext.themeContext)

@ColorInt
fun Int.getColorFromContext(context: Context): Int =
    ContextCompat.getColor(context, this)

fun Int.getDrawable(): Drawable? =
    ContextCompat.getDrawable(AppContext.themeContext, this)

fun Int.getString(): String = AppContext.context.getString(this)
fun Int.resToString(): String = getString()
fun Int.getFormattedString(vararg formatArgs: Any): String =
    AppContext.context.getString(this, *formatArgs)

// Looks the name up among the framework's ("android") dimen resources.
fun String.getDimensionPixelSize(context: Context = AppContext.context): Int {
    // getIdentifier gives 0 for an unknown name, and getDimensionPixelSize then throws
    // Resources.NotFoundException.
    val identifier = context.resources.getIdentifier(this, "dimen", "android")
    return context.resources.getDimensionPixelSize(identifier)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(colorRes.getColorFromContext(this.context))
}

/**
 * The string [id] names, read through the application context (usable in defaults and enum
 * constants).
 */
fun getString2(@StringRes id: Int): String = AppContext.context.getString(id)

/**
 * Without this, the extension and the getString2(Int) function above would compile to the same
 * static method.
 */
@JvmName("intGetString2")
fun @receiver:StringRes Int.getString2(): String = getString2(this)

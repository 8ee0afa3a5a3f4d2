package com.lanvavik.nullify.view

import android.content.Context
import android.util.AttributeSet
import com.lihang.ShadowLayout

/**
 * Card of the order and device rows: a ShadowLayout that keeps the padding its layout gives.
 */
class FixContentPaddingShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShadowLayout(context, attrs)

/*
 * Builds the reconfirm reminder text once the noted view has a measured width, indenting the first
 * line past that view. ConfirmNullifyAccountFragment registers it only when that view is not yet
 * laid out.
 */
package com.lanvavik.nullify.security.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView
import com.lanvavik.nullify.R
import app.databinding.NullifyConfirmReminderBinding
import util.DensityUtils

internal class ReconfirmTextLayoutListener(
  private val viewBinding: NullifyConfirmReminderBinding, private val fragment: ConfirmNullifyAccountFragment,
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    // Removing itself first makes this run once, so later layout passes leave the text alone.
    view.removeOnLayoutChangeListener(this)
    val content: TextView = viewBinding.confirmContent
    val builder: SpannableStringBuilder = SpannableStringBuilder()
    // Same indent rule as the fragment: the noted view's width plus 4dp on the first line, 0
    // afterwards.
    val leadingMarginSpan: LeadingMarginSpan.Standard =
      LeadingMarginSpan.Standard(viewBinding.confirmNoted.width + DensityUtils.dpToPx(4), 0)
    val start = builder.length
    builder.append(fragment.requireContext().getString(R.string.security_reconfirm_reminder))
    builder.setSpan(leadingMarginSpan, start, builder.length, 17)
    val sp: Spanned = SpannedString(builder)
    content.text = sp
  }
}

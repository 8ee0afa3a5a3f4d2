/*
 * Shows the final reminder before an account is nullified and drives the confirmation flow. The
 * confirm button's enabled state follows the agree checkbox. Pressing the button opens a dialog
 * whose positive button asks the fragment-scoped PendingAffairViewModel to load pending affairs.
 * The observed result then either completes nullification through NullifyManager or, for code 999,
 * offers to navigate back up. The back and cancel paths finish the whole activity rather than
 * popping this fragment.
 */
package com.lanvavik.nullify.security.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.privacy.PrivacyActivity
import com.lanvavik.nullify.security.viewmodel.PendingAffairViewModel
import com.lanvavik.nullify.util.DateUtils
import app.databinding.NullifyConfirmReminderBinding
import util.DensityUtils

class ConfirmNullifyAccountFragment : Fragment(R.layout.fragment_security_nullify_account_confirm_reminder) {
  /**
   * Scoped to this fragment's own ViewModelStore through the producer chain; the null factory
   * producer means the fragment's default factory builds it.
   */
  private val viewModel by createViewModelLazy(
    PendingAffairViewModel::class,
    ConfirmViewModelStoreProducer(ThisFragmentProducer(this)),
    null
  )
  
  private fun onNullifyClick(view: View) {
    showNullifyConfirmDialog()
  }
  
  private fun onBackClick(view: View) {
    requireActivity().finish()
  }
  
  private fun onCancellationNoticeClick(view: View) {
    val ctx: Context = requireContext()
    PrivacyActivity.start(ctx, Status.Common.Device.FOG, PrivacyActivity.AgreementType.CANCELLATION_NOTICE)
  }
  
  private fun onAgreeCheckedChanged(viewBinding: NullifyConfirmReminderBinding, button: CompoundButton, isChecked: Boolean) {
    viewBinding.btnConfirmNullify.isEnabled = isChecked
  }
  
  /**
   * Null responses and codes other than 200 or 999 are ignored: 200 hands control to
   * NullifyManager.onNullifyComplete, and 999 means pending affairs still exist.
   */
  private fun onAccountStatusResult(resp: BaseResp<*>?) {
    if (resp != null) if (resp.code == 200) NullifyManager.onNullifyComplete.invoke()
    else if (resp.code == 999) showPendingAffairsDialog()
  }
  
  private fun showPendingAffairsDialog() {
    AlertDialog.Builder(requireActivity())
      .setTitle(R.string.tips)
      .setMessage(getString(R.string.security_has_pending_affairs_to_deal))
      .setPositiveButton(R.string.security_confirm_logout, ::onPendingAffairsDialogConfirm)
      .setNegativeButton(R.string.cancel, ::dismissDialog)
      .show()
  }
  
  /**
   * Navigates up within the navigation graph instead of finishing, so the user returns to the
   * previous destination.
   */
  private fun onPendingAffairsDialogConfirm(di: DialogInterface, i: Int) {
    findNavController().navigateUp()
  }
  
  private fun dismissDialog(di: DialogInterface, i: Int) {
    di.dismiss()
  }
  
  private fun showNullifyConfirmDialog() {
    AlertDialog.Builder(requireActivity())
      .setTitle(R.string.security_nullify_account)
      .setMessage(getString(R.string.security_nullify_confirm_tip, getString(requireContext().applicationInfo.labelRes), DateUtils.format(15)))
      .setPositiveButton(R.string.security_confirm_logout, ::onNullifyConfirmed)
      .setNegativeButton(R.string.cancel, ::onNullifyCancelled)
      .show()
  }
  
  /**
   * Only starts the server check; its outcome arrives later through getPendingResult in
   * onAccountStatusResult.
   */
  private fun onNullifyConfirmed(di: DialogInterface, i: Int) {
    viewModel.loadPendingAffairs(requireActivity())
  }
  
  /**
   * Cancelling here finishes the activity, leaving the whole flow and not just the dialog.
   */
  private fun onNullifyCancelled(di: DialogInterface, i: Int) {
    requireActivity().finish()
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = NullifyConfirmReminderBinding.bind(view)
    // The indent of the reminder text depends on the width of the "noted" view, so wait for its layout
    if (!ViewCompat.isLaidOut(binding.confirmNoted) || binding.confirmNoted.isLayoutRequested)
      binding.confirmNoted.addOnLayoutChangeListener(ReconfirmTextLayoutListener(binding, this))
    else {
      // Builds the same spans as ReconfirmTextLayoutListener does, so keep both in sync when
      // changing the text or the indent.
      val content: TextView = binding.confirmContent
      val builder: SpannableStringBuilder = SpannableStringBuilder()
      val leadingMarginSpan: LeadingMarginSpan.Standard =
        LeadingMarginSpan.Standard(binding.confirmNoted.width + DensityUtils.dpToPx(4), 0)
      // The builder is empty here, so start is 0 and the span covers the whole reminder.
      val start = builder.length
      builder.append(requireContext().getString(R.string.security_reconfirm_reminder))
      builder.setSpan(leadingMarginSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      val sp: Spanned = SpannedString(builder)
      content.text = sp
    }
    binding.tvNullifyNotified.setText(R.string.security_cancellation_notice)
    // This runs before the listener is attached, so it does not change the confirm button, which
    // keeps the enabled state the layout gives it until the first toggle.
    binding.cbAgree.setChecked(false)
    binding.btnConfirmNullify.setOnClickListener(::onNullifyClick)
    binding.tvNullifyCancel.setOnClickListener(::onBackClick)
    binding.tvNullifyNotified.setOnClickListener(::onCancellationNoticeClick)
    binding.cbAgree.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean -> onAgreeCheckedChanged(binding, button, isChecked) }
    // Observed with viewLifecycleOwner, so callbacks stop when the view is destroyed even if the
    // fragment instance survives.
    viewModel.getPendingResult().observe(viewLifecycleOwner, ::onAccountStatusResult)
  }
}

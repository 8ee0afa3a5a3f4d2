/*
 * Shows the user's masked mobile number, requests an SMS code as soon as the view is created, and
 * checks the six-digit code the user types. `onViewCreated` binds the views, fills in the static
 * text, wires listeners and LiveData observers, and then asks the view model to send a code. The
 * send result starts or stops a 120-second resend countdown. The verify result navigates onward on
 * success. `countDownJob` is the shared state that `onSendCodeResponse`, `startCountDown` and the
 * countdown's completion handler all check to decide who restores the resend button.
 */
package com.lanvavik.nullify.security.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.AccountVerifyBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.R
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.security.viewmodel.SecurityCodeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.math.max
import kotlin.math.min
import util.DensityUtils

class AccountVerifyFragment : Fragment(R.layout.fragment_security_account_verify) {
    /**
     * Assigned in `onViewCreated` before `showMaskedMobile` and `bindClickListeners` run, so any
     * method that touches views must be called after that bind.
     */
    private lateinit var viewBinding: AccountVerifyBinding
    private val viewModel: SecurityCodeViewModel by viewModels()

    /**
     * Holds the countdown currently on screen. It is replaced on every `startCountDown` and
     * compared by identity in `onCompletion`.
     */
    private var countDownJob: Job? = null

    /**
     * Returns the countdown button to its clickable, yellow state once no countdown owns it.
     */
    private fun showResendButton() {
        viewBinding.btnCodeCountdown.text = getString(R.string.security_resend)
        viewBinding.btnCodeCountdown.isEnabled = true
        viewBinding.btnCodeCountdown.setTextColor(ContextCompat.getColor(requireContext(), R.color.yellow))
    }

    private fun bindClickListeners() {
        viewBinding.contactServer.setOnClickListener { dialCustomerService(it) }
        viewBinding.btnUnreceiveCode.setOnClickListener { showUnavailableSmsDialog(it) }
        viewBinding.btnNext.setOnClickListener { submitVerifyCode(it) }
        viewBinding.vciCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only at exactly six characters, so five or seven characters
                // disable it. A null sequence compares as false.
                viewBinding.btnNext.isEnabled = sequence?.length == 6
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        viewBinding.btnCodeCountdown.setOnClickListener {
            resendCode(it)
        }

        // sendResult is routed to the countdown handler and verifyResult to navigation. Each
        // handler reads its BaseResp code as it arrives.
        viewModel.getSendResult().observe(viewLifecycleOwner) {
            onSendCodeResponse(it)
        }
        viewModel.getVerifyResult().observe(viewLifecycleOwner) {
            onVerifySuccess(it)
        }
    }

    private fun dialCustomerService(view: View?) {
        // `ACTION_DIAL` only opens the dialer with the number filled in; the user still places the
        // call.
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${getString(R.string.security_custom_phone)}")).apply {
            startActivity(this)
        }
    }

    private fun onVerifySuccess(resp: BaseResp<Any>?) {
        // Only code 200 moves on. A null response or any other code leaves the user on this screen
        // to retry.
        if (resp != null && resp.code == 200) {
            findNavController().navigate(AccountVerifyFragmentDirections.actionToRequestNullifyAccount())
            viewModel.clearVerifyResult()
        }
    }

    private fun showUnavailableSmsDialog(view: View?) {
        val dialog = BottomSheetDialog(requireActivity())
        dialog.setContentView(R.layout.security_dialog_unavailable_received_sms_code)
        // Fitting to contents and expanding opens the sheet at full height instead of a peek
        // height.
        dialog.behavior.apply {
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The Material sheet container is made transparent and clipped to a 16dp rounded outline.
        // `setRoundRect` rounds all four corners.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
            setBackgroundResource(android.R.color.transparent)
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2px(16).toFloat())
                }
            }
            clipToOutline = true
        }
        dialog.findViewById<View>(R.id.tv_closed)?.setOnClickListener { dismissDialog(dialog, it) }
        dialog.show()
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View?) {
        dialog.cancel()
    }

    private fun submitVerifyCode(view: View?) {
        // Sends the code exactly as typed; the Next button can only be pressed once it is six
        // characters long.
        viewModel.verifyCode(requireActivity(), NullifyManager.user, viewBinding.vciCode.text.toString())
    }

    private fun resendCode(view: View?) {
        viewModel.sendCode(requireActivity(), NullifyManager.user)
    }

    private fun onSendCodeResponse(resp: BaseResp<Any>?) {
        // A 429 starts the countdown just like 200, so the user still has to wait before
        // resending.
        if (resp != null && (resp.code == 200 || resp.code == 429)) {
            startCountDown()
            return
        }
        // Cancelling the running countdown restores the resend button through onCompletion
        if (countDownJob?.isActive == true) {
            countDownJob?.cancel()
        } else {
            // No countdown is running, so nothing else will restore the button and it is shown
            // directly.
            showResendButton()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showMaskedMobile() {
        viewBinding.btnNext.isEnabled = false
        val mobile = NullifyManager.user.mobile
        // The masked range is centred on the number. For example, `13812345678` has length 11, so
        // half is 5 and the range is 3..min(6,10)=6, which gives `138****5678`. With length 1,
        // half is 0 and the range is 0..0, giving `****`.
        val half = (mobile.length / 2)
        val safeStartIndex = max(0, half - 2)
        val safeEndIndex = min(half + 1, mobile.length - 1)
        val maskedMobile = mobile.replaceRange(safeStartIndex..safeEndIndex, "****")
        viewBinding.tvSendPhone.text = getString(R.string.security_otp_sent_to, "${NullifyManager.user.countryCode} $maskedMobile")
        viewBinding.contactServer.text = SpannableStringBuilder().apply {
            append(getString(R.string.security_if_message_cannot_receive))
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.yellow))
            // Both spans start after the first sentence, so only the appended contact text is
            // coloured and underlined.
            val colorStart = length
            val underline = UnderlineSpan()
            val underlineStart = length
            append(getString(R.string.security_contact_customer_service))
            setSpan(underline, underlineStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(color, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
            // Wrapping in `SpannedString` fixes the text, so the span inclusivity flags no longer
            // affect later edits.
            SpannedString(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // Cancelling first prevents two countdowns from writing to the same button.
        countDownJob?.cancel()
        // Counts 120 down to 1 and waits one second after showing each value, so the button is
        // disabled for about two minutes.
        countDownJob = (120 downTo 1).asFlow()
                .buffer(0)
                .onStart {
                    // `onStart` runs before the first tick, so the button is disabled and greyed
                    // even before `120` appears.
                    viewBinding.btnCodeCountdown.isEnabled = false
                    viewBinding.btnCodeCountdown.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.blue_grey_light)
                    )
                }
                .onEach { sec ->
                    viewBinding.btnCodeCountdown.text = getString(R.string.security_send_after, sec)
                    delay(1000)
                }
                .onCompletion {
                    // `onCompletion` runs both on a normal finish and on cancellation. The
                    // identity check lets a job that `startCountDown` has already replaced finish
                    // without overwriting its successor's display. A job cancelled while still
                    // current, as in `onSendCodeResponse`, restores the resend button.
                    if (currentCoroutineContext()[Job] === countDownJob) showResendButton()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = AccountVerifyBinding.bind(view)
        showMaskedMobile()
        bindClickListeners()

        // Launched on every `onViewCreated`, so each time the view is created again a fresh code
        // is requested.
        lifecycleScope.launchWhenCreated {
            viewModel.sendCode(requireActivity(), NullifyManager.user)
        }

        // Back finishes the whole host activity rather than popping the navigation stack. The
        // callback is tied to the view lifecycle, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }
}

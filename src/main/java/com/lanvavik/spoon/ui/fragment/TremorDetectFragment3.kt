/*
 * Runs a timed hand-detection screen. It switches the host window to full-screen edge-to-edge,
 * mirrors the layout for a left-handed user, starts the detection view model, and redraws the
 * countdown, progress bar and colored banner from each state it publishes. A countdown phase on a
 * 10-second bar is followed, on Finished, by a gathering phase on a 31-second bar. Processing
 * shows a loading dialog that ProcessedResult dismisses before it either navigates on or opens a
 * retry-or-quit dialog. Back presses, and going to the background during an active phase, stop
 * detection and ask the user to confirm quitting.
 */
package com.lanvavik.spoon.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import app.databinding2.TremorDetect3Binding
import com.lanvavik.clang.HandResult
import com.lanvavik.cloud.logan.module.TraceLogan
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.widget.LoadingDialog
import com.lanvavik.spoon.ui.widget.TipsDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class TremorDetectFragment3 : Fragment(R.layout.fragment_tremor_detect3) {
    /**
     * Activity-scoped, so handedness and the attempt counting are shared with other fragments of
     * the same activity, while detectViewModel lives and dies with this fragment.
     */
    private val handViewModel: TremorDetectViewModel by activityViewModels()
    private val detectViewModel: DetectFragmentViewModel by viewModels()
    private lateinit var binding: TremorDetect3Binding

    private var loadingDialog: LoadingDialog? = null

    private var tipsDialog: TipsDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before setupWindow, which passes binding.root to the insets controller.
        binding = TremorDetect3Binding.bind(view)
        setupWindow()
        initView()
        // initView has already registered the state observer, so every state produced after Start
        // reaches onDetectStateChanged.
        detectViewModel.handleIntent(DetectIntent.Start)
    }

    @SuppressLint("WrongConstant")
    private fun setupWindow() {
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, content is laid out into the display cutout along the short
            // edges.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, binding.root)?.run {
            // The navigation bar reappears briefly on a swipe and hides again by itself.
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    private fun initView() {
        val isRightHand = handViewModel.rightHanded
        // When handedness is null, the layout from XML is left as it is.
        if (isRightHand != null) {
            if (isRightHand) {
                binding.ivBack.setImageResource(R.mipmap.icon_detect_back_right_hand)
                binding.areaGrip.setText(R.string.right_hand_grip_area)
            } else {
                binding.ivBack.setImageResource(R.mipmap.icon_detect_back_left_hand)
                binding.areaGrip.setText(R.string.left_hand_grip_area)
                // Left hand: the grip area is re-anchored to the parent start and made invisible
                // with alpha 0, and the description area is stretched from the grip area's end to
                // the parent end.
                ConstraintSet().run {
                    clone(binding.root)
                    connect(binding.areaGrip.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    setHorizontalBias(binding.areaGrip.id, 0.5f)
                    setAlpha(binding.areaGrip.id, 0f)
                    connect(binding.areaDesc.id, ConstraintSet.START, binding.areaGrip.id, ConstraintSet.END)
                    connect(binding.areaDesc.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(binding.root)
                }
                // Edits the constraints inside areaDesc, which holds ivBack. It pins the back icon
                // to that container's end with a 40 dp margin, e.g. density 2.75 gives (int)110.0
                // = 110 px.
                ConstraintSet().run {
                    clone(binding.areaDesc)
                    connect(
                        binding.ivBack.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        (40 * resources.displayMetrics.density).toInt()
                    )
                    setAlpha(binding.ivBack.id, 1f)
                    applyTo(binding.areaDesc)
                }
            }
        }
        binding.ivBack.setOnClickListener { handleBackClick(it) }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // During Idle, CountDown, Gathering or Finished, detection is stopped and a
                    // confirmation shown. Processing, ProcessedResult or a still-null state
                    // finishes the activity at once.
                    when (this@TremorDetectFragment3.detectViewModel.getStateLiveData().value) {
                        is DetectionState.Idle, is DetectionState.CountDown,
                        is DetectionState.Gathering, is DetectionState.Finished -> {
                            TraceLogan.logInfo("「售前检测」过程中按了返回键， 中断检测")
                            showConfirmDialog()
                        }

                        else -> {
                            this@TremorDetectFragment3.activity?.finish()
                        }
                    }
                }
            })
        detectViewModel.getStateLiveData().observe(viewLifecycleOwner) { state -> onDetectStateChanged(state) }
    }

    /**
     * Goes through the dispatcher, so the on-screen icon and the system back key share the
     * callback registered in initView.
     */
    private fun handleBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onDetectStateChanged(state: DetectionState) {
        when (state) {
            is DetectionState.Idle -> {
                binding.areaDesc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.yellow))
                binding.tvDesc.setText(R.string.detection_preparing)
                // Progress is counted in milliseconds, so this bar spans 10 000 ms.
                binding.progress.max = 10 * 1000
            }

            is DetectionState.CountDown -> {
                // state.second is used as milliseconds. toSeconds truncates and the +1 rounds up,
                // so 9 500 ms shows 00:10 and 0–999 ms shows 00:01.
                binding.tvCountdown.text = "00:%02d".format(TimeUnit.MILLISECONDS.toSeconds(state.second) + 1)
                binding.progress.progress = state.second.toInt()
            }

            is DetectionState.Finished -> {
                // whenCreated runs the block once the fragment lifecycle is at least CREATED.
                lifecycleScope.launch {
                    whenCreated {
                        detectViewModel.handleIntent(DetectIntent.GatherData)
                        binding.areaDesc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
                        binding.tvDesc.setText(R.string.detection_running)
                        binding.progress.max = 31 * 1000
                        // 31 000 ms is 31 s, minus 1 gives the text 00:30 before the first
                        // Gathering update arrives.
                        binding.tvCountdown.text =
                            "00:%02d".format(TimeUnit.MILLISECONDS.toSeconds(31 * 1000) - 1)
                    }
                }
            }

            is DetectionState.Gathering -> {
                // No +1 here, so 30 999 ms shows 00:30.
                binding.tvCountdown.text = "00:%02d".format(TimeUnit.MILLISECONDS.toSeconds(state.second))
                binding.progress.progress = state.second.toInt()
            }

            is DetectionState.Processing -> {
                // A new dialog is created for each Processing state, replacing the previous
                // reference.
                loadingDialog = LoadingDialog(requireContext()).apply { this.show() }
            }

            is DetectionState.ProcessedResult -> {
                loadingDialog?.dismiss()
                // A failed result, a result that is not a HandResult, or an exception while
                // navigating all end in onFailure and the limit-exceeded dialog.
                runCatching {
                    val result = state.result.getOrThrow() as HandResult
                    if (result.overflow) {
                        // Both callbacks are handed to the shared view model, which decides
                        // whether this attempt still gets a retry.
                        handViewModel.runWithAttemptLimit(::onAttempt, ::onAttemptLimitExceeded)
                    } else {
                        findNavController().navigate(
                            TremorDetectFragment3Directions.toTremorDetectFragment4(
                                result
                            )
                        )
                    }
                }.onFailure {
                    onAttemptLimitExceeded()
                }
            }
        }
    }

    /**
     * Retry dialog: the back-side button navigates up to the previous screen, and the next button
     * dismisses the dialog and restarts detection.
     */
    private fun onAttempt() {
        val alert = TipsDialog()
        alert.setMessageText(getString(R.string.data_collection_abnormal))
        alert.setBackText(getString(R.string.re_learn))
        alert.setCancelListener {
            findNavController().navigateUp()
        }
        alert.setNextText(getString(R.string.re_detect))
        alert.setOKListener {
            runCatching {
                alert.dismiss()
                detectViewModel.handleIntent(DetectIntent.Restart)
            }
        }
        alert.show(parentFragmentManager, "")
    }

    /**
     * Final dialog: the roles swap compared with onAttempt. The back-side button restarts
     * detection and the next button finishes the whole activity.
     */
    private fun onAttemptLimitExceeded() {
        val alert = TipsDialog()
        alert.setMessageText(getString(R.string.data_collection_abnormal))
        alert.setBackText(getString(R.string.re_detect))
        alert.setCancelListener {
            runCatching {
                alert.dismiss()
                detectViewModel.handleIntent(DetectIntent.Restart)
            }
        }
        alert.setNextText(getString(R.string.quit_detect))
        alert.setOKListener {
            activity?.finish()
        }
        alert.show(parentFragmentManager, "")
    }

    private fun showConfirmDialog() {
        // Detection stops right away, but the dialog waits until the lifecycle is STARTED. When
        // called from onStop, it therefore appears once the user returns to the screen.
        detectViewModel.handleIntent(DetectIntent.Stop)
        viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {
                // Dismissing the earlier dialog keeps a back press followed by going to the
                // background from stacking two confirmations.
                tipsDialog?.dismiss()
                tipsDialog = TipsDialog().apply {
                    setMessageText(this@TremorDetectFragment3.getString(R.string.confirm_to_quit_detect))
                    setBackText(this@TremorDetectFragment3.getString(R.string.re_detect))
                    setCancelListener {
                        runCatching {
                            dismiss()
                            detectViewModel.handleIntent(DetectIntent.Restart)
                        }
                    }
                    setNextText(this@TremorDetectFragment3.getString(R.string.quit_detect))
                    setOKListener {
                        this@TremorDetectFragment3.activity?.finish()
                    }
                }
                tipsDialog?.show(parentFragmentManager, "")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Unlike the back-press handler, Idle is not listed here, so leaving during preparation
        // does not interrupt detection.
        when (detectViewModel.getStateLiveData().value) {
            is DetectionState.CountDown, is DetectionState.Finished, is DetectionState.Gathering -> {
                TraceLogan.logInfo("「售前检测」过程中切换到后台中断检测")
                showConfirmDialog()
            }

            else -> {
            }
        }
    }
}

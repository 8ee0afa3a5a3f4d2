/*
 * Shows the result page of a tremor detection from the HandResult passed in navigation arguments.
 * The outcome is chosen by DetectionResultViewModel's isMild flag and recommendedLevel. For
 * non-Chinese locales the text views are first left-aligned and resized. Then the texts,
 * visibility and the two buttons are filled in. Each outcome connects the buttons to either a
 * Flutter feedback page or the purchase flow, only in a different order.
 */
package com.lanvavik.spoon.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.databinding2.TremorDetect4Binding
import com.lantatix.flutterbridge.FlutterInitializer
import com.lanvavik.clang.HandResult
import com.lanvavik.spoon.App
import com.lanvavik.spoon.R
import com.lanvavik.spoon.model.RecommendedLevel
import com.lanvavik.spoon.utils.CommonUtils

class TremorDetectFragment4 :
	Fragment(R.layout.fragment_tremor_detect4) {
	// 容器 ViewModel
	private val hostViewModel by activityViewModels<TremorDetectViewModel>()
	/**
	 * Lazy, so the arguments are read only on first use, which must come after the fragment has
	 * its arguments; the same instance feeds the view model factory and the feedback listener.
	 */
	private val handResult: HandResult by lazy { TremorDetectFragment4Args.fromBundle(requireArguments()).result }
	/**
	 * The factory runs on the first access to viewModel, which happens in updateResultView. At
	 * that point it also resolves handResult and reads tremorChart from the activity-scoped host
	 * model.
	 */
	private val viewModel by viewModels<DetectionResultViewModel> {
		viewModelFactory {
			initializer {
				DetectionResultViewModel(
					App.instance,
					handResult,
					hostViewModel.tremorChart
				)
			}
		}
	}

	/**
	 * Assigned in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var viewBinding: TremorDetect4Binding

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewBinding = TremorDetect4Binding.bind(view)

		// 初始化
		initTextStyles()
		// initTextStyles only changes gravity, size and line height, and updateResultView only
		// sets text, visibility and listeners, so neither overwrites the other.
		updateResultView()
	}

	private fun initTextStyles() {
		// With a Chinese locale the layout's own gravity and sizes stay as they are.
		if (!CommonUtils.isChineseLanguage()) {
			viewBinding.tvLevel.gravity = Gravity.START
			viewBinding.tvTip.gravity = Gravity.START
			viewBinding.tvTip0.gravity = Gravity.START
			viewBinding.tvTip1.gravity = Gravity.START
			viewBinding.tvTip2.gravity = Gravity.START
			setTextSizeAndSpacing(
				viewBinding.tvLevel, 28f, 36
			)
			setTextSizeAndSpacing(
				viewBinding.tvTip, 18f, 28
			)
			setTextSizeAndSpacing(
				viewBinding.tvTip0, 24f, 36
			)
			setTextSizeAndSpacing(
				viewBinding.tvTip1, 18f, 28
			)
			setTextSizeAndSpacing(
				viewBinding.tvTip2, 15f, 22
			)
		}
	}

	/**
	 * The argument map is built on each click, not when the listener is created. It is a mutable
	 * copy of buildDetectionMap with fromDetection set to 1 and detectionFileUrl set to the file
	 * paths, or an empty list when those are null.
	 */
	private fun createContactListener() : View.OnClickListener {
		return View.OnClickListener {
			FlutterInitializer.instance
				.newActivityBuilder()
				.path("/feedback")
				.requestCode(1001)  // requestCode
				.arguments(viewModel.buildDetectionMap().toMutableMap().apply {
					this["fromDetection"] = 1
					this["detectionFileUrl"] = handResult.filePaths ?: listOf<String>()
				})
				.start()
		}
	}

	private fun createBuyListener() : View.OnClickListener {
		return View.OnClickListener {
			// The lambda receives the collection handed back by purchase and passes a mutable copy
			// of it to PurchaseChannelDialog.
			viewModel.purchase(requireActivity()) {
				PurchaseChannelDialog(
					requireContext(),
					it.toMutableList()
				).show()
			}
		}
	}

	private fun updateResultView() {
		// isMild wins over recommendedLevel. No tremor index is shown, and contact is the top
		// button.
		if (viewModel.isMild) {
			viewBinding.tvLevel.setText(R.string.tremor_not_detected)
			viewBinding.tvTip.setText(R.string.not_suitable_tip)
			viewBinding.tvTip0.visibility = View.GONE
			viewBinding.tvTip1.visibility = View.GONE
			viewBinding.tvTip2.visibility = View.GONE
			viewBinding.btnTop.setText(R.string.contact_us)
			viewBinding.btnTop.setOnClickListener(createContactListener())
			viewBinding.btnBottom.setText(R.string.to_buy)
			viewBinding.btnBottom.setOnClickListener(createBuyListener())
		} else {
			// Passed as the format argument of detect_result in every non-mild branch.
			val tremorIndex = handResult.finalEntry.first.toDouble()
			when (viewModel.recommendedLevel) {
				RecommendedLevel.S,
				RecommendedLevel.A,
				RecommendedLevel.B -> {
					// B keeps the buy-first button order of S and A but uses the medium level text
					// and keeps tvTip1 visible with the partial-suitability tip.
					if (viewModel.recommendedLevel == RecommendedLevel.B) {
						viewBinding.btnTop.setText(R.string.to_buy)
						viewBinding.btnTop.setOnClickListener(createBuyListener())
						viewBinding.btnBottom.setText(R.string.contact_us)
						viewBinding.btnBottom.setOnClickListener(createContactListener())
						viewBinding.tvLevel.text = HtmlCompat.fromHtml(getString(R.string.recommended_level_medium), HtmlCompat.FROM_HTML_MODE_LEGACY)
						viewBinding.tvTip.visibility = View.GONE
						viewBinding.tvTip0.setText(R.string.product_partially_suitable)
						viewBinding.tvTip1.setText(R.string.partially_suitable_tip)
						viewBinding.tvTip2.text = getString(R.string.detect_result, tremorIndex)
					} else {
						viewBinding.btnTop.setText(R.string.to_buy)
						viewBinding.btnTop.setOnClickListener(createBuyListener())
						viewBinding.btnBottom.setText(R.string.contact_us)
						viewBinding.btnBottom.setOnClickListener(createContactListener())
						viewBinding.tvLevel.text = HtmlCompat.fromHtml(getString(R.string.recommended_level_height), HtmlCompat.FROM_HTML_MODE_LEGACY)
						viewBinding.tvTip.visibility = View.GONE
						viewBinding.tvTip0.setText(R.string.product_highly_suitable)
						viewBinding.tvTip1.visibility = View.GONE
						viewBinding.tvTip2.text = getString(R.string.detect_result, tremorIndex)
					}
				}
				else -> {
					viewBinding.tvLevel.setText(R.string.product_not_suitable)
					viewBinding.tvTip.setText(R.string.not_suitable_tip)
					viewBinding.tvTip0.visibility = View.GONE
					viewBinding.tvTip1.visibility = View.GONE
					viewBinding.tvTip2.text = getString(R.string.detect_result, tremorIndex)
					viewBinding.btnTop.setText(R.string.contact_us)
					viewBinding.btnTop.setOnClickListener(createContactListener())
					viewBinding.btnBottom.setText(R.string.to_buy)
					viewBinding.btnBottom.setOnClickListener(createBuyListener())
				}
			}
		}
	}

	private fun setTextSizeAndSpacing(textView: TextView, sp: Float, unit: Int) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
		val displayMetrics = textView.context.resources.displayMetrics
		// Example: unit 28 with scaledDensity 2.625 gives 73.5, which becomes a line height of 74
		// px.
		val spacing = unit * displayMetrics.scaledDensity
		// Adding 0.5 before toInt() truncation rounds to the nearest pixel, so 56.0 stays 56.
		TextViewCompat.setLineHeight(textView, (spacing + 0.5f).toInt())
	}
}

/*
 * Runs a timed baseline test screen with tips, a numbered step list and a looping instruction
 * video. On Start it may first ask whether this is a before or after test, then shows a 60-second
 * countdown dialog, and when the countdown ends it shows a result dialog. Confirming the result
 * submits the start time, a computed end time, both types and the duration through the presenter,
 * whose success callback opens the records screen. Restarting runs the countdown again after a
 * confirmation tip. startTimeMillis and testType carry state between these steps.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding2.SpActivityBaseLineBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.spoon.baseline.record.RecordActivity
import com.lanvavik.zero.common.base.BaseMvpActivity
import com.lanvavik.zero.common.util.ScreenUtils
import com.lanvavik.zero.common.util.ViewUtils
import com.lanvavik.zero.common.util.viewBinding.ActivityViewBinding
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 基线测试
 */
@Suppress("LiftReturnOrAssignment")
class BaseLineActivity : BaseMvpActivity<BaseLineContract.Presenter>(), BaseLineContract.View2 {
    companion object {
        private const val COUNT_DOWN_SECONDS = 60
        /**
         * Callers from a non-Activity context get FLAG_ACTIVITY_NEW_TASK, which Android requires
         * to start an activity outside an activity task.
         */
        fun start(context: Context, chId: String, baselineType: Int) {
            Intent(context, BaseLineActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("chId", chId)
                putExtra("baselineType", baselineType)
                context.startActivity(this)
            }
        }
    }

    /**
     * A missing extra falls back to 1; only the value 0 triggers the before/after choice in
     * onTestTypeClick.
     */
    private val baselineType: Int by lazy { intent.getIntExtra("baselineType", 1) }
    /**
     * Throws on first access if the activity was started without a chId extra; that access happens
     * only when a result is confirmed.
     */
    private val chId: String by lazy { intent.getStringExtra("chId")!! }
    private var startTimeMillis = 0L
    private lateinit var countDown: CountDownDialog
    /**
     * 1 means before and 3 means after; when baselineType is not 0 it is never changed and stays
     * 1, and it is not reset between runs.
     */
    private var testType = 1

    private val bindingDelegate = ActivityViewBinding { SpActivityBaseLineBinding.bind(ViewUtils.getContentView(it)) }
    private val binding: SpActivityBaseLineBinding by bindingDelegate

    override fun getLayoutId(): Int = R.layout.sp_activity_base_line

    override fun initData(bundle: Bundle?) {
        findViewById<View>(R.id.toolbar_left).run {
            visibility = View.VISIBLE
            setOnClickListener(::onBackClick)
        }
        findViewById<TextView>(R.id.toolbar_right).run {
            visibility = View.VISIBLE
            text = getString(R.string.sp_records)
            setOnClickListener(::onRecordsClick)
        }
        findViewById<TextView>(R.id.toolbar_title).run {
            text = getString(R.string.sp_test_page)
        }
        val width = ScreenUtils.screenWidth.toFloat()
        // 视频 1028*600
        val height = width * 600f / 1028f
        // Keeps the video's 1028:600 ratio at full screen width, e.g. a 1080 px screen gives
        // 1080*600/1028 ≈ 630.35, rounded to 630 px.
        binding.videoContainer.layoutParams.height = height.roundToInt()
        binding.tvTip.text = SpannableStringBuilder().apply {
            val tipColor =
                ForegroundColorSpan(ContextCompat.getColor(this@BaseLineActivity, R.color.colorAccent))
            // len and span5Start both equal 0 here, so the size and color spans cover exactly the
            // operation tips text.
            var len = length
            val span5 = AbsoluteSizeSpan(16, true)
            val span5Start = length
            append(getString(R.string.sp_operation_tips))
            setSpan(span5, span5Start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(tipColor, len, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The HTML tip is appended after the spans' exclusive end, so they do not extend over
            // it; the whole builder is then copied into an immutable SpannedString.
            append(Html.fromHtml(resources.getString(R.string.sp_base_line_tip)))
        }.run { SpannedString(this@run) }
        binding.recyclerView.adapter = BaseLineDetectStepAdapter(
            listOf(
                R.string.sp_base_line_tip_1,
                R.string.sp_base_line_tip_2,
                R.string.sp_base_line_tip_3,
                R.string.sp_base_line_tip_4,
                R.string.sp_base_line_tip_5,
                R.string.sp_base_line_tip_6,
                R.string.sp_base_line_tip_7,
                R.string.sp_base_line_tip_8
            ))
        //创建MediaController对象
        val mediaController = MediaController(this)
        binding.vvVideo.setMediaController(mediaController)
        //设置VideoView引用mediaController与当前VideoView绑定
        //获取资源
        //将文件路径转换为uri路径
        val uri = "android.resource://$packageName/" + R.raw.abc_bean_video_spoontest
        binding.vvVideo.setVideoURI(Uri.parse(uri)) //绑定播放地址
        //开始播放
        binding.vvVideo.start()
        //让VideoView获取焦点
        binding.vvVideo.requestFocus()

        //准备完成监听
        binding.vvVideo.setOnPreparedListener { mediaPlayer ->
            //开始播放
            mediaPlayer.start()
            //是否循环播放
            mediaPlayer.isLooping = true
        }
        binding.btnStart.setOnClickListener(::onTestTypeClick)
    }

    override fun initPresenter() {
        presenter = BaseLinePresenter(
            this,
            this
        )
    }

    override fun onPause() {
        super.onPause()
        // A paused screen that is not finishing keeps its video; playback is torn down only when
        // leaving while it plays.
        if (isFinishing && binding.vvVideo.isPlaying) {
            binding.vvVideo.stopPlayback() //停止回放
            binding.videoContainer.removeAllViews()
        }
    }

    override fun openRecords() {
        RecordActivity.start(this)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRecordsClick(view: View) {
        RecordActivity.start(this)
    }

    /**
     * baselineType 0 lets the user pick before or after in a bottom sheet, and each choice sets
     * testType before the countdown; any other type starts at once with the current testType.
     */
    private fun onTestTypeClick(view: View) {
        if (baselineType == 0) {
            val dialog = BottomSheetDialog(context)
            val sheetLayout = layoutInflater.inflate(R.layout.sp_bottom_sheet_choose_test_status, null)
            val before = sheetLayout.findViewById<TextView>(R.id.tv_before)
            val after = sheetLayout.findViewById<TextView>(R.id.tv_after)
            before.setOnClickListener { onBeforeSelected(dialog, it) }
            after.setOnClickListener { onAfterSelected(dialog, it) }
            dialog.run {
                setContentView(sheetLayout)
                show()
            }
        } else {
            startCountDown()
        }

    }

    private fun onBeforeSelected(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
        testType = 1
        startCountDown()
    }

    private fun onAfterSelected(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
        testType = 3
        startCountDown()
    }

    private fun startCountDown() {
        // A new dialog is created on every run, restarts included, and is kept in countDown so the
        // finish listener can dismiss it.
        countDown = CountDownDialog.newInstance(COUNT_DOWN_SECONDS)
        countDown.show(supportFragmentManager, "countDown")
        countDown.isCancelable = false
        if (binding.vvVideo.isPlaying) binding.vvVideo.pause()
        // Taken when the dialog is shown, so each restart replaces the earlier start time.
        startTimeMillis = Calendar.getInstance().timeInMillis
        // dismissAllowingStateLoss lets the dialog close even if the activity state was already
        // saved when the timer finishes.
        countDown.setFinishListener { _, _ ->
            countDown.dismissAllowingStateLoss()
            showCountOver()
        }
    }

    private fun showCountOver() {
        val countOver = TestResultDialog.newInstance(testType)
        countOver.show(supportFragmentManager, "countOver")
        countOver.isCancelable = false
        countOver.setSureListener {
            // endAt is derived, not measured: the start plus 60 × 1000 ms, e.g. a start of
            // 1,000,000 gives 1,060,000.
            val endAt = startTimeMillis + COUNT_DOWN_SECONDS * 1000L
            presenter.submitBaseline(chId, endAt, startTimeMillis, baselineType, testType, COUNT_DOWN_SECONDS)
            countOver.dismissAllowingStateLoss()
        }
        // Restart closes the result dialog and asks for confirmation; only confirming that tip
        // reruns startCountDown with a fresh start time.
        countOver.setRestartListener {
            countOver.dismissAllowingStateLoss()
            showResetDialog()
        }
    }

    private fun showResetDialog() {
        TipsDialog2(this, getString(R.string.sp_test_restart_tip)).apply {
            show()
            setSureListener {
                dismiss()
                startCountDown()
            }
        }
    }
}

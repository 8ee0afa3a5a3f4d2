/*
 * Shows the result message after a test, with buttons to test again or to finish. The status
 * passed to newInstance picks the phrase that fills the result string. Both button listeners must
 * be set before their button is clicked, since they are lateinit and called with no check.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.widget.dialog.BaseDialogFragment

/**
 * 侧手石用药后测试完成提示
 */

class TestResultDialog : BaseDialogFragment() {
    /**
     * arguments!! throws unless the dialog was built through newInstance.
     */
    private val testStatus: Int by lazy { arguments!!.getInt(TEST_STATUS_KEY) }
    //重新测试监听
    private lateinit var restartListener: (TestResultDialog) -> Unit
    //结束测试监听
    private lateinit var sureListener: (TestResultDialog) -> Unit

    companion object {
        private const val TEST_STATUS_KEY = "testStatus"

        @JvmStatic
        fun newInstance(testStatus: Int) = TestResultDialog()
            .apply {
                arguments = Bundle().apply {
                    putInt(TEST_STATUS_KEY, testStatus)
                }
            }
    }

    override fun getLayoutId(): Int {
        widthRatio = 0.8
        return R.layout.sp_dialog_count_down_over
    }

    fun setRestartListener(listener: (TestResultDialog) -> Unit) {
        this.restartListener = listener
    }

    fun setSureListener(listener: (TestResultDialog) -> Unit) {
        this.sureListener = listener
    }

    override fun setupDialog(dialog: Dialog?) {
        val restartButton = dialog?.findViewById<Button>(R.id.btn_restart)
        val sureButton = dialog?.findViewById<Button>(R.id.btn_sure)
        val tvResult = dialog?.findViewById<TextView>(R.id.tv_result)
        // Status 1 gives the before-medicine phrase. Any other value gives the two-hours-after
        // phrase.
        tvResult?.text = getString(R.string.sp_test_result, when (testStatus) {
            //1：用药前测试
            1 -> getString(R.string.sp_before_take_medicine)
            else -> getString(R.string.sp_2h_after_take_medicine)
        })
        restartButton?.setOnClickListener { restartListener.invoke(this) }
        sureButton?.setOnClickListener { sureListener.invoke(this) }
    }


}

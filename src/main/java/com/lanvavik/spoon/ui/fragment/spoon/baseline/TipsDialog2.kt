/*
 * Shows a screen-width tip dialog with an image, the given tips text and a button that starts
 * testing. onCreate first starts Glide loading the drawable into an ImageView created with the
 * dialog. initViews then adds that view and a new TextView to the vertical container in that
 * order, so the image sits above the text.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.glide.GlideApp
import com.lanvavik.zero.common.util.DensityUtil
import com.lanvavik.zero.common.widget.ScreenWidthDialog

/**
 * 侧手石基线信息录入前提示
 */

class TipsDialog2(context: Context, tips: String) : ScreenWidthDialog(context,
    R.layout.dialog_container) {

    private lateinit var containerLayout: LinearLayout
    private lateinit var okButton: Button
    /**
     * Created at construction so Glide can target it in onCreate before initViews places it in the
     * layout.
     */
    private val imageView = ImageView(this.context)
    private var tips: String? = tips
    /**
     * Must be set before the button is tapped, since it is lateinit and invoked with no check.
     */
    private lateinit var sureListener: (TipsDialog2) -> Unit//下一步监听

    private fun initViews() {
        containerLayout = findViewById(R.id.ll_container)
        okButton = findViewById(R.id.btn_next)
        okButton.text = context.getString(R.string.sp_start_testing)
        containerLayout.orientation = LinearLayout.VERTICAL
        containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        // The image is 480 by 110 dp and centred. The bottom margin of 10 is raw pixels, not
        // converted from dp.
        val ivParams = LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 480f),
            DensityUtil.dpToPx(context, 110f)).apply {
            gravity = Gravity.CENTER
            bottomMargin = 10
        }
        val textView = TextView(context).apply {
            text = tips
            setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
        okButton.setOnClickListener { sureListener.invoke(this) }

        imageView.layoutParams = ivParams
        containerLayout.addView(imageView)
        containerLayout.addView(textView)
    }

    fun setSureListener(listener: (TipsDialog2) -> Unit) {
        this.sureListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlideApp.with(context)
            .asBitmap()
            .load(R.mipmap.sp_spoon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
        initViews()
    }
}

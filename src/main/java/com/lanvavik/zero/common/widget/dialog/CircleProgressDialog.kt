/*
 * Shows a compact loading dialog with a circular progress bar, a blurred rounded backdrop and an
 * optional cancel button, built on LoadingDialog with the simple layout. Progress and
 * cancelability changes go through postMessage, so they run at once on the main thread or are
 * queued to the handler, and then land in onMessage. Both values are also kept in fields so that
 * onCreate can replay them once the views exist. Back-press cancelling is always turned off; the
 * cancel button instead runs the optional Cancellable and then dismisses.
 */
package com.lanvavik.zero.common.widget.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.dpIntToPx
import com.lanvavik.zero.common.util.ext.BlurDrawableTarget
import com.lanvavik.zero.common.util.ext.BlurOverlayLayoutListener
import com.lanvavik.zero.common.widget.SimpleCircleProgressBar
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import rx.functions.Cancellable

class CircleProgressDialog :
    LoadingDialog {

    /**
     * Last progress delivered through onMessage; null until the first update, and replayed in
     * onCreate.
     */
    private var progress : Float? = null

    /**
     * Last flag given to setCancelable, stored at once rather than via the handler, so onCreate
     * can apply it to the button even if the queued message found no view.
     */
    private var cancelable2 : Boolean? = null

    private var cancelCallback : Cancellable? = null

    @JvmOverloads
    constructor(context : Context, text : CharSequence? = null, cancelable: Boolean = false) :
            super(context, text, simpleBuilder().apply {
                setBindListener {
                    // Goes through the overridden setCancelable, so the flag drives the cancel
                    // button rather than framework cancelling.
                    applyCancelable(cancelable, it)
                }
            })

    override fun onMessage(msg: Message) {
        // Codes this class does not own fall through to LoadingDialog, which handles show, hide,
        // dismiss and text updates.
        when(msg.what) {
            WHAT_UPDATE_PROGRESS -> {
                progress = msg.obj as Float
                findViewById<SimpleCircleProgressBar>(R.id.circle_progressbar)?.setProgress(progress!!)
            }
            WHAT_SET_CANCELABLE -> {
                val value = msg.obj as Boolean
                setCancelButtonVisible(value)
            }
            else -> super.onMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loadingLayout = findViewById<View>(R.id.progress_loading)!!
        val radius = 8.dpIntToPx()
        val gradient = 8.dpIntToPx()
        val multiTransformation = mutableListOf<Transformation<Bitmap>>(
            BlurTransformation(15)
        ).apply {
            add(RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP))
            add(RoundedCornersTransformation(gradient, 0, RoundedCornersTransformation.CornerType.BOTTOM))
        }

        // A view that is already laid out has a real size, so the backdrop bitmap is built now;
        // otherwise the layout-change listener gets the same transformations to use once a size is
        // known.
        if (ViewCompat.isLaidOut(loadingLayout) && !loadingLayout.isLayoutRequested) {
            val blurBitmap = Bitmap.createBitmap(loadingLayout.width,loadingLayout.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(blurBitmap)
            val lightGray = Color.parseColor("#F5F5F5")
            canvas.drawColor(lightGray)
            // A plain light-gray bitmap the size of the layout is blurred with radius 15, rounded
            // by 8dp on the top and bottom corners, and loaded by Glide into a BlurDrawableTarget
            // for the layout.
            Glide.with(loadingLayout).load(blurBitmap).apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(multiTransformation)
                )
            ).into(BlurDrawableTarget(loadingLayout))
        } else {
            loadingLayout.addOnLayoutChangeListener(BlurOverlayLayoutListener(loadingLayout,multiTransformation))
        }
        // Updates that arrived before the views existed found nothing in onMessage, so they are
        // applied here.
        cancelable2?.let { setCancelButtonVisible(it) }
        progress?.let { setProgress(it) }
    }

    override fun setCancelable(flag: Boolean) {
        cancelable2 = flag
        postMessage(handler.obtainMessage(WHAT_SET_CANCELABLE).apply {
            obj = flag
        })
        // Cancelling goes through the cancel button only
        super.setCancelable(false)
    }

    /**
     * Never reaches the superclass version; an outside-touch setting only changes the cancel
     * button's visibility, just as setCancelable does.
     */
    override fun setCanceledOnTouchOutside(flag: Boolean) {
        setCancelable(flag)
    }

    private fun setCancelButtonVisible(value : Boolean) {
        findViewById<ImageView>(R.id.cancel_progress)?.let { cancelView ->
            if (value) {
                cancelView.visibility = View.VISIBLE
                cancelView.setOnClickListener { onCancelClicked(this, it) }
            } else {
                cancelView.visibility = View.GONE
            }
        }
    }

    /**
     * The 0 to 1 range is only annotated, not checked; the value is posted as a boxed Float and
     * read back in onMessage.
     */
    fun setProgress(@FloatRange(from = 0.0 ,to = 1.0) progress : Float) {
        postMessage(handler.obtainMessage(WHAT_UPDATE_PROGRESS, progress))
    }

    var cancelCallbackValue: Cancellable?
        get() = cancelCallback
        set(value: Cancellable?) {
            cancelCallback = value
        }

    companion object {
        /**
         * Kept apart from LoadingDialog's message codes so the else branch can forward those codes
         * unchanged.
         */
        const val WHAT_UPDATE_PROGRESS = 0x100
        const val WHAT_SET_CANCELABLE = 0x101

        private fun applyCancelable(cancelable: Boolean, dialog: LoadingDialog) {
            dialog.setCancelable(cancelable)
        }

        private fun onCancelClicked(dialog: CircleProgressDialog, view: View) {
            // The callback runs first; dismiss then goes through LoadingDialog's minimum-show
            // delay, so the window may stay up briefly after the click.
            dialog.cancelCallbackValue?.cancel()
            dialog.dismiss()
        }
    }
}

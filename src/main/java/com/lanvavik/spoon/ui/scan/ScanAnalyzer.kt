/*
 * Decodes QR and Data Matrix codes with HMS Scan Kit, from camera frames or from standalone
 * bitmaps, and reports either a decoded code or a suggested zoom level on the main thread. analyze
 * turns each frame into a bitmap and passes it to scanBitmap. scanBitmap decodes on the calling
 * thread and then posts all result handling to the main executor. lastZoomTime is the only state
 * kept between scans, and it is read and written only inside that main-thread block.
 */
package com.lanvavik.spoon.ui.scan

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.lanvavik.spoon.utils.ImageProxyUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

class ScanAnalyzer(
    private val context: Context,
    private val onSuccess: (code: HmsScan) -> Unit,
    private val onZoomValueChange: (Float) -> Unit
) : ImageAnalysis.Analyzer {

    private val scanOptions = HmsScanAnalyzerOptions.Creator()
        .setHmsScanTypes(
            HmsScanBase.QRCODE_SCAN_TYPE,
            HmsScanBase.DATAMATRIX_SCAN_TYPE
        )
        .setPhotoMode(false)
        .create()

    private var lastZoomTime = 0L

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image ?: return

        val imageBitmap = ImageProxyUtils.toBitmap(imageProxy)
        imageBitmap?.let {
            // The frame is closed from the completion callback, so it stays open until the
            // main-thread result handling has run; when no bitmap comes back it is closed at once.
            scanBitmap(it) { imageProxy.close() }
        } ?: imageProxy.close()
    }

    fun scanBitmap(bitmap: Bitmap, callback: ((Boolean) -> Unit)? = null) {
        val result = ScanUtil.decodeWithBitmap(context, bitmap, scanOptions)
        ContextCompat.getMainExecutor(context).execute {
            // Tracks whether the callback already ran, so a non-null callback fires exactly once:
            // true on a decode, false otherwise, including when the result array is empty.
            var handled = false
            result.firstOrNull()?.run {
                if (originalValue.isNullOrEmpty()) {
                    // No code decoded: suggest a zoom at most once every 3 seconds
                    if (zoomValue != 1.0 && System.currentTimeMillis() - lastZoomTime > 3000) {
                        // With lastZoomTime at 10000, a failed decode at 12000 sends nothing (a
                        // 2000 ms gap) and one at 13500 sends the zoom; a zoomValue of exactly 1.0
                        // never does.
                        onZoomValueChange(result[0].zoomValue.toFloat())
                        lastZoomTime = System.currentTimeMillis()
                    }
                    handled = callback?.let {
                        it(false)
                        true
                    } ?: false
                } else {
                    onSuccess(this)
                    handled = callback?.let {
                        it(true)
                        true
                    } ?: false
                }
            }
            if (!handled) {
                callback?.invoke(false)
            }
        }
    }
}

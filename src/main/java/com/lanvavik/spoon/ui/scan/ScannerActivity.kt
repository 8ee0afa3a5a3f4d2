/*
 * Scans a QR code from the camera or from a gallery image and binds the spoon device it names.
 * Once storage and camera permission is granted, startCamera attaches a LifecycleCameraController
 * to the preview. It feeds frames on a single background executor to ScanAnalyzer, which reports
 * hits to handleResult. handleResult pauses analysis, extracts a twelve-character id from matching
 * codes and posts a bind request. Each of its branches ends by re-arming the analyzer one second
 * later via scheduleRestart, and a successful bind also finishes the activity. Gallery images
 * picked through PictureSelector are decoded on the same executor and scanned by the same
 * analyzer.
 */
package com.lanvavik.spoon.ui.scan

import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.TorchState
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvavik.device.entity.Device
import com.lanvavik.device.ui.DeviceBoundActivity
import com.lanvavik.spoon.R
import com.lanvavik.spoon.api.ApiClient
import com.lanvavik.spoon.api.BaseResponse
import com.lanvavik.spoon.glide.GlideImageLoader
import com.lanvavik.spoon.permission.requestWriteStorageAndCameraPermission
import com.lanvavik.spoon.ui.widget.ApiSubscriber
import com.lanvavik.spoon.utils.EventBus
import com.lanvavik.spoon.utils.RxSchedulers
import com.lanvavik.zero.common.util.decodeSampledByteArray
import com.huawei.hms.ml.scan.HmsScan
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import event.DeviceBindEvent
import retrofit2.HttpException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScannerActivity : RxAppCompatActivity() {

    companion object {
        private const val requestCode = 101
    }

    @BindView(R.id.preview_view)
    lateinit var previewView: PreviewView

    @BindView(R.id.animation_view)
    lateinit var animationView: ImageView

    @BindView(R.id.tv_flash)
    lateinit var tvFlash: TextView

    @BindView(R.id.tv_photo)
    lateinit var tvPhoto: TextView

    /**
     * Assigned at the end of startCamera; re-arming and gallery scans rely on that having run
     * first.
     */
    private lateinit var qrCodeAnalyzer: ScanAnalyzer
    /**
     * One worker thread shared by frame analysis and gallery decoding, so those tasks run one at a
     * time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        ButterKnife.bind(this)
        // The camera starts only if permission succeeds; on failure the message is shown and the
        // activity closes.
        requestWriteStorageAndCameraPermission {
            finished { startCamera() }
            failure { msg ->
                Toast.makeText(this@ScannerActivity, getString(R.string.request_permission_failed_placeholder, msg), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        setupWindowInsets()
    }

    override fun onDestroy() {
        // Detaching the analyzer first stops frame callbacks into handleResult; shutdown after
        // super still lets already submitted tasks finish.
        previewView.controller?.clearImageAnalysisAnalyzer()
        super.onDestroy()
        executor.shutdown()
    }

    private fun setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
    }

    private fun startCamera() {
        val previewView = this.previewView
        val cameraController = LifecycleCameraController(this)
        // Binding to the activity lifecycle lets CameraX open and close the camera along with the
        // activity.
        cameraController.bindToLifecycle(this)

        val cameraProviderFuture = cameraController.initializationFuture
        // Runs through the main executor once CameraX is initialised, so it can use
        // qrCodeAnalyzer, which is assigned below; it sets analysis to 1280x720 and starts the
        // scan-line animation.
        cameraProviderFuture.addListener({
            cameraController.setImageAnalysisTargetSize(CameraController.OutputSize(Size(1280, 720)))
            cameraController.setImageAnalysisAnalyzer(executor, qrCodeAnalyzer)
            animationView.visibility = View.VISIBLE
            ScannerAnimator(lifecycle, animationView)
        }, ContextCompat.getMainExecutor(this))

        previewView.controller = cameraController

        // The analyzer gets handleResult as its result callback and the controller's setZoomRatio;
        // the non-null assertion holds because the controller was set just before.
        qrCodeAnalyzer = ScanAnalyzer(this, ::handleResult, previewView.controller!!::setZoomRatio)
    }

    private fun handleResult(result: HmsScan) {
        val originalValue = result.originalValue
        if (!TextUtils.isEmpty(originalValue)) {
            // Stop analysing frames while the scanned code is handled
            previewView.controller?.clearImageAnalysisAnalyzer()
            // Needs TC, two or more word characters and a hyphen at the start, then captures the
            // next twelve word characters; TCAB-0123456789AB yields chId 0123456789AB, and
            // trailing text is ignored.
            val regex = Regex("^TC\\w{2,}-(\\w{12})")
            if (regex.containsMatchIn(originalValue!!)) {
                // groupValues holds the whole match first, so lastOrNull picks the capture group.
                val chId = regex.find(originalValue)?.groupValues?.lastOrNull() ?: ""
                val map = hashMapOf<String, Any>("chId" to chId)
                // Runs on the io scheduler with results on the main thread, and is dropped when
                // the activity is destroyed.
                ApiClient.spoonApi.bindDevice(map)
                    .compose(RxSchedulers.ioMain())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(object : ApiSubscriber<BaseResponse<Device>>(this@ScannerActivity, getString(R.string.bind_ing)) {
                        override fun onNext(t: BaseResponse<Device>) {
                            Toast.makeText(this@ScannerActivity, R.string.spoon_bind_success, Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(DeviceBindEvent())
                            // The device is forwarded as a copy with bindStatus 1; with no data,
                            // only the toast and event happen.
                            t.data?.let { device ->
                                DeviceBoundActivity.start(this@ScannerActivity, device.copy(bindStatus = 1))
                            }
                            finish()
                        }

                        override fun onComplete() {
                            super.onComplete()
                            scheduleRestart()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // An HTTP 406 still posts DeviceBindEvent as on success; any error
                            // re-arms scanning.
                            if (e is HttpException && e.code() == 406) {
                                EventBus.getDefault().post(DeviceBindEvent())
                            }
                            scheduleRestart()
                        }
                    })
            } else {
                Toast.makeText(this, R.string.scan_failure_invalid, Toast.LENGTH_SHORT).show()
                scheduleRestart()
            }
        } else {
            Toast.makeText(this, R.string.scan_failure, Toast.LENGTH_SHORT).show()
            scheduleRestart()
        }
    }

    /**
     * Re-installs the same analyzer one second later through the preview's message queue; it does
     * nothing when no controller is attached.
     */
    fun scheduleRestart() {
        previewView.postDelayed({
            previewView.controller?.setImageAnalysisAnalyzer(executor, qrCodeAnalyzer)
        }, 1_000L)
    }

    @OnClick(R.id.iv_flash, R.id.iv_photo, R.id.iv_close, R.id.tv_flash, R.id.tv_photo)
    fun onViewClickListener(view: View) {
        when (view.id) {
            R.id.iv_close -> finish()

            R.id.tv_flash, R.id.iv_flash -> {
                previewView.controller?.let { controller ->
                    val isOn = controller.torchState.value
                    controller.enableTorch(isOn == TorchState.OFF)
                }
            }

            R.id.tv_photo, R.id.iv_photo -> {
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .setImageEngine(GlideImageLoader.getInstance())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first selected image is used, and it is read and scanned on
                            // the shared executor, off the main thread.
                            result?.firstOrNull()?.let { selectedImage ->
                                executor.execute {
                                    try {
                                        // The picker's media id becomes a MediaStore content URI,
                                        // read through the content resolver.
                                        val uri = ContentUris.withAppendedId(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            selectedImage.id
                                        )
                                        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                                        // A null bitmap skips scanning without any message.
                                        val bitmap = decodeSampledByteArray(bytes, 800, 800)
                                        bitmap?.let {
                                            qrCodeAnalyzer.scanBitmap(it) { success ->
                                                if (!success) {
                                                    Toast.makeText(this@ScannerActivity, R.string.scan_failure, Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        // Any failure while opening, reading or decoding posts a
                                        // failure toast to the UI thread.
                                        runOnUiThread { showScanFailure() }
                                    }
                                }
                            }
                        }

                        override fun onCancel() {
                            // Do nothing when the user cancels the selection
                        }

                        private fun showScanFailure() {
                            Toast.makeText(this@ScannerActivity, R.string.scan_failure, Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }
    }
}

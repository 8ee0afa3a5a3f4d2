/*
 * Covers the scanner's gallery path. setUp grants camera and storage permissions, opens a plain
 * host activity, signs in, points the app at the test backend and registers a back camera.
 * scanFromGallery then renders a QR code as a PNG, serves it through the content resolver and
 * hands it to the picker's result callback. One test binds a reported device from a well-formed
 * code and checks that both MainActivity tabs update. The other checks that a foreign code and an
 * unreported device code each end in a toast with nothing bound. closeHost tears the host activity
 * down after each test.
 */
package com.lanvavik.spoon.ui.scan

import android.Manifest
import android.app.Application
import android.net.Uri
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.provider.MediaStore
import android.content.ContentUris
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lanvavik.backend.BackendServer
import com.lanvavik.backend.BackendState
import com.lanvavik.backend.TestAccount
import com.lanvavik.backend.TestBackend
import com.lanvavik.device.entity.Device
import com.lanvavik.device.ui.DeviceBoundActivity
import com.lanvavik.spoon.AppInitProvider
import com.lanvavik.spoon.R
import com.lanvavik.spoon.tab
import com.lanvavik.spoon.tap
import com.lanvavik.spoon.ui.activity.MainActivity
import com.lanvavik.spoon.waitUntil
import com.lanvavik.zero.common.util.PreferenceUtils
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.util.ReflectionHelpers
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var user: BackendState.User

    /**
     * Held so that closeHost can pause, stop and destroy it; setup leaves it resumed.
     */
    private lateinit var host: org.robolectric.android.controller.ActivityController<android.app.Activity>

    @org.junit.After
    fun closeHost() {
        host.pause().stop().destroy()
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        // The app is open already (a screen opened cold is sent to the launcher instead).
        host = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // Drops the intents recorded while building the host, so later nextStartedActivity calls
        // see only what the screens under test start.
        shadowOf(app).clearNextStartedActivities()
        user = TestBackend.signIn(app)
        backend = TestBackend.pointAppAt(app)
        // A back camera for CameraX; under Robolectric it delivers no frames.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                // the HAL's formats: implementation defined, YCbCr 420, blob (JPEG)
                .addOutputSize(0x22, Size(320, 240)).addOutputSize(0x23, Size(320, 240))
                .addOutputSize(0x21, Size(320, 240)).build())
        }
        // Registered under camera id "0" with the characteristics filled in above.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** A QR code of [text] as a PNG, the way the gallery holds it. */
    private fun qrPng(text: String): ByteArray {
        // Encodes the text as a 240 by 240 QR matrix.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // Set cells become black (0) and unset cells white (0xFFFFFF), one pixel per matrix cell.
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // Writes the RGB image to PNG bytes in memory with ImageIO.
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Picks the picture in the gallery (PictureSelector) of the scanner and waits for [done]. */
    private fun scanFromGallery(text: String, done: (ScannerActivity) -> Boolean): ScannerActivity {
        // Created only: CameraX binds the camera but opens it once the screen is started.
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).create().get()
        // The gallery ignores a click within 600 ms of its last one (by the clock each test restarts).
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", -600_000L)
        // Tapping tv_photo must launch PictureSelectorSupporterActivity. The assert consumes that
        // intent, so it is not mistaken for the scanner's next screen.
        activity.findViewById<android.view.View>(R.id.tv_photo).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PictureSelectorSupporterActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        // The same id, 7, is used for the images URI and for the LocalMedia, so resolving the
        // selected item against that URI yields the generated PNG.
        val uri: Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(qrPng(text)))
        // Calls the result listener held in PictureSelector's shared config directly, as if a
        // picture had been chosen, without showing the selector's own screen.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { id = 7 }))
        // Polls for up to 10 seconds. Unlike waitUntil it does not fail on timeout; it returns the
        // activity and leaves the caller's assertions to fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(activity) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun qrCodeOfASpoonBindsItAndOpensTheBoundScreen() {
        // A spoon (category 2), and the main screen open on the device tab, which offers to bind one.
        backend.state().reportDevice(JsonObject().apply { addProperty("chId", "0123456789AB"); addProperty("category", 2) })
        PreferenceUtils.putInt(app, "key_user_id", user.lanvavikId.toInt())
        AppInitProvider.initialize(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val baseLine = main.findViewById<View>(R.id.btn_base_line)
        // Runs main-looper tasks posted up to one second ahead before the first wait.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // With no device bound yet, the baseline button must be hidden; after the scan it has to
        // reappear.
        waitUntil("the data tab without a spoon") { baseLine.visibility == View.GONE }
        main.tab(1)
        val bind = main.findViewById<View>(R.id.btn_bind)
        // Waits until btn_bind both shows and has a click listener.
        waitUntil("the unpaired device tab") { bind.visibility == View.VISIBLE && bind.hasOnClickListeners() }

        // The scanned text carries the reported chId, and the scan counts as done once the scanner
        // starts any activity.
        val activity = scanFromGallery("TC20-0123456789AB-V2") { shadowOf(it).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceBoundActivity::class.java.name, next.component?.className)
        // The bound device reaches DeviceBoundActivity as the Parcelable extra "device" with the
        // scanned chId. The backend's list confirms the binding, and the scanner finishes itself.
        assertEquals("0123456789AB", next.getParcelableExtra<Device>("device")?.chId)
        assertEquals(listOf("0123456789AB"), TestAccount.boundDevices(backend, user))
        assertEquals(true, activity.isFinishing)
        // Both tabs show the spoon at once, without a pull.
        assertEquals(View.GONE, bind.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_bound_label).visibility)
        waitUntil("the data tab's baseline test of the spoon") { baseLine.visibility == View.VISIBLE }
    }

    @Test
    fun qrCodeNotOfASpoonIsRefused() {
        // A URL that contains a device-like id is still rejected. The scan counts as done once any
        // toast appears.
        val activity = scanFromGallery("https://example.org/TC20-0123456789AB") { ShadowToast.getLatestToast() != null }

        assertEquals(app.getString(R.string.scan_failure_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(listOf<String>(), TestAccount.boundDevices(backend, user))
        // A spoon's code that no spoon reported: the backend's refusal shows and the scanner stays open.
        val refusal = "no spoon has reported this code"
        // Here the toast text is the backend's own refusal, so the request reached the backend,
        // and the scanner is not finishing.
        val unknown = scanFromGallery("TC20-ZZ49CC747C61") { ShadowToast.getTextOfLatestToast() == refusal }
        assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        assertEquals(false, unknown.isFinishing)
    }
}

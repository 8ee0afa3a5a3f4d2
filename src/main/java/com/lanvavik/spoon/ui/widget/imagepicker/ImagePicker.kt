package com.lanvavik.spoon.ui.widget.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Takes one picture with the camera app or picks one from the gallery, through the activity's
 * result registry. [pick] emits the picture's Uri and completes; a cancelled pick completes empty.
 */
class ImagePicker private constructor(private val activity: ComponentActivity) {

    fun pick(source: ImageSource): Observable<Uri> = Observable.create { emitter ->
        // The camera app writes the photo to a file of ours, shared through the FileProvider.
        val photo = if (source == ImageSource.CAMERA) {
            val dir = File(activity.cacheDir, "imagepicker").apply { mkdirs() }
            FileProvider.getUriForFile(activity, activity.packageName + ".imagepicker",
                File(dir, "${System.currentTimeMillis()}.jpg"))
        } else null
        val intent = if (photo != null) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("imagepicker#" + keys.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            val uri = if (result.resultCode == Activity.RESULT_OK) photo ?: result.data?.data else null
            if (uri != null) emitter.onNext(uri)
            emitter.onComplete()
        }
        launcher.launch(intent)
    }

    companion object {
        private val keys = AtomicInteger()

        @JvmStatic
        fun with(activity: ComponentActivity) = ImagePicker(activity)
    }
}

package com.lanvavik.spoon.ui.widget.imagepicker

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies a picked picture into a file of the app. */
object ImageFileSaver {

    @JvmStatic
    fun saveToFile(context: Context, uri: Uri, file: File): File {
        file.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}

/*
 * Compresses a 3×2 bitmap to JPEG, wraps the bytes as a base64 data URI and checks that
 * decodeDataUri gives back the width. It also checks that decodeSampledFile gives null for a path
 * that does not exist.
 */
package com.lanvavik.zero.common.util

import android.graphics.Bitmap
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilsTest {

    @Test
    fun aJpgDataUriDecodesAndAMissingFileGivesNoBitmap() {
        val jpg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()

        val bitmap = ("data:image/jpg;base64," + Base64.encodeToString(jpg, Base64.NO_WRAP)).decodeDataUri()

        assertEquals(3, bitmap.width)
        assertNull(decodeSampledFile("/no/such/picture.png", 10, 10))
    }
}

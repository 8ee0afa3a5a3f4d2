/*
 * Maps each runtime permission the app can ask for to a bit flag, its Manifest permission string
 * and a string resource naming it for the user. The flags are distinct powers of two from 1 to
 * 512, so any set of entries can be OR-ed into one Int without overlap, e.g. camera 4 plus audio 8
 * gives 12.
 */
package com.lanvavik.spoon.permission

import android.Manifest
import android.annotation.SuppressLint
import androidx.annotation.RequiresApi
import com.lanvavik.spoon.R

/**
 * permissionName holds a string resource id, not the text itself.
 */
enum class PermissionType(
    val flag: Int,
    val permission: String,
    val permissionName: Int
) {

    PERMISSION_WRITE_EXTERNAL_STORAGE(
        1, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        R.string.permission_WRITE_EXTERNAL_STORAGE
    ),

    PERMISSION_READ_EXTERNAL_STORAGE(
        2, Manifest.permission.READ_EXTERNAL_STORAGE,
        R.string.permission_READ_EXTERNAL_STORAGE
    ),

    PERMISSION_CAMERA(
        4, Manifest.permission.CAMERA,
        R.string.permission_CAMERA
    ),

    PERMISSION_AUDIO_RECORD(
        8, Manifest.permission.RECORD_AUDIO,
        R.string.permission_AUDIO_RECORD
    ),

    PERMISSION_COARSE_LOCATION(
        16, Manifest.permission.ACCESS_COARSE_LOCATION,
        R.string.permission_COARSE_LOCATION
    ),
    PERMISSION_FINE_LOCATION(
        32, Manifest.permission.ACCESS_FINE_LOCATION,
        R.string.permission_FINE_LOCATION
    ),
    PERMISSION_WIFI_STATE(
        64, Manifest.permission.ACCESS_WIFI_STATE,
        R.string.permission_WIFI_STATE
    ),

    PERMISSION_NETWORK_STATE(
        128, Manifest.permission.ACCESS_NETWORK_STATE,
        R.string.permission_ACCESS_NETWORK_STATE
    ),

    PERMISSION_READ_PHONE_STATE(
        256, Manifest.permission.READ_PHONE_STATE,
        R.string.permission_READ_PHONE_STATE
    ),

    /**
     * READ_MEDIA_IMAGES exists only from API 33; the annotations mark that requirement and silence
     * the lint inlined-constant warning.
     */
    @SuppressLint("InlinedApi")
    @RequiresApi(33)
    PERMISSION_READ_MEDIA_IMAGES(
        512, Manifest.permission.READ_MEDIA_IMAGES,
        R.string.permission_READ_MEDIA_IMAGES
    ),
}

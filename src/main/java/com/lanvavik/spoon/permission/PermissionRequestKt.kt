/*
 * Asks the user for groups of Android runtime permissions through PermissionX, choosing them by a
 * bitmask over PermissionType flags. Each helper on FragmentActivity fills a PermissionConfig with
 * a mask in requestCode, dialog texts and a callback setter, then hands it to requestPermissions.
 * requestPermissions turns the mask into permission strings, shows PermissionDialog for rationale
 * and for settings redirection, and sends the outcome to a PermissionCallbacks.
 * hasAnyPermissionGranted matches masks the same way but only checks the current grant state,
 * without asking.
 */
package com.lanvavik.spoon.permission

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.OptIn
import androidx.core.os.BuildCompat
import androidx.fragment.app.FragmentActivity
import com.lanvavik.spoon.R
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.zero.common.util.getString2
import com.permissionx.guolindev.PermissionX

/**
 * Returns true when at least one PermissionType picked by the mask is already granted; a type is
 * picked only when all its flag bits are set, so mask 5 would pick types whose flag is 1, 4 or 5,
 * but not 2.
 */
fun hasAnyPermissionGranted(context: Context, permissions: Int): Boolean {
    val selectedPermissions: ArrayList<PermissionType> = arrayListOf()
    PermissionType.values().forEach {
        // Infix and binds tighter than ==, so this tests (permissions and flag) == flag.
        if (permissions and it.flag == it.flag) {
            selectedPermissions.add(it)
        }
    }
    // With no matching type the result is false without calling PermissionX.isGranted.
    if (selectedPermissions.isNotEmpty()) {
        return selectedPermissions.any { PermissionX.isGranted(context, it.permission) }
    }
    return false
}

// Permissions of every PermissionType whose flag bits are all set in flags
private fun getPermissionsForFlags(flags: Int): List<String> {
    return PermissionType.values()
        .asSequence()
        .filter { flags and it.flag == it.flag }
        .map {
            // Logs once per picked type, and only when toList drives the lazy sequence.
            Log.d("findPermission", "findPermission: ${it.permission}")
            it.permission
        }
        .toList()
}

/**
 * requestCode acts as a permission mask here, not an Android request code; the config block runs
 * first, so every text and the mask are fixed before PermissionX is set up.
 */
fun <T : FragmentActivity> T.requestPermissions(
    options: PermissionConfig.() -> Unit
) {
    val builder = PermissionConfig()
    options(builder)
    val result = PermissionCallbacks()
    // Runs the caller's setter on a fresh PermissionCallbacks before the request starts; if it
    // sets nothing, onFinished and onFailure stay null and the ?.invoke calls below do nothing.
    builder.permissionResult(result)

    // A Chinese locale gets full-width brackets, so a name shows as 【name】 rather than [name].
    val leftBrace =
        if (CommonUtils.isChineseLanguage()) "【" else "["
    val rightBrace =
        if (CommonUtils.isChineseLanguage()) "】" else "]"


    // A mask that matches no type passes an empty list to PermissionX.
    PermissionX.init(this)
        .permissions(getPermissionsForFlags(builder.requestCode))
        .onExplainRequestReason { explainScope, deniedList, _ ->
            val permissionNames = deniedList.joinToString(", ") { permission ->
                val permissionType = PermissionType.values().find { it.permission == permission }
                "$leftBrace${permissionType?.permissionName?.getString2()}$rightBrace"
            }
            // title and instructions are formatted with the joined names, so they need a %s to
            // show them; String.format ignores extra arguments, so text with no placeholder just
            // drops the names.
            explainScope.showRequestReasonDialog(
                PermissionDialog(
                    this,
                    builder.title.format(permissionNames),
                    builder.instructions.format(permissionNames),
                    deniedList
                )
            )

        }
        .onForwardToSettings { forwardScope, deniedList ->
            val permissionNames = deniedList.joinToString(", ") { permission ->
                val permissionType = PermissionType.values().find { it.permission == permission }
                "$leftBrace${permissionType?.permissionName?.getString2()}$rightBrace"
            }
            // PermissionX calls this for permissions that can now only be granted from system
            // settings; settingsMessage keeps the %s that the helpers left in it, and that
            // placeholder takes the bracketed names.
            forwardScope.showForwardToSettingsDialog(
                PermissionDialog(
                    this,
                    builder.title.format(permissionNames),
                    builder.settingsMessage.format(permissionNames),
                    deniedList
                )
            )
        }
        .request { allGranted, grantedList, deniedList -> // callbacks
            if (allGranted) {
                Log.d("RequestPermission", "request: allgranted")
                // Reached only when every requested permission was granted.
                result.onFinished?.invoke()
            } else {
                Log.d("RequestPermission", "request: denied:$deniedList")
                // Denied names go out without brackets and are joined by a bare comma, for example
                // "A,B".
                result.onFailure?.invoke(deniedList.map { permission ->
                    PermissionType.values().find { it.permission == permission }?.permissionName?.getString2()
                }.joinToString(","))
            }
        }
}

@OptIn(markerClass = [BuildCompat.PrereleaseSdkCheck::class])
fun <T : FragmentActivity> T.requestWriteStorageAndCameraPermission(
    permissionResult: PermissionCallbacks.() -> Unit
) {
    requestPermissions {
        // On Android 13 or later, an app with targetSdkVersion of at least 33 uses mask 516 (512 |
        // 4) rather than 5 (4 | 1); bit 4 stays and bit 1 is swapped for bit 512.
        this.requestCode =
            if (BuildCompat.isAtLeastT() && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                516
            } else {
                5
            }

        this.instructions = getString(R.string.instructions_for_request_permission_for_scanner)
        // Passing a literal "%s" as the second format argument leaves %s in the result, and
        // requestPermissions later fills it with the denied permission names.
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        // Here the callback takes PermissionCallbacks as its receiver, so callers set onFinished
        // and onFailure directly; the other helpers pass it as a parameter instead.
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestWriteStorageCameraAndRecordAudioPermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 13 is 8 | 4 | 1, so it picks three flag bits.
        this.requestCode = 13
        this.instructions = getString(R.string.instructions_for_permissions_for_use_camera)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestRecordAudioAndPhoneStatePermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 264 is 256 | 8.
        this.requestCode = 264
        this.instructions =
            getString(R.string.instructions_for_request_audio_record_and_phone_permission)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestCameraRecorderAndPhoneStatePermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 268 is 256 | 8 | 4, which is the mask of the helper above plus bit 4.
        this.requestCode = 268
        this.instructions =
            R.string.instructions_for_request_permission_for_avchat.getString2()
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestWriteExternalStorageAudioRecordPermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 9 is 8 | 1.
        this.requestCode = 9
        this.instructions =
            getString(R.string.instructions_for_request_audio_record_and_storage_permission)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestCoarseLocationPermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 16 is a single bit, so it picks only a type whose flag is exactly 16, or a type whose
        // flag is 0.
        this.requestCode = 16
        this.instructions =
            getString(R.string.instructions_for_request_bluetooth_permissions)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestFineLocationPermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 32 is also a single bit; it shares the bluetooth instructions text with the helper
        // above.
        this.requestCode = 32
        this.instructions =
            getString(R.string.instructions_for_request_bluetooth_permissions)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestLocationNetworkWiFiStatePermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 224 is 128 | 64 | 32, which includes bit 32 from the helper above.
        this.requestCode = 224
        this.instructions =
            getString(R.string.instructions_for_request_location_and_wifi_permission)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

fun <T : FragmentActivity> T.requestReadWriteStoragePermission(
    permissionResult: (PermissionCallbacks) -> Unit
) {
    requestPermissions {
        // 3 is 2 | 1.
        this.requestCode = 3
        this.instructions =
            getString(R.string.instructions_for_request_storage_permission)
        this.settingsMessage =
            getString(
                R.string.please_open_the_corresponding_permissions_in_your_application_settings_placeholder,
                R.string.app_name.getString2(),
                "%s"
            )
        this.permissionResult = permissionResult
    }
}

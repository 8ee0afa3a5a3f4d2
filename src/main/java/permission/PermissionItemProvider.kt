/*
 * Builds the rows of the permissions page from localized strings: one PermissionItem for each of
 * five kinds of access, in a fixed order.
 */
package permission

import android.Manifest
import android.content.Context
import com.lanvavik.nullify.R

/**
 * The dangerous permissions the app asks for, one item per kind of access.
 */
object PermissionItemProvider {
    /**
     * Makes a new list on every call and reads the strings from the given context at that moment.
     * Location lists both the fine and the coarse permission. Because an item counts as granted
     * only when all its permissions are, the location row shows as granted only when both are
     * held.
     */
    @JvmStatic
    fun permissionItems(context: Context): List<PermissionItem> = listOf(
        PermissionItem(
            context.getString(R.string.permission_location), context.getString(R.string.permission_location_des),
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ),
        PermissionItem(
            context.getString(R.string.permission_camera), context.getString(R.string.permission_camera_des),
            listOf(Manifest.permission.CAMERA)
        ),
        PermissionItem(
            context.getString(R.string.permission_storage), context.getString(R.string.permission_storage_des),
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        ),
        PermissionItem(
            context.getString(R.string.permission_microphone), context.getString(R.string.permission_microphone_des),
            listOf(Manifest.permission.RECORD_AUDIO)
        ),
        PermissionItem(
            context.getString(R.string.permission_phone), context.getString(R.string.permission_phone_des),
            listOf(Manifest.permission.READ_PHONE_STATE)
        )
    )
}

package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * One row of the permissions page: a kind of access, what it is for, and the Android permissions
 * behind it. It counts as granted when all of them are.
 */
class PermissionItem(
    private val title: String,
    private val description: String,
    private val permissions: List<String>
) {
    fun title(): String = title

    fun description(): String = description

    fun isGranted(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Opens this app's page in the system settings, where the access is granted or withdrawn. */
    fun onClick(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}

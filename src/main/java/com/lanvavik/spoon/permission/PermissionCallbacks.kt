/*
 * Holds the callbacks a permission request reports to, which failure and finished replace from a
 * builder block.
 */
package com.lanvavik.spoon.permission

import com.lanvavik.spoon.App
import com.lanvavik.zero.common.util.getFormattedString
import android.widget.Toast
import com.lanvavik.spoon.R

class PermissionCallbacks {
    var onFinished: (() -> Unit)? = null
    /**
     * Until replaced, a failure shows a short toast with the info text formatted into a resource
     * string.
     */
    var onFailure: ((info: String) -> Unit)? = {
        Toast.makeText(
            App.instance,
            R.string.request_permission_failed_placeholder.getFormattedString(it),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun failure(action: (info: String) -> Unit) {
        onFailure = action
    }

    fun finished(action: () -> Unit) {
        onFinished = action
    }
}

package com.lanvavik.spoon.api

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lanvavik.spoon.App
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.activity.LoginActivity
import com.lanvavik.zero.common.util.PreferenceUtils

/**
 * What the app does when the server refuses its credentials.
 */
object AuthInterceptor {

    /** The token is no longer valid: forget it and show the login screen alone. */
    @JvmStatic
    fun logoutAndNavigateToLogin() {
        val context = App.instance
        PreferenceUtils.remove(context, "key_user_system_token")
        context.startActivity(Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Login refused: 302 the password is wrong, 303 the account has no password login. */
    @JvmStatic
    fun showPasswordTipsDialog(activity: AppCompatActivity, code: Int) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.tips)
            .setMessage(if (code == 302) R.string.login_password_wrong else R.string.login_password_unavailable)
            .setPositiveButton(R.string.sure, null)
            .show()
    }
}

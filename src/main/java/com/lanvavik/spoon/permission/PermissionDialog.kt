/*
 * Shows the PermissionX rationale dialog with the app's own layout, taking its title and message
 * from the constructor. The buttons read "set now" and "cancel", and the window is sized to 85% of
 * the screen width. The library reads the buttons and the permission list through the three
 * overrides.
 */
package com.lanvavik.spoon.permission

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanvavik.spoon.R
import com.permissionx.guolindev.dialog.RationaleDialog
import databinding.DialogPermissionBinding

class PermissionDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val permissions: List<String>
) : RationaleDialog(context, R.style.GYDialog) {

    /**
     * Set in onCreate, and read by the button getters, so they must not run before onCreate or
     * lateinit throws.
     */
    private lateinit var viewBinding: DialogPermissionBinding

    override fun getNegativeButton(): View? = viewBinding.btnNegative

    /**
     * Hands out a new list rather than the constructor's own.
     */
    override fun getPermissionsToRequest(): List<String> = permissions.toList()

    override fun getPositiveButton(): View = viewBinding.btnPositive

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogPermissionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.tvTitle.text = title
        viewBinding.tvMessage.text = message
        viewBinding.btnPositive.text = context.getString(R.string.set_now)
        viewBinding.btnNegative.text = context.getString(R.string.cancel)
        // The negative button is made visible here whatever the layout sets.
        viewBinding.btnNegative.visibility = View.VISIBLE

        window?.run {
            setBackgroundDrawableResource(R.drawable.shape_bg_grey)

            val attributes = attributes
            // Width is 85% of the screen, e.g. 1080 px gives 918; height keeps the window's
            // current value.
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.85).toInt(),
                attributes.height
            )
        }
    }
}

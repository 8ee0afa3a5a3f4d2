/*
 * Shows the app's dangerous permissions as a two-column grid, with a link that opens the
 * protection policy for the device type passed at launch. start() stores the device in the intent.
 * onCreate inflates the layout and then sets up the toolbar and the list. Tapping a row hands this
 * activity to that permission item's own click handling. onResume redraws the grid so that each
 * item's granted state is read again whenever the screen comes back to the front.
 */
package com.lanvavik.nullify.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import permission.PermissionItem
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.Status
import util.DensityUtils
import com.lanvavik.nullify.view.GridSpacingItemDecoration
import app.databinding.DangerousPermissionBinding

class DangerousPermissionActivity : AppCompatActivity() {
    companion object {

        private const val DEVICE_TYPE_KEY = "key_device_type"

        /**
         * The device is stored as a Serializable extra, and deviceType reads it back under the
         * same key.
         */
        @JvmStatic
        fun start(context: Context, deviceType: Status.Common.Device) {
            context.startActivity(Intent(context, DangerousPermissionActivity::class.java).apply {
                putExtra(DEVICE_TYPE_KEY, deviceType)
            })
        }
    }

    private lateinit var binding: DangerousPermissionBinding

    private lateinit var permissionAdapter: DangerousPermissionAdapter

    /**
     * Read lazily on first use, which is when the policy link is tapped; callers must launch
     * through start() so the extra is present for this cast.
     */
    private val deviceType: Status.Common.Device by lazy {
        intent.getSerializableExtra(DEVICE_TYPE_KEY) as Status.Common.Device
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp(13)))
        binding.tvPrivacy.setOnClickListener {
            openProtectionPolicy(it)
        }

        // The adapter is created once, and its item list comes from PermissionItemProvider at
        // construction.
        if (::permissionAdapter.isInitialized.not()) {
            permissionAdapter = DangerousPermissionAdapter(this)
            permissionAdapter.bindToRecyclerView(binding.recyclerView)
            permissionAdapter.setOnItemClickListener { adapter, view, position ->
                onPermissionItemClick(adapter, view, position)
            }
        }
    }

    private fun openProtectionPolicy(view: View) {
        PrivacyActivity.start(this, deviceType, PrivacyActivity.AgreementType.PROTECTION_POLICY)
    }

    private fun onPermissionItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Rows hold PermissionItem, the adapter's item type, so the cast matches every position.
        val permission = adapter.getItem(position) as PermissionItem
        permission.onClick(this)
    }

    private fun initToolbar() {
        binding.toolbar.toolbarLeft.visibility = View.VISIBLE
        binding.toolbar.toolbarLeft.setOnClickListener {
            onToolbarBackClick(it)
        }
        binding.toolbar.toolbarTitle.setText(R.string.privacy_and_permission)
    }

    private fun onToolbarBackClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DangerousPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate; rebinding makes convert() query each
        // permission's granted state again.
        if (this::permissionAdapter.isInitialized) {
            permissionAdapter.notifyDataSetChanged()
        }
    }
}

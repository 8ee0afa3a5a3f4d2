/*
 * Shows a device's release notes in a list and scrolls to the entry for its current version. In
 * onCreate a flow fetches the notes for viewModel.chid from DeviceApi.otaService. It keeps only
 * entries with canReleaseNotesShow and gives them to a ReleaseNotesAdapter built with the current
 * version. After layout it smooth-scrolls near that version. The companion's launch passes the id
 * and version as intent extras.
 */
package com.lanvavik.device.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.lanvavik.device.R
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.device.viewmodel.DeviceVersionViewModel
import app.ui.binding.ReleaseNotesActivityBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceReleaseNotesActivity : AppCompatActivity() {
    private val viewModel by viewModels<DeviceVersionViewModel>()
    private lateinit var binding: ReleaseNotesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReleaseNotesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding.titleBar) {
            setLeftImageResource(R.mipmap.de_ic_back)
            setLeftClickListener { onBackPressed() }
        }

        flow {
            val request = DeviceApi.otaService
            val result = request.queryDeviceReleaseNotes(viewModel.chid)
            emit(result)
        }.onEach {
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            val list = it.filter { e -> e.canReleaseNotesShow }
            val adapter = ReleaseNotesAdapter(viewModel.currentVersion)
            adapter.submitList(list)
            binding.recyclerView.adapter = adapter
            // Posting waits until the newly set adapter's items are laid out, so the scroller has
            // positions to target.
            binding.recyclerView.post {
                val smoothScroller = object : LinearSmoothScroller(this) {
                    // SNAP_TO_START puts the target item at the top of the list, not just anywhere
                    // on screen.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                // Gives -1 when no entry matches the current version.
                var index = list.indexOfFirst { e ->
                    e.version == viewModel.currentVersion
                }
                // Far down the list, keep the entry before the current version visible above it
                index = if (index > 4) {
                    // For example, a match at index 7 scrolls to 6.
                    index - 1
                } else {
                    // Indexes 0 to 4 stay as they are, and -1 becomes 0, so a missing version
                    // scrolls to the top.
                    index.coerceAtLeast(0)
                }

                smoothScroller.targetPosition = index
                binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }.catch {
            // This catches failures from the fetch and the onEach body, but not from the posted
            // scroll code, which runs later.
            it.printStackTrace()
        }.launchIn(lifecycleScope)
    }


    companion object {
        const val EXTRA_CHID = "extra_chid"
        const val EXTRA_CURR_VERSION = "extra_curr_version"

        @JvmStatic
        fun launch(
            context: Context,
            chId: String,
            currVersion: String
        ) {
            // The activity receives the id and version under EXTRA_CHID and EXTRA_CURR_VERSION.
            val intent = Intent(context, DeviceReleaseNotesActivity::class.java)
            intent.putExtra(EXTRA_CHID, chId)
            intent.putExtra(EXTRA_CURR_VERSION, currVersion)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a device's release notes in a list and scrolls to the entry for the current software
 * version. The view model's category, chId and currVersion drive a one-shot flow. That flow loads
 * notes from the repository, keeps only those allowed to show, hands them to a fresh adapter and
 * then posts the scroll. The flow runs in lifecycleScope, so it is cancelled with the activity,
 * and any failure is only printed.
 */
package com.lanvavik.spoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.lanvavik.spoon.R
import com.lanvavik.spoon.arch.viewmodel.DeviceReleaseNotesViewModel
import com.lanvavik.spoon.databinding.ActivityDeviceReleaseNotesBinding
import com.lanvavik.spoon.model.DeviceReleaseNotes
import com.lanvavik.spoon.repository.ReleaseNotesRepositoryProvider
import com.lanvavik.spoon.ui.adapter.DeviceReleaseNotesAdapter
import com.lanvavik.spoon.viewBinding.ActivityViewBindingDelegate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceReleaseNotesActivity : AppCompatActivity() {
    private val binding : ActivityDeviceReleaseNotesBinding
            by ActivityViewBindingDelegate { activity: ComponentActivity ->
                ActivityDeviceReleaseNotesBinding.inflate(activity.layoutInflater)
            }

    private val viewModel: DeviceReleaseNotesViewModel
            by viewModels()

    companion object Launcher {
        // Category is fixed at 1 here, so every launch through this method asks for the same
        // category of notes.
        fun start(context: Context, chId: String, currVersion: String) {
            val int = Intent(context, DeviceReleaseNotesActivity::class.java).apply {
                putExtra("extra_category", 1)
                putExtra("extra_chid", chId)
                putExtra("extra_curr_version", currVersion)
            }
            context.startActivity(int)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.includeTitle.titleBar.apply {
            setLeftImageResource(R.mipmap.back_arrow_left)
            setLeftClickListener(::onBackClick)
        }

        // The flow emits a single list. Errors from the repository call or from the UI block reach
        // catch and are only printed, which leaves the list without an adapter or data.
        flow {
            emit(ReleaseNotesRepositoryProvider.provide().findReleaseNotesByCategory(viewModel.category, viewModel.chId))
        }.onEach { releaseNotes ->
            binding.notesRv.layoutManager = LinearLayoutManager(this)
            val activeReleaseNotes = releaseNotes.filter { it.canReleaseNotesShow }
            binding.notesRv.adapter = DeviceReleaseNotesAdapter(viewModel.currVersion).apply {
                data.addAll(activeReleaseNotes)
            }
            // Posting defers the scroll until after the RecyclerView has handled the new adapter,
            // so the smooth scroller targets items that have been laid out.
            binding.notesRv.post { scrollToCurrentVersion(activeReleaseNotes) }
        }.catch { it.printStackTrace() }
            .launchIn(lifecycleScope)
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    private fun scrollToCurrentVersion(notes : List<DeviceReleaseNotes>) {
        val layoutScroller =  object : LinearSmoothScroller(this) {
            // SNAP_TO_START lines the target row up with the top of the list rather than the
            // nearest edge.
            override fun getVerticalSnapPreference(): Int {return SNAP_TO_START }
        }
        var targetPos = notes.indexOfFirst { it.version == viewModel.currVersion  }
        // Past index 4 the target is one row earlier, which puts the previous entry at the top
        // with the current one below it. Otherwise the index is kept, and a missing version (-1)
        // becomes 0. Example: 7 becomes 6, 3 stays 3, -1 becomes 0.
        targetPos = if (targetPos > 4) targetPos - 1 else targetPos.coerceAtLeast(0)
        layoutScroller.targetPosition = targetPos
        binding.notesRv.layoutManager?.startSmoothScroll(layoutScroller)
    }

}

/*
 * Lists device release notes, marks the entry equal to the current version and collapses long logs
 * to four lines with a tap-to-expand link. Expanded rows are remembered by layout position in a
 * companion list that every holder shares. create clears this list when rows are first inflated
 * for a different parent view. bind sets the collapsed or full line limit, and a posted callback
 * then checks the laid-out line count to decide whether to show the expand link.
 */
package com.lanvavik.device.ui

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvavik.device.entity.DeviceReleaseNotes
import databinding.ReleaseNotesItemBinding
import java.lang.ref.WeakReference
import java.util.Locale

class ReleaseNotesAdapter(private val currVersion: String) :
    ListAdapter<DeviceReleaseNotes,
    ReleaseNotesAdapter.ReleaseNotesViewHolder>(ReleaseNotesDiffCallback()) {
  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseNotesViewHolder =
      ReleaseNotesViewHolder.create(parent)

  public override fun onBindViewHolder(holder: ReleaseNotesViewHolder, position: Int) {
    holder.bind(getItem(position), this.currVersion)
  }

  public class ReleaseNotesViewHolder(public val binding: ReleaseNotesItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
    public fun bind(item: DeviceReleaseNotes, currVersion: String) {
      // Shows the version without its last segment, or the full version if it has no "."
      binding.tvVersion.text =
          "V${runCatching { item.version.substring(0, item.version.lastIndexOf(".")) }.getOrDefault(item.version)}"
      binding.tvCreateAt.text = item.createAt
      binding.labelCurrVersion.visibility = if (item.version != currVersion) View.GONE else
          View.VISIBLE
      // The limit uses the holder's layout position, so a row rebound to an already expanded
      // position stays fully open.
      binding.tvUpdateLog.maxLines = if (expandedPositions.contains(layoutPosition))
          Integer.MAX_VALUE else collapsedLineCount
      // The Chinese log is shown only when the default locale's language is zh; any other language
      // gets the English log.
      var isChinese: Boolean = "zh" == Locale.getDefault().language
      binding.tvUpdateLog.text = if (isChinese) item.updateLog else item.updateLogEn
      // Line count is only known after layout
      binding.tvUpdateLog.post {
        updateExpandToggle()
      }
    }

    private fun updateExpandToggle() {
      if (binding.tvUpdateLog.lineCount > collapsedLineCount &&
          !expandedPositions.contains(layoutPosition)) {
        binding.tvMore.visibility = View.VISIBLE
        binding.tvMore.setOnClickListener(View.OnClickListener {
          onExpandClicked(it)
        })
      } else {
        binding.tvMore.visibility = View.GONE
      }
    }

    /**
     * The position is recorded before the animation starts, so later binds at this position keep
     * the full height.
     */
    private fun onExpandClicked(view: View) {
      expandedPositions.add(layoutPosition)
      binding.tvMore.visibility = View.GONE
      // Animates maxLines up to the laid-out line count over 200 milliseconds.
      ObjectAnimator.ofInt(binding.tvUpdateLog, "maxLines", binding.tvUpdateLog.lineCount)
          .setDuration(200).start()
    }

    /**
     * expandedPositions lives in the companion and is cleared when holders are first created for
     * a different parent.
     */
    public companion object {
      public fun create(parent: ViewGroup): ReleaseNotesViewHolder {
        if (lastParent?.get() !== parent) {
          expandedPositions.clear()
          lastParent = WeakReference(parent)
        }
        val binding = ReleaseNotesItemBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return ReleaseNotesViewHolder(binding)
      }

      private const val collapsedLineCount: Int = 4

      // Layout positions the user has expanded, shared by all holders
      private val expandedPositions: ArrayList<Int> = ArrayList()

      // Parent the current expandedPositions belong to
      private var lastParent: WeakReference<ViewGroup>? = null
    }
  }
}

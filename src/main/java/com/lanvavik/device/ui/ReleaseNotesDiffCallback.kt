/*
 * Tells the release-notes DiffUtil when entries match: rows are the same item when their versions
 * are equal, and unchanged only when the notes compare equal.
 */
package com.lanvavik.device.ui

import androidx.recyclerview.widget.DiffUtil
import com.lanvavik.device.entity.DeviceReleaseNotes

internal class ReleaseNotesDiffCallback : DiffUtil.ItemCallback<DeviceReleaseNotes>() {
  public override fun areContentsTheSame(oldItem: DeviceReleaseNotes, newItem: DeviceReleaseNotes):
      Boolean = oldItem == newItem

  public override fun areItemsTheSame(oldItem: DeviceReleaseNotes, newItem: DeviceReleaseNotes):
      Boolean = oldItem.version == newItem.version
}

/*
 * Tells the file list's DiffUtil when two File entries match.
 */
package com.lanvavik.device.ui

import androidx.recyclerview.widget.DiffUtil
import java.io.File

internal class FileDiffCallback : DiffUtil.ItemCallback<File>() {
  /**
   * File equality compares pathnames only, not size or date on disk.
   */
  public override fun areContentsTheSame(oldItem: File, newItem: File): Boolean =
      oldItem == newItem

  public override fun areItemsTheSame(oldItem: File, newItem: File): Boolean =
      oldItem.absolutePath == newItem.absolutePath
}

/*
 * Shows a list of files and folders in a RecyclerView and diffs list updates with
 * FileDiffCallback. FileViewHolder.create inflates each row, and bind fills it with the name and
 * modification time. Folders also show an item count and files a readable size. Row clicks go to
 * the listener given to the adapter.
 */
package com.lanvavik.device.ui

import android.annotation.SuppressLint
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdapterLogItemBinding
import java.io.File
import java.text.DateFormat

internal class FileListAdapter(private val clickListener: (File, View) -> Unit) :
    ListAdapter<File, FileListAdapter.FileViewHolder>(FileDiffCallback()) {
  public override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
    holder.bind(getItem(position), clickListener)
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
      FileViewHolder.create(parent)

  public class FileViewHolder(public val binding: AdapterLogItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    public fun bind(item: File, clickListener: (File, View) -> Unit) {
      binding.seFileName.text = item.name
      // The date and time use the default locale's short style.
      val time = DateFormat.getDateTimeInstance(DateFormat.SHORT,
          DateFormat.SHORT).format(item.lastModified())
      if (item.isDirectory) {
        binding.ivFileIcon.setImageResource(com.lanvavik.device.R.drawable.ic_folder_grid)
        // listFiles() is null when the folder can't be read, and the count then shows 0.
        binding.seFileInfo.text = "${item.listFiles()?.size ?: 0}项 | $time"
      } else {
        binding.ivFileIcon.setImageResource(com.lanvavik.device.R.drawable.file_icon_txt_phone)
        // Turns the byte length into a short readable size, such as in kilobytes.
        val size = Formatter.formatShortFileSize(itemView.context, item.length())
        binding.seFileInfo.text = "$size  | $time"
      }
      // The listener is set again on each bind, so a recycled row reports its current file.
      binding.root.setOnClickListener {
        dispatchClick(clickListener, item, it)
      }
    }

    private fun dispatchClick(clickListener: (File, View) -> Unit, item: File, view: View) {
      clickListener(item, view)
    }

    public companion object {
      public fun create(parent: ViewGroup): FileViewHolder {
        // The row is inflated without attaching, because RecyclerView attaches the row itself.
        val binding = AdapterLogItemBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return FileViewHolder(binding)
      }
    }
  }
}

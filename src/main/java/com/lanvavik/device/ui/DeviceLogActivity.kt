/*
 * Lets the user browse a log directory tree, starting from a root path passed in the launching
 * intent, and read or share any file in it. A single `currentFile` holds the current position: a
 * directory whose sorted children fill the RecyclerView, or a file whose text fills the log
 * container. Tapping an item moves down into it, and back moves up one level. Back stops climbing
 * once `currentFile` matches `rootLogPath`, and only then closes the activity.
 */
package com.lanvavik.device.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lanvavik.device.R
import com.lanvavik.device.view.TitleBar
import app.ui.binding.LogActivityBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeviceLogActivity : AppCompatActivity() {
    private lateinit var logAdapter: FileListAdapter
    private lateinit var binding: LogActivityBinding

    private var rootLogPath: String? = null
    private var currentFile: File? = null

    /**
     * Hides the text view and removes the share action added by `showLogTextView`, so the action
     * never stacks across repeated file openings.
     */
    private fun showFileListView() {
        binding.titleBar.setTitle(currentFile?.name ?: "")
        binding.logContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.titleBar.removeAllActions()
    }

    private fun showLogTextView() {
        binding.titleBar.setTitle(currentFile?.name ?: "")
        binding.logContainer.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        // The file is read on the IO dispatcher, and the text is assigned on the main thread once
        // the read finishes.
        lifecycleScope.launch {
            binding.tvLog.text = withContext(Dispatchers.IO) {
                currentFile?.readText()
            }
        }
        binding.titleBar.addAction(object : TitleBar.ImageAction(R.drawable.device_action_button_send_normal) {
            override fun performAction(view: View) {
                val uri =
                    FileProvider.getUriForFile(
                        this@DeviceLogActivity,
                        "${packageName}.file_sharing",
                        currentFile!!
                    )
                // Builds the share intent from the `FileProvider` uri, then grants read access
                // before the chooser opens.
                ShareCompat.IntentBuilder(this@DeviceLogActivity)
                    .setType("text/plain")
                    .setStream(uri) // uri from FileProvider
                    .apply {
                        val packageManager = packageManager
                        // Inside `apply`, `intent` is the share intent being built, so this lists
                        // the activities that can receive it.
                        val resInfoList: List<ResolveInfo> = packageManager
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                        // The `toSet` step means a package with several matching activities gets
                        // only one grant.
                        for (resolveInfo in resInfoList.map { it.activityInfo.packageName }
                            .toSet()) {
                            grantUriPermission(
                                resolveInfo,
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                    }
                    .startChooser()
            }
        })
    }

    private fun refreshFileList() {
        binding.titleBar.setTitle(currentFile?.name ?: "")
        // A descending sort puts "b.log" above "a.log". If `currentFile` is not a readable
        // directory, `listFiles` returns null and the list is cleared.
        val l: List<File>? = currentFile?.listFiles()?.sortedWith(FileNameComparator())
        logAdapter.submitList(l)
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Opening a file does not refresh the list, so the list still shows the parent's children
        // and only the title and views need restoring.
        if (binding.logContainer.visibility == View.VISIBLE) {
            currentFile = currentFile?.parentFile
            showFileListView()
        } else if (currentFile?.absolutePath != rootLogPath) {
            currentFile = currentFile?.parentFile
            refreshFileList()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // `currentFile` is set before branching, because both branches read it.
        logAdapter = FileListAdapter { file, _ ->
            currentFile = file
            if (file.isDirectory) {
                refreshFileList()
            } else {
                showLogTextView()
            }
        }
        binding.recyclerView.adapter = logAdapter
        rootLogPath = intent.getStringExtra(EXTRA_LOG_PATH)
        // With no extra, nothing is listed. With a missing path, `currentFile` is set but the list
        // stays empty.
        rootLogPath?.let {
            currentFile = File(it)
            if (currentFile!!.exists()) {
                refreshFileList()
            }
        }
        binding.titleBar.setLeftImageResource(R.mipmap.de_ic_back)
        binding.titleBar.setLeftClickListener(this::handleBackClick)
    }

    /** Orders files by name, descending. */
    private class FileNameComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            // Passing the arguments in reverse order flips the natural string order into
            // descending order.
            return file2.name.compareTo(file1.name)
        }
    }

    companion object {
        private const val EXTRA_LOG_PATH = "log_path"

        @JvmStatic
        fun startForLogPath(context: Context, logPath: String) {
            val intent = Intent(context, DeviceLogActivity::class.java)
            intent.putExtra(EXTRA_LOG_PATH, logPath)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForDeviceId(context: Context, deviceId: Int?) {
            // A `deviceId` of 7 gives `<externalCacheDir>/device/7`. A null id or a null cache dir
            // turns into the text "null" inside the path.
            startForLogPath(
                context,
                context.externalCacheDir.toString() + File.separator + "device" + File.separator + deviceId
            )
        }
    }
}

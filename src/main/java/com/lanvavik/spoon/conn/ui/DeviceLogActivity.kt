/*
 * Browses log files kept under the app's external cache directory, in a folder named after the
 * device's category, and shows a chosen file's text. onCreate builds CONFIG_LOG_PATH and fills
 * LogAdapter with that folder's entries, sorted by name in descending order. Clicking a directory
 * replaces the list with its children and clears atRootLevel; clicking a file hides the list and
 * shows its text. onBackPressed undoes these steps in reverse order and leaves the activity only
 * from the root listing.
 */
package com.lanvavik.spoon.conn.ui

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanvavik.spoon.App
import com.lanvavik.spoon.R
import com.lanvavik.spoon.databinding.DeviceActivityLogBinding
import com.lanvavik.spoon.model.Device
import com.lanvavik.spoon.viewBinding.ActivityViewBindingDelegate
import java.io.File

class DeviceLogActivity : AppCompatActivity() {

    private val binding by ActivityViewBindingDelegate { activity: ComponentActivity ->
        DeviceActivityLogBinding.inflate(activity.layoutInflater)
    }

    private lateinit var logAdapter: LogAdapter
    private lateinit var CONFIG_LOG_PATH: String
    /**
     * True while the root folder is listed; onBackPressed uses it to choose between reloading the
     * root and closing.
     */
    private var atRootLevel = true
    private var device: Device? = null

    companion object {

        private fun onLogItemClick(
            activity: DeviceLogActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) = with(activity) {
            // The safe call skips the click when getItem yields null for the position.
            logAdapter.getItem(position)?.let { file ->
                if (file.isDirectory) {
                    atRootLevel = false
                    // Descending name order puts "b.log" before "a.log"; the list is null if the
                    // directory cannot be listed.
                    val logList = file.listFiles()?.asList()
                        ?.sortedWith { f1, f2 -> compareValues(f2.name, f1.name) }
                        ?.toMutableList()
                    logAdapter.setNewData(logList)
                } else {
                    showLogContainer()
                    binding.logText.text = file.readText()
                }
            }
        }

        /**
         * Routed through onBackPressed so the title-bar arrow unwinds the same way as the system
         * back key.
         */
        private fun onLogBackClick(activity: DeviceLogActivity, view: View) {
            activity.onBackPressed()
        }
    }

    private fun showRecyclerView() {
        binding.logContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showLogContainer() {
        binding.logContainer.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The text-view check comes first, so back closes an open file before it leaves a folder;
        // from any folder depth it then returns straight to the root.
        when {
            binding.logContainer.visibility == View.VISIBLE -> {
                showRecyclerView()
            }
            atRootLevel -> {
                super.onBackPressed()
            }
            else -> {
                atRootLevel = true
                // The root listing is read again from disk, not cached, so it shows the folder's
                // current contents.
                val logList = File(CONFIG_LOG_PATH).listFiles()
                    ?.asList()
                    ?.sortedWith { f1, f2 -> compareValues(f2.name, f1.name) }
                    ?.toMutableList()
                logAdapter.setNewData(logList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // With no device extra, the category part of the path becomes the text "null".
        device = intent.getParcelableExtra("device")
        // 创建当前的 device-log 路径
        CONFIG_LOG_PATH = App.instance().externalCacheDir.toString() +
                File.separator + "device" + File.separator + device?.category

        // 为当前路径内创建一个文件列表，根据文件名排序，降序
        val logList = File(CONFIG_LOG_PATH).listFiles()
            ?.asList()
            ?.sortedWith { f1, f2 -> compareValues(f2.name, f1.name) }
            ?: emptyList()

        logAdapter = LogAdapter(R.layout.item_log).apply {
            setOnItemClickListener { adapter, view, position ->
                onLogItemClick(this@DeviceLogActivity, adapter, view, position)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@DeviceLogActivity, LinearLayoutManager.VERTICAL, false
            )
            // Shown in place of rows whenever the adapter holds no entries.
            logAdapter.setEmptyView(R.layout.layout_empty_view)
            adapter = logAdapter
        }

        logAdapter.setNewData(logList.toMutableList())

        binding.titleLayout.titleBar.apply {
            setTitle(R.string.title_log)
            setLeftImageResource(R.mipmap.icon_return)
            setLeftClickListener { view -> onLogBackClick(this@DeviceLogActivity, view) }
        }
    }
}

/*
 * Lets the user pick, add and delete backend environments, kept as one preference string of
 * comma-separated "name|host" entries, and relaunches the app when the selection changes. onCreate
 * loads that string into the list, the add dialog validates input and appends to it, and a long
 * press removes an entry, each writing the joined list back. The adapter reads the selected host
 * from preferences on every bind to tick the matching row. A tap on another row stores its host as
 * "selected_env" and then restarts the process.
 */
package com.lanvavik.spoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.util.PreferenceUtils
import app.databinding2.EnvAddBinding
import app.databinding2.RecoveryActivityBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 注释note : 环境配置页面
class RecoveryActivity : AppCompatActivity(), OnItemClickListener, OnItemLongClickListener  {
    /**
     * Set in onCreate before any listener can fire; the add and delete paths push refreshed data
     * through it.
     */
    private lateinit var recoveryAdapter: RecoveryAdapter

    class RecoveryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_environment_item) {
        // 注释note : 环境适配器
        override fun convert(holder: BaseViewHolder, item: String) {
            // "Test2|app-test2" splits into ["Test2", "app-test2"]: the first part is the shown
            // name, the last part is the host. Without a "|", both parts are the whole string.
            val s = item.split("|")
            holder.getView<CheckedTextView>(R.id.tv_name).apply {
                text = s.first()
                // Read on each bind, so rows bound after a selection change show the new tick. The
                // default "app-test2" is the host of the default Test2 entry.
                val currentEnvironment = PreferenceUtils.getString(mContext, "selected_env", "app-test2")
                isChecked = s.last() == currentEnvironment
            }
            holder.setText(
                R.id.tv_address,
                "https://${s.last()}.service.example/"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RecoveryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.apply {
            setLeftVisible(true)
            setLeftImageResource(R.mipmap.ic_back)
            setLeftClickListener { onBackPressed() }
            setTitle("环境配置")
        }

        // With nothing stored, the list holds the two default entries. An empty stored string
        // would still give one empty row, because splitting "" yields [""].
        val envStorage = PreferenceUtils.getString(this, "stored_environments", "Test2|app-test2,现网|app")
        binding.rvEn.apply {
            recoveryAdapter = RecoveryAdapter()
            adapter = recoveryAdapter.apply {
                setNewData(envStorage.split(",").toMutableList())
            }
            recoveryAdapter.setOnItemClickListener(this@RecoveryActivity)
            recoveryAdapter.setOnItemLongClickListener(this@RecoveryActivity)
        }
        
        binding.btnAdd.setOnClickListener { showAddEnvironmentDialog() }
    }

    private fun showAddEnvironmentDialog() {
        // 注释note : 添加环境的对话框
        val dialogBinding = EnvAddBinding.inflate(layoutInflater).apply {
            etEnvName.hint = "环境名字"
            etEnvAddress.hint = "环境域名(e.g.: app-dev)"
        }
        // The positive button gets a null listener here; its real handler is attached once the
        // dialog is shown, so the dialog stays open when validation fails.
        val dialog = AlertDialog.Builder(this).setTitle("添加环境配置").setView(dialogBinding.root).setPositiveButton("确定", null).setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            // The keyboard is requested 200 ms after the dialog appears, aimed at the name field.
            dialogBinding.etEnvName.postDelayed({
                showInputKeyboard(dialogBinding)
            }, 200)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { confirmAddEnvironment(dialogBinding, dialog) }
        }
        dialog.show()
    }

    private fun showInputKeyboard(binding: EnvAddBinding) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etEnvName, 0)
    }

    private fun confirmAddEnvironment(binding: EnvAddBinding, dialog: AlertDialog) {
        val envName = binding.etEnvName.text.toString()
        if (envName.isBlank()) {
            binding.etEnvName.error = "请输入环境名字"
            return
        }
        // A comma would split the entry in two when the stored string is split again.
        if (envName.contains(',')) {
            binding.etEnvName.error = "环境名字不能包含逗号"
            return
        }

        val envAddress = binding.etEnvAddress.text.toString()
        if (envAddress.isBlank()) {
            binding.etEnvAddress.error = "请输入环境域名"
            return
        }
        // The host must be the last "|" segment and fit inside one comma-separated entry, so
        // neither separator is allowed in it.
        if (envAddress.contains(',') || envAddress.contains('|')) {
            binding.etEnvAddress.error = "环境域名不能包含逗号或竖线"
            return
        }

        val newEnv = "$envName|$envAddress"
        // The list is re-read from preferences, not from the adapter. The duplicate check is an
        // exact match on the whole "name|host" text, so the same host under another name is
        // accepted.
        val exitList = PreferenceUtils.getString(this, "stored_environments", "Test2|app-test2,现网|app")
        if (newEnv in exitList.split(",")) {
            Toast.makeText(this, "环境已存在", Toast.LENGTH_SHORT).show()
            return
        }

        // The dialog closes only after every check has passed.
        dialog.dismiss()
        val updatedList = exitList.split(",").toMutableList().apply { add(newEnv) }
        recoveryAdapter.setNewData(updatedList)
        PreferenceUtils.putString(this, "stored_environments", updatedList.joinToString(","))
    }

    private fun triggerRebirth(context: Context) {
        // After a 500 ms delay, the app's launch activity is started as a fresh task and the
        // process exits, so the next start reads the new "selected_env".
        lifecycleScope.launch {
            delay(500)
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)
            val restartIntent = Intent.makeRestartActivityTask(intent?.component)
            context.startActivity(restartIntent)
            Runtime.getRuntime().exit(0)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 注释note : 当点击列表项时执行内容
        val currentEnvironment = PreferenceUtils.getString(this, "selected_env", "app-test2")
        // Only the host part of the tapped entry is stored.
        val clickedEnvironment = (adapter.data[position] as String).split("|").last()
        // Tapping the row that is already selected changes nothing and does not restart.
        if (currentEnvironment != clickedEnvironment) {
            PreferenceUtils.putString(this, "selected_env", clickedEnvironment)
            triggerRebirth(this)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // 注释note : 当长按列表项时执行内容提示删除
        val environmentToDelete = adapter.data[position]
        // The two default entries cannot be deleted. Returning true still consumes the long press,
        // so no click follows.
        if (environmentToDelete in "Test2|app-test2,现网|app".split(",").toMutableList()) {
            return true
        }

        AlertDialog.Builder(this).apply {
            setTitle("提示")
            setMessage("确定删除【${environmentToDelete}】配置？")
            setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            setPositiveButton("确认") { dialog, _ ->
                dialog.dismiss()
                // The list is re-read from preferences, and remove deletes only the first equal
                // entry.
                val envList = PreferenceUtils.getString(this@RecoveryActivity, "stored_environments", "Test2|app-test2,现网|app")
                val envListMutable = envList.split(",").toMutableList().apply {
                    remove(environmentToDelete)
                }
                recoveryAdapter.setNewData(envListMutable)
                PreferenceUtils.putString(this@RecoveryActivity, "stored_environments", envListMutable.joinToString(","))
            }
            show()
        }
        // The long press is always consumed, whether or not the dialog is shown.
        return true
    }
}
